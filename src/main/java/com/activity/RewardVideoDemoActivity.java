/*
 * Keeps one rewarded video loaded for the Unity game and shows it on request. fetchAd must run
 * first, because it creates the MMAdRewardVideo controller and the load listener that requestAd
 * uses. A successful load stores the ad in mAd and sets isReady; an empty or failed load retries
 * requestAd every 3 s on a timer thread. showAd clears isReady, attaches an interaction listener
 * and plays the ad. Closing the ad or a play error triggers fetchAd again, and a granted reward is
 * sent to the Unity object "SDKProxy" as _rewardVideoComplete.
 */
package com.activity;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.utility.cfg;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class RewardVideoDemoActivity {
    // 激励视频广告类，负责广告的请求和展示
    private MMAdRewardVideo mAdRewardVideo;
    // 广告加载回调
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;
    // 激励视频广告加载结果
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    // 激励视频广告加载失败结果
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public boolean isReady = false; // 激励视频广告是否加载成功
    public static RewardVideoDemoActivity instance;

    /**
     * Lazily creates one shared instance, with no synchronization around the null check.
     */
    public static RewardVideoDemoActivity getInstance() {

        if(instance == null)
        {
            instance = new RewardVideoDemoActivity();
        }

        return instance;
    }

    /**
     * Uses the controller and listener from the latest fetchAd, so it must not run before the
     * first fetchAd. Retries call it again with the same objects.
     */
    public  void requestAd()
    {
        // 构造广告请求参数 MMAdConfig
        MMAdConfig adConfig = new MMAdConfig();
        // 支持 deeplink 跳转
        adConfig.supportDeeplink = true;
        // 请求的图片尺寸
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // 展示广告的 View 的尺寸
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        // =================== 激励视频特有参数 =================== // START
        // 奖励数量和名称
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        // 用户 id
        adConfig.userId = "test1234";
        // Hands the SDK the activity Unity holds at request time.
        adConfig.setRewardVideoActivity(this.getCurrentActivity());
        // =================== 激励视频特有参数 =================== // END
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * Does nothing unless a load has succeeded since the last show or failure.
     */
    public void showAd() {

        // 展示时需要注册广告交互监听器，监听广告的点击视频播放关闭等事件
        if (isReady){ // 激励视频加载成功
            // A shown video is used up, so the next one needs a new load.
            isReady = false;

            // 需要设置广告交互监听器
            mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdShown(MMRewardVideoAd ad) {
                    // 激励视频展示成功
                }

                @Override
                public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                    // 激励视频展示失败，回调 onAdError
                    fetchAd();
                }

                @Override
                public void onAdClicked(MMRewardVideoAd ad) {
                    // 激励视频被点击，回调 onAdClicked
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd ad) {
                    // 激励视频播放完成，回调 onAdVideoComplete
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd ad) {
                    // 激励视频播放跳过（退出），回调 onAdVideoSkipped
                }

                @Override
                public void onAdClosed(MMRewardVideoAd ad) {
                    // 激励视频关闭后重新加载广告
                    fetchAd();
                }

                @Override
                public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                    // 通知 Unity 发放奖励
                    SendMessageToUnity("_rewardVideoComplete", "");
                }
            });


            // 展示广告
            mAd.getValue().showAd(getCurrentActivity());
        }
    }

    // 销毁旧广告，重新创建并加载激励视频广告
    public void fetchAd() {
        // isReady is cleared before anything else, so showAd cannot use the old ad while the
        // reload is in flight.
        isReady = false;
        // destroy goes through runOnUiThread. That runs at once when called on the UI thread and
        // is queued from any other thread.
        destroy();
        mAdRewardVideo = new MMAdRewardVideo(getCurrentActivity(), cfg.REWARD_POS_ID);
        // 构造激励视频广告的加载监听器
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                if (ad != null) {
                    // 加载成功，保存广告，在 showAd 时使用
                    mAd.setValue(ad);
                    // 将 mAdError 恢复成初始状态
                    mAdError.setValue(null);
                    onRewardVideoAdLoadSucc();
                } else {
                    // An empty success callback is treated as a load error with code -100, so it
                    // also schedules a retry.
                    MMAdError error = new MMAdError(-100);
                    mAdError.setValue(error);
                    onRewardVideoAdLoadErr(error);
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                onRewardVideoAdLoadErr(error);
            }
        };


        // onCreate runs on the new controller before its first load.
        mAdRewardVideo.onCreate();

        requestAd();
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Calls the given method on the Unity GameObject named "SDKProxy", passing the message string.
     */
    private static void SendMessageToUnity(String target,String messsage){
        UnityPlayer.UnitySendMessage("SDKProxy",target,messsage);
    }


    protected void showTip(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    private void onRewardVideoAdLoadSucc() {
        isReady = true;

    }

    /**
     * One background thread shared by all retries. Failed loads keep retrying every 3 s with no
     * limit.
     */
    private Timer retryTimer = new Timer();

    // 加载失败，3 秒后重试
    private void onRewardVideoAdLoadErr(MMAdError error) {
        isReady = false;

        TimerTask task = new TimerTask() {
            public void run() {
                requestAd();
            }
        };
        // The retry calls requestAd, not fetchAd, so it reuses the current controller and
        // listener.
        retryTimer.schedule(task, 3000);
    }

    public void destroy() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAd != null && mAd.getValue()!= null){
                    mAd.getValue().destroy();
                }
            }
        });
    }
}
