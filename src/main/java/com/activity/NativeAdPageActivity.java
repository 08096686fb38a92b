/*
 * Shows a template ad in a bottom-anchored overlay on the current Unity activity. CreateView
 * builds a hidden wrapper and an inner container on the UI thread. requestAd then creates a new
 * template loader, pads the container and loads into it. A successful load stores the first ad in
 * mAd, sets IsReady and shows the ad by making the wrapper visible. A load or show error asks
 * MainProxy, after 500 ms, to close and reopen the native ad, and a dismissal closes it. OnDestory
 * hides the wrapper and destroys the current ad.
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

import androidx.lifecycle.MutableLiveData;

import com.ixdafen.MainProxy;
import com.unity3d.player.UnityPlayer;
import com.utility.cfg;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Timer;

public class NativeAdPageActivity {
    public static final String TAG = "NativePageActivity";
    public static NativeAdPageActivity instance;
    /**
     * Padding values in pixels for setPadding. Only the small value is used, through mSize.
     */
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    /**
     * Pads the container by 100 px on every side, which shrinks the area the template renders in.
     */
    private int mSize = AD_PADDING_SIZE_SMALL;
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private ViewGroup mContainer;
    private MMAdTemplate mAdTemplate;
    private ImageView close_imageView;
    private Timer AdLoadTime = new Timer();


    public static NativeAdPageActivity getInstance() {
        if (instance == null) {
            instance = new NativeAdPageActivity();
        }
        return instance;
    }


    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }
    /**
     * Replaced by CreateView, which assigns a new container of its own.
     */
    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    /**
     * Called on every request, so each load uses a fresh loader.
     */
    public void initAdTemplate() {
        mAdTemplate = new MMAdTemplate(getCurrentActivity(), cfg.NATIVEADPAGE_POS_ID);
        mAdTemplate.onCreate();
    }

    /**
     * Set true on a successful load and set false only on a load error, so it stays true after an
     * ad is shown or destroyed.
     */
    boolean IsReady = false;
    private RelativeLayout adScrollView;
    /**
     * Each call adds another wrapper to the activity content and replaces adScrollView and
     * mContainer with new views.
     */
    public void CreateView() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView = new RelativeLayout(getCurrentActivity());

                FrameLayout.LayoutParams adScrollLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                adScrollLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                getCurrentActivity().addContentView(adScrollView, adScrollLayoutParams);
                mContainer = new RelativeLayout(getCurrentActivity());
                adScrollView.addView(mContainer);
                // Kept invisible until showAd has an ad to show.
                adScrollView.setVisibility(View.INVISIBLE);

                Log.i("MainActivity", "onTemplateAdCreateView" + "：" + "NativePage");
                requestAd();
            }
        });
    }

    /**
     * Needs mContainer to be set by CreateView or setContainer. CreateView calls this method on
     * the UI thread.
     */
    public void requestAd() {
        initAdTemplate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;

        mContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mContainer);

        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad is kept. An empty or null list records error -100 and
                // schedules no retry.
                if (ads != null && ads.size() > 0) {
                    mAd.setValue(ads.get(0));
                    IsReady = true;
                    Log.i("MainActivity", "onTemplateAdLoaded" + "：" + "NativePage");
                    showAd();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    Log.i("MainActivity", "onTemplateAdLoadedFailed" + "：" + "NativePage");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                IsReady = false;
                // A Handler made with no arguments posts to the looper of the thread that runs
                // this callback.
                Handler handler = new Handler();
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The reload is left to MainProxy: it closes first, then shows
                                // again, 500 ms after the error.
                                MainProxy.getInstance().CloseNative();
                                MainProxy.getInstance().ShowNative();
                            }
                        }, 500);
            }
        });
    }

    public void showAd(){
        // Returns quietly when no ad has loaded yet.
        if (!IsReady){
            return;
        }
        getCurrentActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i("MainActivity", "onTemplateAdShow" + "：" + "NativePage");

                        // Showing the wrapper before showAd gives the template a visible container
                        // to render into.
                        adScrollView.setVisibility(View.VISIBLE);
                            getAd().getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {

                                @Override
                                public void onAdShow() {
                                }

                                @Override
                                public void onError(MMAdError mmAdError) {
                                    Handler handler = new Handler();
                                    // 延迟执行某个方法的表达式
                                    handler.postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    MainProxy.getInstance().CloseNative();
                                                    MainProxy.getInstance().ShowNative();
                                                }
                                            }, 500);
                                    MLog.e("TemplateAdFragment", "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdDismissed() {
                                    // A dismissed ad closes the whole native view through
                                    // MainProxy instead of reloading.
                                    MainProxy.getInstance().CloseNative();

                                }

                                @Override
                                public void onAdRenderFailed() {

                                }

                                @Override
                                public void onAdLoaded() {

                                }
                            });
                        }
                }
        );
    }

    /**
     * Reads UnityPlayer.currentActivity on each call, so views attach to whichever activity is
     * current at that moment.
     */
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Needs CreateView to have run, because it hides adScrollView. The ad stays in mAd after it is
     * destroyed.
     */
    public void OnDestory() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                adScrollView.setVisibility(View.INVISIBLE);

                MMTemplateAd ad = mAd.getValue();
                if (null != ad) {
                    ad.destroy();
                }
            }
        });

    }

}
