/*
 * Loads and shows a single bottom banner ad over the current Unity activity through a reusable
 * singleton. fetchAd creates the container once and a new banner loader on every call. load then
 * runs on the UI thread to clear the old ad, attach the container and request an ad. A loaded ad
 * is shown at once. A load error refetches after 10 s and a dismissed ad refetches after 30 s,
 * both through the shared retryTimer, so the banner keeps reloading for the life of the process.
 */
package com.activity;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.utility.cfg;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity {
    public static final String TAG = "AD-BannerActivity";
    /**
     * Lazily created by getInstance; all the state below belongs to this one object.
     */
    public static BannerActivity instance;
    private ViewGroup mContainer;
    private static final String BANNER_POS_ID = cfg.BANNER_POS_ID;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;


    public static BannerActivity getInstance() {
        if (instance == null) {
            instance = new BannerActivity();
        }
        return instance;
    }
    /**
     * Sizes the container to the full screen width, with a height of about 100/640 of that width
     * plus 50 px, anchored bottom-centre.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        WindowManager wm = getCurrentActivity().getWindowManager();
        Point windSize = new Point();
        wm.getDefaultDisplay().getSize(windSize);
        int screenWidth = windSize.x;
        // For a 1080 px wide screen: 1080 / 6.4 = 168.75, rounded to 169, plus 50 gives 219 px.
        int adHeight = Math.round(screenWidth / (640 / 100f)) + 50;
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(screenWidth, adHeight);
        layoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return layoutParam;
    }

    public void load() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroys the previous banner before its container is emptied, so no old ad stays
                // attached.
                destroyBanner();
                mContainer.removeAllViews();
                // Adds the container as a content view on the first load only. fetchAd creates it
                // once and later loads reuse it.
                if (mContainer.getParent() == null) {
                    getCurrentActivity().addContentView(mContainer, getUnifiedBannerLayoutParams());
                }
                // Requests a 640x320 image for a 600x90 view. The ad renders into mContainer,
                // which is already on screen at this point.
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageWidth = 640;
                adConfig.imageHeight = 320;
                adConfig.viewWidth = 600;
                adConfig.viewHeight = 90;
                adConfig.setBannerContainer(mContainer);
                adConfig.setBannerActivity(getCurrentActivity());
                mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
                    @Override
                    public void onBannerAdLoaded(List<MMBannerAd> ads) {
                        // Only the first ad is used. A null or empty list is ignored and schedules
                        // no retry, so loading stops until fetchAd is called again.
                        if (ads != null && ads.size() > 0) {
                            mBannerAd = ads.get(0);
                            showAd();
                        }
                    }

                    @Override
                    public void onBannerAdLoadError(MMAdError adError) {
                        TimerTask taskRetry= new TimerTask() {
                            @Override
                            public void run() {
                                fetchAd();
                            }
                        };
                        // Retries 10 s after a load error by rebuilding the loader through
                        // fetchAd. The task runs on the Timer thread, and load then hops back to
                        // the UI thread.
                        retryTimer.schedule(taskRetry, 10000);

                    }
                });
            }
        });
    }

    /**
     * Assumes mBannerAd is set, as it is when called from onBannerAdLoaded.
     */
    public void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                TimerTask taskRetry= new TimerTask() {
                    @Override
                    public void run() {
                        fetchAd();
                    }
                };
                // After the user dismisses the banner, a new one is fetched 30 s later.
                retryTimer.schedule(taskRetry, 30000);

            }

            @Override
            public void onAdRenderFail(int i, String s) {

            }
        });
    }

    /**
     * One Timer thread runs both retry paths, so retries run one after another on it.
     */
    private Timer retryTimer = new Timer();

    public void fetchAd() {
        if (mContainer == null) {
            mContainer = new RelativeLayout(getCurrentActivity());
        }
        // A new loader is built on every fetch, including each retry.
        mAdBanner = new MMAdBanner(getCurrentActivity(), cfg.BANNER_POS_ID);
        mAdBanner.onCreate();
        load();
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Does nothing before the first successful load. Afterwards it destroys the most recent ad.
     */
    public void destroyBanner() {
        if (null != mBannerAd) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
        }
    }
}
