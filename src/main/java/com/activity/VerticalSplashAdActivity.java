/*
 * A full-screen launch activity that shows a splash ad and then hands over to MainActivity.
 * onCreate makes a bare RelativeLayout the content and calls loadAndShow with the listener. Every
 * listener callback logs and shows a toast. Dismissal, load failure and render failure each call
 * dismissContainer, which starts MainActivity and finishes this activity. The Back key is
 * swallowed while the container is visible.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdafen.MainActivity;
import com.miui.zeus.mimo.sdk.SplashAd;

public class VerticalSplashAdActivity extends Activity {
    public static final String TAG = "VerticalSplash";

    // 开屏广告位 id
    private static final String POSITION_ID = "YOUR_SPLASH_POSITION_ID";

    // 开屏广告实例
    private SplashAd mSplashAd;
    // 开屏广告容器
    private ViewGroup mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new RelativeLayout(this);
        setContentView(mContainer);
        mSplashAd = new SplashAd();
        // The SDK loads and renders into mContainer in a single call and reports progress through
        // mSplashAdListener.
        mSplashAd.loadAndShow(mContainer, POSITION_ID, mSplashAdListener);
    }

    /**
     * The shared exit path for all three ending callbacks. finish removes this activity, so Back
     * from MainActivity does not return to the splash.
     */
    private void dismissContainer() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private SplashAd.SplashAdListener mSplashAdListener = new SplashAd.SplashAdListener() {
        @Override
        public void onAdShow() { // 广告展示
            Log.e(TAG, "onAdShow");
            showTip("onAdShow");
        }

        @Override
        public void onAdClick() { // 广告被点击
            Log.e(TAG, "onAdClick");
            showTip("onAdClick");
        }

        @Override
        public void onAdDismissed() { // 广告关闭
            Log.e(TAG, "onAdDismissed");
            showTip("onAdDismissed");
            dismissContainer();
        }
        @Override
        public void onAdLoaded() { // 广告加载成功
            Log.e(TAG, "onAdLoaded");
            showTip("onAdLoaded");
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) { // 广告加载失败
            Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            showTip("onAdLoadFailed errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            dismissContainer();
        }

        @Override
        public void onAdRenderFailed() { // 广告渲染失败
            Log.e(TAG, "onAdRenderFailed");
            showTip("onAdRenderFailed");
            dismissContainer();
        }
    };

    protected void showTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //这里代码是为了在显示广告时禁用返回按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the ad is destroyed. Any exception from either is logged
        // with its message and not rethrown.
        try {
            super.onDestroy();
            if (mSplashAd != null) {
                mSplashAd.destroy();
            }
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Exception:" + e.getMessage());
        }
    }

}
