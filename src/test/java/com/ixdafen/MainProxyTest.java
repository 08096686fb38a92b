/*
 * Tests MainProxy as the game sees it: what starting the game preloads, how the rewarded video and
 * full-screen ads show and reload, and the retry after a failed load. It also covers the 30 s gap
 * between full-screen ads, the banner's placement, and the app info and native icon data sent to
 * Unity. Unity messages are read from UnityPlayer's log through unity(), and ad shows are counted
 * by log tag.
 */
package com.ixdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.activity.FULLSCREENActivity;
import com.activity.RewardVideoDemoActivity;
import com.activity.VerticalInterstitialActivity;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.unity3d.player.UnityPlayer;
import com.utility.SendPoint;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.zenretec.ybdld.mi.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MainProxyTest extends AppTestBase {
    private static MainProxy proxy() {
        return MainProxy.getInstance();
    }

    @Test
    public void gameScreenHostsUnityTracksAndPreloadsTheAds() throws Exception {
        MainActivity activity = startGame();

        // The UnityPlayer constructor records the activity it was built for.
        assertSame(activity, UnityPlayer.currentActivity);
        assertTracked("LoadingStep_2");
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);
        assertTrue(FULLSCREENActivity.getInstance().isReady);
        assertNotNull(VerticalInterstitialActivity.getInstance().getAd().getValue());
        assertEquals(1, shown(activity, "Native ad").size());
    }

    @Test
    public void verticalInterstitialIsShownOnceLoaded() {
        startGame();
        // One log entry under this tag means the interstitial was shown once.
        assertEquals(1, logCount("MMInterstitialAd"));
    }

    @Test
    public void rewardedVideoRewardsInUnityAndLoadsTheNext() {
        startGame();
        proxy().ShowRewardedVideo();
        // runOneTask runs only the first queued task, so the reward is checked before the next
        // video's load completes; the idle() below lets that load finish.
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(List.of("SDKProxy._rewardVideoComplete()"), unity());
        assertFalse(RewardVideoDemoActivity.getInstance().isReady);
        idle();
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);
    }

    @Test
    public void rewardedVideoLoadFailureRetriesAfter3s() throws Exception {
        MMAdRewardVideo.failNextLoad = true;
        startGame();
        assertFalse(RewardVideoDemoActivity.getInstance().isReady);

        // This real-time wait runs past the 3 s retry delay, and idle() then runs whatever the
        // retry queued on the main looper.
        Thread.sleep(4000);
        idle();
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);
    }

    @Test
    public void fullScreenAdShowsAndLoadsTheNext() {
        startGame();
        proxy().ShowInterstitial();
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(1, logCount("MMFullScreenInterstitialAd"));
        assertFalse(FULLSCREENActivity.getInstance().isReady);
        idle();
        assertTrue(FULLSCREENActivity.getInstance().isReady);
    }

    @Test
    public void fullScreenAdIsNotShownAgainWithin30s() {
        startGame();
        // This is the first full-screen show. The ShowInterstitial call below comes within the
        // next 30 s and is refused, so the preloaded ad stays ready and the log count stays at 1.
        proxy().ShowFullScreenVideo();
        idle();
        proxy().ShowInterstitial();
        idle();

        assertTrue(FULLSCREENActivity.getInstance().isReady);
        assertEquals(1, logCount("MMFullScreenInterstitialAd"));
    }

    @Test
    public void sendEventInfoSendsTheAppInfoToUnity() {
        // No game screen is started, and the info is still sent.
        proxy().SendEventInfo();

        assertEquals(Arrays.asList("SDKProxy.GetAppName(ybdld_MI_9)", "SDKProxy.GetChannel(Android)",
                "SDKProxy.GetVersion(1.0.9)", "SDKProxy.GetUserId(" + SendPoint.UserId + ")"), unity());
    }

    @Test
    public void bannerShowsAtTheBottomSizedFromTheScreenAndHides() {
        MainActivity activity = startGame();
        proxy().showBannerAd();
        idle();

        View banner = shown(activity, "Banner ad").get(0);
        FrameLayout.LayoutParams slot = (FrameLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams();
        int width = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, slot.gravity);
        // The height is the window width divided by 6.4, rounded, plus 50; for a 320 px wide
        // window that is 50 + 50 = 100.
        assertEquals(Math.round(width / 6.4f) + 50, slot.height);

        proxy().HideBanner();
        assertTrue(shown(activity, "Banner ad").isEmpty());

        // Showing the banner again after HideBanner must reuse the existing views, so the
        // content's child count stays the same.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        proxy().showBannerAd();
        idle();
        assertEquals(1, shown(activity, "Banner ad").size());
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void nativeIconDataGoesToUnityAndItsClickReachesTheAd() throws Exception {
        startGame();
        proxy().RequestNativeIconData();
        idle();

        String message = unity().get(0);
        assertTrue(message, message.startsWith("SDKProxy.GetNativeIconData({"));
        // Cuts the JSON out of "SDKProxy.GetNativeIconData({...})": from the first brace up to,
        // but not including, the closing parenthesis.
        JSONObject data = new JSONObject(message.substring(message.indexOf('{'), message.length() - 1));
        assertFalse(data.getString("iconUrl").isEmpty() || data.getString("adUrl").isEmpty());

        proxy().ClickNativeIcon();
        // NativeAd.registerAdView logs under this tag only when the registered view is clicked, so
        // one entry means the click reached the ad.
        assertEquals(1, logCount("NativeAd"));
    }

    @Test
    public void nativeIconDataOfAnAdWithNoImagesSendsItsIcon() throws Exception {
        startGame();
        // The next native load gives an ad with an empty image list.
        NativeAd.videoNextLoad = true;
        proxy().RequestNativeIconData();
        idle();

        String message = unity().get(0);
        JSONObject data = new JSONObject(message.substring(message.indexOf('{'), message.length() - 1));
        // With no image to send, the ad's icon address is sent instead.
        assertTrue(data.getString("iconUrl"), data.getString("iconUrl").endsWith("/icon.png"));
    }
}
