/*
 * Checks the splash screen: it shows the splash ad and swallows Back, then finishes and starts
 * MainActivity once the ad is dismissed.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.ixdafen.MainActivity;
import com.zenretec.ybdld.mi.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class VerticalSplashAdActivityTest extends AppTestBase {
    @Test
    public void splashShowsWithBackBlockedThenOpensTheGame() {
        VerticalSplashAdActivity activity = Robolectric.buildActivity(VerticalSplashAdActivity.class).setup().get();
        idle();
        assertEquals(1, shown(activity, "Splash ad").size());
        // true means the key was consumed; the next line confirms that the activity neither
        // finished nor opened anything.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!activity.isFinishing() && shadowOf(activity).getNextStartedActivity() == null);

        // SplashAd dismisses its view 5000 ms after showing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
