/*
 * Loads one native ad through the Mimo SDK and passes its image and mark URLs to Unity. LoadAd
 * destroys any previous NativeAd, then starts a new load. On success the listener moves to the
 * Unity activity's UI thread, logs the ad fields, sends a JSON object to the "SDKProxy" game
 * object and registers a new Button as the ad view. On failure it schedules another LoadAd ten
 * seconds later, so loading repeats until one succeeds. All state lives in the single shared
 * instance from getInstance.
 */
package com.activity;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.unity3d.player.UnityPlayer;
import com.utility.cfg;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NativeAdActivity {

    private static final String TAG = "NativeAdActivity";

    private static final String NATIVE_AD_1 = cfg.NATIVEAD_POS_ID;

    public static NativeAdActivity instance = null;

    private String mUpId;
    private NativeAd mNativeAd;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NativeAdActivity getInstance() {
        if (instance == null) {
            instance = new NativeAdActivity();
        }
        return instance;
    }

     public void LoadAd() {

        // Releases the previous ad before mNativeAd is replaced; on the first call the field is
        // still null and nothing is destroyed.
        onDestroy();

        mNativeAd = new NativeAd();
        mUpId = NATIVE_AD_1;
        mNativeAd.load(mUpId, mNativeAdLoadListener);
    }

    private NativeAd.NativeAdLoadListener mNativeAdLoadListener = new NativeAd.NativeAdLoadListener(){
        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            //广告加载成功，接入方根据实际广告样式完成广告的自渲染
            Log.d(TAG, "onAdLoadSuccess");
            if (nativeAdData == null) {
                Log.e(TAG, "onAdLoadSuccess nativeAdData is null");
                return;
            }
            // The rest runs on the activity's UI thread because it builds an Android Button view.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "广告标题:" + nativeAdData.getTitle()
                    + "\n广告描述:" + nativeAdData.getDesc() + "\n广告主图:" + nativeAdData.getImageList()
                    + "\n广告标识:" + nativeAdData.getAdMark() + "\n操作按钮文案:" + nativeAdData.getButtonText()
                    + "\n广告图标:" + nativeAdData.getIconUrl() + "\n视频地址:" + nativeAdData.getVideoUrl()
                    + "\n广告类别:" + nativeAdData.getAdStyle() + getAdStyleName(nativeAdData.getAdStyle())
                    + "\n广告类型:" + nativeAdData.getAdType() + getAdTypeName(nativeAdData.getAdType())
                    + "\n");

                    // Takes the first entry of the image list as the icon; an ad with no images,
                    // such as a video ad, gives its own icon instead.
                    iconUrl = nativeAdData.getImageList().isEmpty() ? nativeAdData.getIconUrl() : nativeAdData.getImageList().get(0);
                    advUrl  = nativeAdData.getAdMark();

                    // Unity receives a JSON object with the keys iconUrl and adUrl; adUrl holds
                    // the getAdMark value.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("iconUrl", iconUrl);
                    params.put("adUrl", advUrl);
                    SendMessageToUnity("GetNativeIconData", new JSONObject(params).toString());

                    // The Button is never added to a layout here; it only gives the SDK a view to
                    // bind the interaction listener to, and stays reachable through the public
                    // button field.
                    button = new Button(getCurrentActivity());
                    mNativeAd.registerAdView(button, mNativeAdInteractionListener);

                    mNativeAdInteractionListener.onAdShow();
                }
            });
        }
        // One Timer belongs to the listener, so every failure queues its retry on the same
        // background thread, and LoadAd then runs on that thread rather than the UI thread.
        private Timer retryTimer = new Timer();
        @Override
        public void onAdLoadFailed(int code, String msg) {
            // Retry loading after 10 seconds
            Log.d(TAG, "onAdLoadFailed");
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    LoadAd();
                }
            };
            retryTimer.schedule(task, 10000);
        }
    };

    /**
     * Set only by the success callback; each later success overwrites the previous ad's values.
     */
    String  iconUrl = "";
    String  advUrl = "";

    public Button button = null;
    
    public NativeAd.NativeAdInteractionListener mNativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }
        @Override
        public void onAdClick() {
        }
    };

    /**
     * mNativeAd stays set after destroy; LoadAd replaces it right away.
     */
    void onDestroy() {

        if (mNativeAd != null) {
            mNativeAd.destroy();
        }         
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Calls the method of this name on the Unity scene object "SDKProxy", passing the string as
     * its argument.
     */
    private static void SendMessageToUnity(String methodName, String message) {
        UnityPlayer.UnitySendMessage("SDKProxy", methodName, message);
    }

    private void showToast(final String msg) {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, msg);
                Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps style codes 211 to 215 to Chinese labels used only in the log line; any other code,
     * e.g. 0, gives the unknown label.
     */
    private String getAdStyleName(int adStyle){
        if (adStyle == 211){
            return "大图";
        }else if (adStyle == 212){
            return "小图";
        }else if (adStyle == 213){
            return "组图";
        }else if (adStyle == 214){
            return "视频";
        }else if (adStyle == 215){
            return "图片和视频";
        }else {
            return "未知";
        }
    }

    /**
     * Maps ad types 1 and 2 to labels the same way; other values give the unknown label.
     */
    private String getAdTypeName(int adType){
        if (adType == 1) {
            return "外链";
        }else if (adType == 2){
            return "下载";
        }else {
            return "未知";
        }
    }
}
