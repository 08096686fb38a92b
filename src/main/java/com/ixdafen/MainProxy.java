/*
 * Acts as the single entry point through which the Unity side asks for ads: it forwards each
 * request to the singleton helper for that ad type and sends app info back to the Unity object
 * named SDKProxy. Most of the logic guards the small bottom native ad. canShowSmallNative,
 * loadingSmallNative and nativeBottomActivity together decide whether one may be created, and the
 * close and show steps run on the current activity's UI thread. A once-per-second counter closes
 * and reshows the bottom ad after 30 ticks. Showing the full native page pauses that counter, and
 * closing the page resumes it or reshows the bottom ad.
 */
package com.ixdafen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.activity.BannerActivity;
import com.activity.FULLSCREENActivity;
import com.activity.NativeAdActivity;
import com.activity.NativeAdPageActivity;
import com.activity.NativeBottomActivity;
import com.activity.RewardVideoDemoActivity;
import com.activity.VerticalInterstitialActivity;
import com.unity3d.player.UnityPlayer;
import com.utility.SendPoint;
import com.utility.cfg;

import java.util.Timer;

public class MainProxy {
    public NativeBottomActivity nativeBottomActivity = null;
    public NativeAdPageActivity nativeTemplateAd = null;


    public static MainProxy getInstance() {
        if (MainProxy.instance == null) {
            MainProxy.instance = new MainProxy();
        }
        return MainProxy.instance;
    }


    /**
     * Reports the second loading step and starts fetching the rewarded, interstitial and
     * full-screen ads. It then requests the bottom native, which is created because the flags
     * start with canShowSmallNative true and loadingSmallNative false.
     */
    public void init() {
        Log.i("MainActivity", "MainProxyInit---------------------");
        SendPoint.SendMsg(cfg.LoadingStep_2);
        RewardVideoDemoActivity.getInstance().fetchAd();
        VerticalInterstitialActivity.getInstance().fetchAd();
        FULLSCREENActivity.getInstance().fetchAd();
        ShowBottomNative();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this singleton, so
     * the first getInstance call must come from a thread with a Looper.
     */
    private Handler mhandle = new Handler();
    private boolean isPause = false;
    private long currentSecond = 0;
    public Timer repeatNative = new Timer();

    public Runnable repeatNativeRunable;
    /**
     * True while no bottom native is alive and a new one may be created; ShowBottomNative clears
     * it and CloseBottomNative sets it again.
     */
    public boolean canShowSmallNative = true;
    public boolean loadingSmallNative = false;

    // Polls every 100 ms until the bottom native can be shown again
    private Runnable ReShowSmallNativeRunable = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                // Reshows only when showing is allowed, no bottom view exists and a load was
                // flagged; otherwise it checks again in 100 ms. Once isPause is true it stops
                // re-posting entirely.
                if (canShowSmallNative && nativeBottomActivity == null && loadingSmallNative) {
                    Log.i("NativeTemplateAd", "REShowSmallNative................");
                    // Cleared before the call because ShowBottomNative skips creation while
                    // loadingSmallNative is true.
                    loadingSmallNative = false;
                    ShowBottomNative();
                } else {
                    mhandle.postDelayed(this, 100);
                }
            }
        }
    };

    private Handler repeatNativeHandle = new Handler();
    private boolean repeatNativeIsPause = false;
    private long lastTime = 0;
    /**
     * completed turns true after the 30-tick refresh has run, and Started is true while the
     * counter is ticking; ShowNative and CloseNative read both to decide whether to pause, resume
     * or reshow.
     */
    public boolean completed = false;
    public boolean Started = false;
    private Timer _t = new Timer();
    private Boolean timeOut = true;

    public void ResetrepeatNativeRunable() {
        repeatNativeRunable = new Runnable() {
            @Override
            public void run() {
                // While paused, the tick is not counted, yet the runnable still reposts below, so
                // counting resumes as soon as CloseNative clears repeatNativeIsPause.
                if (!repeatNativeIsPause) {
                    Started = true;
                    lastTime++;
                    // After 30 ticks the bottom native is refreshed and the loop stops
                    if (lastTime >= 30) {
                        // Forcing both flags lets ShowBottomNative pass its guard. The close is
                        // posted before the show, so on the UI thread the old view is removed
                        // first. From lastTime 0, the thirtieth counted run lands here.
                        MainProxy.getInstance().canShowSmallNative = true;
                        loadingSmallNative = false;
                        MainProxy.getInstance().CloseBottomNative();
                        MainProxy.getInstance().ShowBottomNative();
                        lastTime = 0;
                        completed = true;
                        Started = false;
                        // Returning here skips the repost, so the loop ends until the runnable is
                        // posted again.
                        return;
                    } else {
                        Log.e("NativeBottomActivity", "onClickClose---" + lastTime);
                    }


                }

                repeatNativeHandle.postDelayed(this, 1000);
            }
        };

    }

    public void ReShowSmallNative() {
        Log.i("NativeBottomActivity", canShowSmallNative + "__" + loadingSmallNative);
        if (canShowSmallNative && nativeBottomActivity == null && loadingSmallNative) {
            Log.i("NativeTemplateAd", "REShowSmallNative................");
            loadingSmallNative = false;
            MainProxy.getInstance().CloseBottomNative();
            MainProxy.getInstance().ShowBottomNative();
        }

    }

    private static void SendMessageToUnity(String name, String param) {
        UnityPlayer.UnitySendMessage("SDKProxy", name, param);
    }

    public void showBannerAd() {
        Activity currentActivty = getCurrentActivity();
        currentActivty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerActivity.getInstance().fetchAd();
            }
        });
    }

    public void HideBanner() {
        BannerActivity.getInstance().destroyBanner();
    }

    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }


    public void ShowRewardedVideo() {
        Activity curActivity = getCurrentActivity();
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoDemoActivity.getInstance().showAd();
            }
        });
    }

    public void ShowInterstitial() {
        FULLSCREENActivity.getInstance().ShowAd();
    }


    public void ShowBottomNative() {
        Activity curActivity = getCurrentActivity();
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing canShowSmallNative before CreateView makes any further call a no-op
                // until CloseBottomNative sets it back.
                if (canShowSmallNative && !loadingSmallNative) {
                    canShowSmallNative = false;
                    Log.e("NativeBottomActivity", "onAdLoaded");
                    nativeBottomActivity = NativeBottomActivity.getInstance();
                    nativeBottomActivity.CreateView();
                }

            }
        });
    }

    public void CloseBottomNative() {
        Activity curActivity = getCurrentActivity();
        curActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeBottomActivity != null) {
                    Log.e("NativeBottomActivity", "CloseBottomNative");
                    nativeBottomActivity.CloseAD();
                    canShowSmallNative = true;
                    nativeBottomActivity = null;
                } else {
                    Log.e("NativeBottomActivity", "canNotCloseBottomNative__NUll");
                }
            }
        });
    }


    public void ShowNative() {
        // Pauses the counter unless its refresh already completed, so its thirtieth tick cannot
        // reshow the bottom ad while the page is open; the page itself is created on the caller's
        // thread.
        if (!completed) {
            repeatNativeIsPause = true;
        }
        loadingSmallNative = false;
        CloseBottomNative();
        nativeTemplateAd = NativeAdPageActivity.getInstance();
        nativeTemplateAd.CreateView();
    }

    public void RequestNativePageData() {
        Log.e("NativeBottomActivity", "RequestNativePageData");
    }

    public void RequestNativeIconData() {
        NativeAdActivity.getInstance().LoadAd();
    }

    public void ShowFullScreenVideo() {
        Log.e("InterstitialActivity", "ShowFullScreenVideoAndInterstitialActivity");
        FULLSCREENActivity.getInstance().ShowAd();
    }

    public void ClickNativeIcon() {
        NativeAdActivity.getInstance().button.performClick();
    }

    public void ClickNativePage() {

    }

    public void CloseNative() {
        // Acts only when a page is open. After the bottom view is hidden, a counter that started
        // and has not completed is simply unpaused, and its thirtieth tick reshows the bottom ad;
        // otherwise the bottom ad is shown right away.
        if (nativeTemplateAd != null) {
            nativeTemplateAd.OnDestory();
            nativeTemplateAd = null;
            if (canShowSmallNative) {
                Log.e("NativeBottomActivity", "canShowSmallNative!!!!!");
                CloseBottomNative();
                if (!completed && Started) {
                    Log.e("NativeBottomActivity", "repeatNativeIsPauseReSet");
                    repeatNativeIsPause = false;
                    return;
                }

                ShowBottomNative();
            }
        }
    }

    public void SendEventInfo() {
        SendMessageToUnity("GetAppName", SendPoint.AppName);
        SendMessageToUnity("GetChannel", SendPoint.Channel);
        SendMessageToUnity("GetVersion", SendPoint.Version);
        SendMessageToUnity("GetUserId", SendPoint.UserId);
    }

    public void ShowBottomNativeAfterCloseNativePage() {
        if (MainProxy.getInstance().canShowSmallNative) {
            MainProxy.getInstance().CloseBottomNative();
            MainProxy.getInstance().ShowBottomNative();
        }

    }

    public static MainProxy instance;
}
