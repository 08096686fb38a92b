/*
 * Preloads one full-screen interstitial ad and shows it on request, with a 30 s cool-down between
 * shows. fetchAd destroys the old ad, installs a load listener and starts a load. A success stores
 * the ad in mAd and sets isReady, while a failure or a null ad retries after 3 s. ShowAd uses up
 * the ready ad on the UI thread, and closing it starts the next fetch and the cool-down that
 * TimeOut tracks.
 */
package com.activity;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class FULLSCREENActivity {

    public static final String TAG = "FullScreenInterstitialActivity";
    public static FULLSCREENActivity instance;
    /**
     * Built when the singleton is constructed, so getInstance needs UnityPlayer.currentActivity to
     * be set already.
     */
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(getCurrentActivity(), "YOUR_FULLSCREEN_POS_ID");
    /**
     * Holds the last loaded ad. ShowAd reads it and destroy releases it.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * True when a show is allowed. onAdClosed sets it false and timeOutTimer restores it 30 s
     * later.
     */
    private Boolean TimeOut = true;
    private Timer timeOutTimer = new Timer();

    public static FULLSCREENActivity getInstance() {
        if (instance == null) {
            instance = new FULLSCREENActivity();
        }
        return instance;
    }


    /**
     * Passes the listener field as it stands, which fetchAd assigns before calling here. Calling
     * this before any fetchAd would pass no listener.
     */
    public void LoadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(getCurrentActivity());
        mVerFullScreenInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
    }

    public void ShowAd() {
        // Shows only when a loaded ad exists (isReady) and the cool-down has passed. Otherwise the
        // call is silently ignored. A shown ad is used up, so the next one needs a new load.
        if (isReady && TimeOut) {
            // Cleared before the UI post, so a second ShowAd in between cannot show the same ad
            // twice.
            isReady = false;
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            // Starts loading the next ad at once, while the 30 s cool-down keeps
                            // it from showing until TimeOut is true again.
                            fetchAd();
                            TimeOut = false;
                            TimerTask taskRetry= new TimerTask() {
                                @Override
                                public void run() {
                                    TimeOut = true;
                                }
                            };
                            timeOutTimer.schedule(taskRetry, 30000);
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                            // A failed render fetches a replacement without starting the
                            // cool-down.
                            fetchAd();
                        }
                    });
                    mAd.getValue().showAd(getCurrentActivity());
                }
            });
        }
    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;


    public void fetchAd() {
        // Marks the ad not ready first. destroy only posts to the UI thread, so the old ad is
        // released after this method returns.
        isReady = false;
        destroy();
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad is treated as a load error with code -100, so it takes the same 3 s
                // retry path.
                if (ad == null) {
                    MMAdError adError = new MMAdError(-100);
                    mAdError.setValue(adError);
                    onInsertAdLoadErr(adError);
                } else {
                    mAd.setValue(ad);
                    onInsertAdLoadedSucceed();
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError adError) {
                mAdError.setValue(adError);
                onInsertAdLoadErr(adError);
            }
        };
        mVerFullScreenInterstitialAd.onCreate();
        LoadAd();
    }


    private static void SendMessageToUnity(String name, String message) {
        // Calls the named method on the Unity object SDKProxy with the given message.
        UnityPlayer.UnitySendMessage("SDKProxy", name, message);
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    protected void showTip(String message) {
        Toast.makeText(getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public boolean isReady = false;


    private void onInsertAdLoadedSucceed() {
        // The only place where isReady becomes true.
        isReady = true;
    }

    /**
     * Kept separate from timeOutTimer, so load retries and the cool-down run on different timer
     * threads.
     */
    private Timer retryTimer = new Timer();

    private void onInsertAdLoadErr(MMAdError mmAdError) {
        isReady = false;
        TimerTask taskRetry= new TimerTask() {
            @Override
            public void run() {
                fetchAd();
            }
        };
        // Each failure schedules exactly one new fetch, so retries repeat every 3 s until a load
        // succeeds.
        retryTimer.schedule(taskRetry, 3000);

    }

    public void destroy() {
        getCurrentActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mAd != null && mAd.getValue() != null) {
                            mAd.getValue().onDestroy();
                        }
                    }
                }
        );
    }


}
