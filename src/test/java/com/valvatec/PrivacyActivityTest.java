/*
 * Tests the consent screen shown at launch: its dialog text with two coloured links, each opening
 * its own document. Agreeing stores hasShow_pri = 1 in Par_Data and opens the splash, refusing
 * restarts the screen and stores nothing, and a stored consent skips the dialog. Each choice is
 * also checked at the tracker.
 */
package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.activity.VerticalSplashAdActivity;
import com.unity3d.player.R;
import com.zenretec.ybdld.mi.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PrivacyActivityTest extends AppTestBase {
    private PrivacyActivity activity;

    private Dialog launch() {
        // setup() takes the activity through create, start and resume, so a dialog shown during
        // these steps is the latest one.
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Null when no dialog was shown in this test.
        return ShadowDialog.getLatestDialog();
    }

    private SharedPreferences consent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Par_Data", Context.MODE_PRIVATE);
    }

    private String nextStarted() {
        // Pops the next started intent, so a second call sees a later intent or null.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsConsentAndAgreeOpensTheSplash() throws Exception {
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        // The -1 limit keeps empty trailing parts, so three parts means exactly two "ybdld" in the
        // text, even at its end.
        assertEquals(3, tips.toString().split("ybdld", -1).length);
        int key1 = tips.toString().indexOf("《用户协议》");
        int key2 = tips.toString().indexOf("《隐私政策》");
        for (int key : new int[] {key1, key2}) {
            assertEquals(activity.getColor(R.color.colorBlue),
                    tips.getSpans(key, key + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        }
        assertTracked("LoadingStep_1");

        dialog.findViewById(R.id.btn_enter).performClick();

        assertTrue(!dialog.isShowing() && activity.isFinishing());
        assertEquals(VerticalSplashAdActivity.class.getName(), nextStarted());
        // 0 is the default when nothing was stored.
        assertEquals(1, consent().getInt("hasShow_pri", 0));
        assertTracked("AgreePrivacy");
    }

    @Test
    public void refuseShowsTheScreenAgainAndStoresNothing() throws Exception {
        launch().findViewById(R.id.btn_exit).performClick();

        assertEquals(PrivacyActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        assertEquals(0, consent().getInt("hasShow_pri", 0));
        assertTracked("RefusePrivacy");
    }

    @Test
    public void storedConsentGoesStraightToTheSplash() {
        // commit writes synchronously, so the value is there before the activity reads it.
        consent().edit().putInt("hasShow_pri", 1).commit();
        launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(VerticalSplashAdActivity.class.getName(), nextStarted());
    }

    @Test
    public void eachLinkOpensItsTitleAndText() throws Exception {
        Spanned tips = (Spanned) ((TextView) launch().findViewById(R.id.tv_privacy_tips)).getText();
        String[][] links = {{"《用户协议》", "用户协议", "useragreement.txt"}, {"《隐私政策》", "隐私政策", "privacy.txt"}};
        for (String[] link : links) {
            int at = tips.toString().indexOf(link[0]);
            // The widget argument is null, so the spans must not depend on it.
            tips.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(null);

            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals(link[1], ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
            // The text must equal the asset file exactly, read as UTF-8 from the module's assets
            // folder.
            assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets", link[2])), StandardCharsets.UTF_8),
                    ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        }
    }
}
