/*
 * Builds a bottom-anchored template ad strip over the current Unity activity, then keeps it loaded
 * and rotating. CreateView runs on the UI thread. It adds a full-width RelativeLayout at the
 * bottom of the content with an inner container and a close button, then calls requestAd.
 * requestAd creates a new MMAdTemplate and loads it into that container. On success it stores the
 * ad in mAd and calls showAd; on a load error it schedules another requestAd 3 s later. showAd
 * makes the strip visible, and on display it may schedule a 30 s task that calls MainProxy's
 * CloseBottomNative and then ShowBottomNative. The Closed, IsReady and
 * MainProxy.loadingSmallNative flags gate these steps, and the close button and CloseAD both
 * cancel the rotation timer and destroy the ad.
 */
package com.activity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.ixdafen.MainProxy;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.splash.services.core.misc.Utilities;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeBottomActivity {

    // 广告容器内边距
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    /**
     * Padding in pixels that requestAd applies to all four sides of the container before each
     * load. It starts at 0.
     */
    private int mSize = AD_PADDING_SIZE_BIG;
    private static final String NATIVEBOTTOM_AD_1 = "YOUR_NATIVE_BOTTOM_POSITION_ID"; // 底部模板广告位

    private static final String TAG ="NativeBottomActivity";
    /**
     * The container the template ad renders into. CreateView replaces it with its own
     * RelativeLayout, so a value passed to setContainer before Init is overwritten.
     */
    private ViewGroup mContainer;
    private ImageView close_imageView;
    private RelativeLayout adScrollView;
    private static NativeBottomActivity instance;

    /**
     * Holds the last successfully loaded ad. showAd and OnDestory read it from here.
     */
    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }

    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private MMAdTemplate mTemplateAd; // 模板广告控制类

    /**
     * Each call builds a new object and overwrites the static field. Callers holding an earlier
     * result keep a separate object with its own timers and flags.
     */
    public static NativeBottomActivity getInstance() {
        instance = new NativeBottomActivity();
        return instance;
    }


    public void setContainer(ViewGroup container) {
        this.mContainer = container;
    }

    /**
     * Runs on every requestAd, so each load and each retry uses a newly created template
     * controller.
     */
    public void initAdTemplate() {
        mTemplateAd = new MMAdTemplate(getCurrentActivity(), NATIVEBOTTOM_AD_1);
        mTemplateAd.onCreate();
    }

    /**
     * Everything runs in one UI-thread runnable, because it creates views. requestAd is called at
     * its end, so mContainer already exists when the load starts.
     */
    public void CreateView() {

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                adScrollView = new RelativeLayout(getCurrentActivity());
                FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                rlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // addContentView layers the strip over the existing content. The FrameLayout
                // params pin it to the bottom edge at full width, with a height that wraps the ad.
                getCurrentActivity().addContentView(adScrollView, rlp);
                mContainer = new RelativeLayout(getCurrentActivity());
                adScrollView.addView(mContainer);
                // The strip stays hidden until showAd sets it VISIBLE after a successful load.
                adScrollView.setVisibility(View.INVISIBLE);
                //关闭原生小广告按钮
                close_imageView = new ImageView(getCurrentActivity());
                close_imageView.setBackgroundResource(R.drawable.mimo_close_v2_bg);
                // Close handling: hide the strip, destroy the ad, and cancel the rotation timer,
                // which drops any pending 30 s rotation task. It then hands control back to
                // MainProxy's polling.
                close_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adScrollView.setVisibility(View.GONE);
                        OnDestory();
                        AdRotationTime.cancel();

                        // loadingSmallNative is false while CloseBottomNative runs and true
                        // afterwards, with completed cleared before polling restarts.
                        MainProxy.getInstance().loadingSmallNative = false;

                        MainProxy.getInstance().CloseBottomNative();

                        MainProxy.getInstance().loadingSmallNative = true;
                        MainProxy.getInstance().completed = false;

                        MainProxy.getInstance().ResetrepeatNativeRunable();

                        // 开始轮询
                        MainProxy.getInstance().repeatNativeRunable.run();
                    }
                });

                // A 50x50 pixel button with no vertical rule, so it sits in the strip's top-left
                // corner. bringToFront draws it above the container, which was added earlier.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(50, 50);
                p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                close_imageView.setLayoutParams(p);
                adScrollView.addView(close_imageView);
                close_imageView.bringToFront();
                adScrollView.setVisibility(View.INVISIBLE);
                requestAd();
            }
        });
    }

    /**
     * Reads UnityPlayer.currentActivity on each call, so every step uses whatever activity Unity
     * holds at that moment.
     */
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }


    public void requestAd() {
        // A retry that was pending when the ad was closed loads nothing.
        if (Closed) {
            return;
        }
        Log.e(TAG,"requestAd");
        initAdTemplate(); // 初始化模板广告
        // 构造 MMAdConfig 对象
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        // With mSize at 0 the ad fills the container edge to edge. At 50 it would be inset 50
        // pixels on each side.
        mContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mContainer);
        // 加载模板广告
        mTemplateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {

        @Override
        public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
            //广告加载成功
            if (ads != null) {
                // Only the first ad in the list is used.
                mAd.setValue(ads.get(0));
                // IsReady must be set before showAd, because showAd checks it.
                IsReady = true;
                showAd();
            } else {
                // A null list only records an error with code -100. Unlike the load-error path, it
                // schedules no retry.
                mAdError.setValue(new MMAdError(-100));
            }
        }

        //广告加载失败，3 秒后重试
        @Override
        public void onTemplateAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            // Clearing IsReady stops showAd from displaying an older ad while the retry is
            // pending.
            IsReady = false;
            TimerTask task = new TimerTask(){
                public void run() {
                    requestAd();
                }
            };
            // Retries every 3 s with no limit while loads keep failing, until the ad is closed; the
            // task runs on the timer thread, not the UI thread.
            AdLoadTime.schedule(task, 3000);
        }
    });
}

    public void showAd() {
        // Does nothing unless a load has succeeded since the last failure and the ad is not closed.
        if (IsReady && !Closed) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adScrollView.setVisibility(View.VISIBLE);
                    // Shows the ad stored by the last successful load into the container given in
                    // its config.
                    mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        //广告展示成功
                        @Override
                        public void onAdShow() {

                            // When it fires, this task only acts if loadingSmallNative is still
                            // true. It clears the flag first and then asks MainProxy to close and
                            // re-show the bottom ad.
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    if(MainProxy.getInstance().loadingSmallNative){
                                        MainProxy.getInstance().loadingSmallNative = false;
                                        // 关闭当前小原生广告，再重新打开
                                        MainProxy.getInstance().CloseBottomNative();
                                        MainProxy.getInstance().ShowBottomNative();

                                    }
                                }
                            };
                            // 30 秒后轮换广告
                            if(!MainProxy.getInstance().loadingSmallNative && MainProxy.getInstance().nativeBottomActivity != null && !MainProxy.getInstance().canShowSmallNative){
                                // Setting the flag before scheduling means a second onAdShow
                                // before the task fires schedules nothing more. The same flag is
                                // what lets the task act 30 s later.
                                MainProxy.getInstance().loadingSmallNative = true;
                                AdRotationTime.schedule(task, 30000);
                            }
                        }

                        //广告被点击
                        @Override
                        public void onAdClicked() {
                        }

                        //广告展示失败
                        @Override
                        public void onError(MMAdError error) {
                            MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
                            // A display error takes the same path as a render failure, which
                            // reloads.
                            onAdRenderFailed();
                        }

                        //广告渲染失败
                        @Override
                        public void onAdRenderFailed() {
                            // The Handler binds to the Looper of the thread delivering this
                            // callback. After 500 ms requestAd builds a new template, so the
                            // failed ad is not shown again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG,"ReloadAD");
                                    requestAd();
                                }
                            }, 500);
                        }

                        //广告被关闭
                        @Override
                        public void onAdDismissed() {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                }
            });
        }
    }

    /**
     * True only between a successful load and the next load error.
     */
    boolean IsReady;
    private Timer DestoryTime = new Timer();
    /**
     * A single background thread that runs the 3 s load retries.
     */
    private Timer AdLoadTime = new Timer();
    /**
     * On the UI thread, this hides the strip and destroys the last loaded ad. It skips the destroy
     * when no load has succeeded yet.
     */
    public void OnDestory(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView.setVisibility(View.INVISIBLE);


                MMTemplateAd ad = mAd.getValue();
                if (ad != null)
                    ad.destroy();
            }
        });

    }
    /**
     * Public entry point; all setup happens in CreateView.
     */
    public void Init(){
        CreateView();
    }
    private Boolean StopRotation = false;
    private Timer AdRotationTime = new Timer();
    /**
     * Set only by CloseAD and never cleared here. Once true, requestAd and showAd return without
     * acting.
     */
    private boolean Closed = false;
    public void CloseAD() {
        // Stops all rotation for this object for good, because a cancelled Timer cannot be reused;
        // Closed stops any later load or show.
        Closed = true;
        AdRotationTime.cancel();

        OnDestory();
    }
    private Boolean TimeOut = false;

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }


    private void showToast(final String msg) {
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, msg);
                Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
