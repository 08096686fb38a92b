/*
 * Loads an interstitial ad for the current Unity activity and shows it as soon as it arrives. The
 * constructor builds the MMAdInterstitial controller and its load listener. fetchAd calls onCreate
 * and then LoadAd, and a successful load stores the first ad in mAd and calls ShowAd at once. Load
 * errors are logged and stored in mAdError, and nothing here retries them.
 */
package com.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import java.util.List;

public class VerticalInterstitialActivity {
    public static final String  TAG = "VerticalInterstitialActivity";
    // 插屏广告加载结果
    private MutableLiveData<MMInterstitialAd> mAd = new MutableLiveData<>();
    // 插屏广告加载失败结果
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    public MutableLiveData<MMInterstitialAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    private MMAdInterstitial mInterstitialAd; // 插屏广告控制类
    private MMAdInterstitial.InsertAdListener mInsertAdListener; // 广告加载监听器

    public static VerticalInterstitialActivity instance;

    /**
     * Lazily creates one shared instance. The constructor reads UnityPlayer.currentActivity at
     * that moment, so the controller stays bound to that activity.
     */
    public static VerticalInterstitialActivity getInstance()
    {

        if(instance == null)
        {
            instance = new VerticalInterstitialActivity();
        }

        return instance;
    }
    // 初始化插屏广告实例
    public VerticalInterstitialActivity() {
        mInterstitialAd = new MMAdInterstitial(getCurrentActivity(), "YOUR_INTERSTITIAL_POSITION_ID");
        // 广告的加载结果回调
        mInsertAdListener = new MMAdInterstitial.InsertAdListener() {
            @Override
            public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                // A null list records an error with code -100. Otherwise only the first ad is kept
                // and shown.
                if(list!=null)
                {
                    mAd.setValue(list.get(0));
                    ShowAd();
                }
                else
                {
                    mAdError.setValue(new MMAdError(-100));
                }
            }

            @Override
            public void onInsertAdLoadError(MMAdError mmAdError) {
                Log.e("onInsertAdLoadError:--", mmAdError.toString()+"----");
                mAdError.setValue(mmAdError);
            }


        };

    }


    // 加载广告方法
    public void LoadAd() {
        // 构造广告加载参数
        MMAdConfig adConfig = new MMAdConfig();
        // 支持 deeplink 跳转
        adConfig.supportDeeplink = true;

        // 请求的图片尺寸
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // 展示广告的 View 的尺寸
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;

        adConfig.setInsertActivity(getCurrentActivity());// 弹窗的 activity
        mInterstitialAd.load(adConfig, mInsertAdListener);
    }

    /**
     * Reads the ad stored by the last successful load, so it must only run after onInsertAdLoaded
     * has set mAd.
     */
    public void ShowAd()
    {
        // 需要注册广告交互监听器，监听广告的点击等事件
        mAd.getValue().show(new MMInterstitialAd.AdInsertActionListener() {
            @Override
            public void onAdShow() {
                // 广告展示成功
            }

            @Override
            public void onAdClicked() {
                // 广告被点击
            }

            @Override
            public void onAdDismissed() {
                // 广告被关闭
            }

            @Override
            public void onAdRenderFail(int i, String s) {
                // 广告渲染失败
            }
        });
    }

    // 开始抓广告
    public void fetchAd() {
        // onCreate runs on the same controller before every load, not only the first.
        mInterstitialAd.onCreate();
        // 加载广告
        LoadAd();
    }



    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    protected void showTip(String msg) {
        Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
