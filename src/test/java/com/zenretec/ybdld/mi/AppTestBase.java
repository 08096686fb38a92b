/*
 * Base for the app's Robolectric tests. Before each test it points SendPoint at a local HTTP
 * server that records each request's query, and clears the singletons and the failure switches;
 * after each test it closes the bottom native ad. Its helpers run the main looper, start the game
 * screen, read what Unity was sent and what the SDK logged, wait for tracker events, and find
 * views on screen by their text.
 */
package com.zenretec.ybdld.mi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.BannerActivity;
import com.activity.FULLSCREENActivity;
import com.activity.NativeAdActivity;
import com.activity.NativeAdPageActivity;
import com.activity.RewardVideoDemoActivity;
import com.activity.VerticalInterstitialActivity;
import com.ixdafen.MainActivity;
import com.ixdafen.MainProxy;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.sun.net.httpserver.HttpServer;
import com.utility.SendPoint;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs each test on a fresh app: singletons cleared, the tracker pointed at a local server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Queries of the GET requests that reached the tracker, as "GET app=...". */
    protected static final List<String> tracked = new CopyOnWriteArrayList<>();
    /**
     * Started by the first test and kept for the rest of the run, so all tests share one port.
     */
    private static HttpServer tracker;

    @Before
    public void freshApp() throws Exception {
        if (tracker == null) {
            // Port 0 lets the system choose a free port, and a backlog of 0 takes the system
            // default.
            tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            tracker.createContext("/", exchange -> {
                // Runs on the server's own thread, which is why tracked is a CopyOnWriteArrayList;
                // the raw query is kept URL-encoded.
                tracked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
                // Status 200 with length -1 sends no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            tracker.start();
        }
        // Any path works, since the handler is bound to the root context.
        SendPoint.TrackUrl = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/track";
        // Cleared before the test, so only its own events are searched.
        tracked.clear();
        // Nulled so that getInstance gives each test new objects rather than ones holding an
        // earlier test's state.
        MainProxy.instance = null;
        RewardVideoDemoActivity.instance = null;
        VerticalInterstitialActivity.instance = null;
        FULLSCREENActivity.instance = null;
        BannerActivity.instance = null;
        NativeAdActivity.instance = null;
        NativeAdPageActivity.instance = null;
        MMAdRewardVideo.failNextLoad = false;
        MMAdTemplate.failNextLoad = false;
        NativeAd.videoNextLoad = false;
    }

    /** Stops the bottom native's rotation timer, so that it can't reach a later test. */
    @After
    public void stopTimers() {
        if (MainProxy.instance != null && MainProxy.instance.nativeBottomActivity != null) {
            MainProxy.instance.nativeBottomActivity.CloseAD();
        }
    }

    protected static void idle() {
        // Runs every task due at the looper's current time; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity startGame() {
        // idle() then runs what was posted while the screen was created.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The messages that Unity was sent, as "SDKProxy.Method(message)". */
    protected static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // UnityPlayer.UnitySendMessage logs each message under the tag "Unity", in call order.
            messages.add(item.msg);
        }
        return messages;
    }

    protected static long logCount(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Waits up to 5 s for the tracker to receive the event. */
    protected static void assertTracked(String event) throws InterruptedException {
        // Checks up to 50 times, 100 ms apart; the trailing & keeps "Evt1" from matching "Evt10".
        for (int i = 0; i < 50 && tracked.stream().noneMatch(q -> q.contains("&evt=" + event + "&")); i++) {
            Thread.sleep(100);
        }
        assertTrue(event + " in " + tracked, tracked.stream().anyMatch(q -> q.contains("&evt=" + event + "&")));
    }

    /** The TextViews showing the text on the activity's screen. */
    protected static List<TextView> shown(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // isShown requires the view and every ancestor to be visible and attached to a window.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
