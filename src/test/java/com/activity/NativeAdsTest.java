/*
 * Tests the bottom native ad and the full native ad page over the game screen. It covers the
 * bottom ad's close button and its return after 30 s, its replacement by a new instance, that it
 * stays closed while a failed load waits to retry, and the page taking its place. Ads are found by
 * their "Native ad" title text, and nativeAds tells the two kinds apart by the top padding of the
 * title's parent.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixdafen.MainProxy;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.zenretec.ybdld.mi.AppTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class NativeAdsTest extends AppTestBase {
    private static MainProxy proxy() {
        return MainProxy.getInstance();
    }

    /** The padding of each native ad on screen: 0 for the bottom ad, 100 for the ad page. */
    private static List<Integer> nativeAds(Activity activity) {
        List<Integer> paddings = new ArrayList<>();
        for (View ad : shown(activity, "Native ad")) {
            paddings.add(((View) ad.getParent()).getPaddingTop());
        }
        return paddings;
    }

    @Test
    public void bottomNativeShowsWithCloseButtonAndRotatesAfter30s() throws Exception {
        Activity activity = startGame();
        // The title sits two levels below the holder, and the test takes the holder's last child
        // as the close button.
        ViewGroup holder = (ViewGroup) shown(activity, "Native ad").get(0).getParent().getParent();
        View close = holder.getChildAt(holder.getChildCount() - 1);
        assertTrue(close instanceof ImageView && close.isShown() && close.getBackground() != null);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) holder.getLayoutParams()).gravity);

        proxy().CloseBottomNative();
        assertEquals(List.of(), nativeAds(activity));
        // Re-shows the ad after a closing call from code; the reference kept below is compared
        // with the instance after rotation.
        proxy().ReShowSmallNative();
        idle();
        NativeBottomActivity reshown = proxy().nativeBottomActivity;
        assertEquals(List.of(0), nativeAds(activity));

        // A real sleep: Robolectric's paused main looper does not advance its clock during
        // Thread.sleep, so the rotation has to come from a wall-clock timer, and the next idle()
        // runs whatever that timer posted.
        Thread.sleep(31000);
        idle();
        assertNotSame(reshown, proxy().nativeBottomActivity);
        assertEquals(List.of(0), nativeAds(activity));
    }

    @Test
    public void closeButtonHidesBottomNativeAndThe30sCountBringsItBack() {
        Activity activity = startGame();
        View ad = shown(activity, "Native ad").get(0);
        ViewGroup holder = (ViewGroup) ad.getParent().getParent();
        holder.getChildAt(holder.getChildCount() - 1).performClick();
        idle();
        assertNull(proxy().nativeBottomActivity);
        assertEquals(List.of(), nativeAds(activity));

        // The count's first second is counted at the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        // 28 s of looper time plus the second counted at the click make 29 of the 30, so nothing
        // shows yet.
        assertEquals(List.of(), nativeAds(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(proxy().nativeBottomActivity);
        assertEquals(List.of(0), nativeAds(activity));
    }

    @Test
    public void bottomNativeClosedWhileALoadRetryWaitsStaysClosed() throws Exception {
        // The first bottom ad load fails, so a retry is still pending when the ad is closed.
        MMAdTemplate.failNextLoad = true;
        Activity activity = startGame();
        proxy().CloseBottomNative();
        idle();

        // This is long enough in real time for that retry to fire, and the closed ad must not come
        // back.
        Thread.sleep(3500);
        idle();
        assertEquals(List.of(), nativeAds(activity));
    }

    @Test
    public void nativePageTakesTheBottomAdsPlaceUntilClosed() {
        Activity activity = startGame();
        proxy().ShowNative();
        idle();
        assertNull(proxy().nativeBottomActivity);
        assertEquals(List.of(100), nativeAds(activity));

        proxy().CloseNative();
        idle();
        assertNotNull(proxy().nativeBottomActivity);
        assertEquals(List.of(0), nativeAds(activity));
    }

    @Test
    public void nativePageLoadFailureClosesAndReopensAfter500ms() {
        Activity activity = startGame();
        // Set after startGame, so only the page's load fails while the bottom ad loaded normally.
        MMAdTemplate.failNextLoad = true;
        proxy().ShowNative();
        idle();
        // The page's load has failed and the bottom ad has given way to the page, so no native ad
        // is on screen.
        assertEquals(List.of(), nativeAds(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // contains rather than equals, so the check holds whether or not the bottom ad is also
        // back.
        assertTrue(nativeAds(activity).contains(100));
    }
}
