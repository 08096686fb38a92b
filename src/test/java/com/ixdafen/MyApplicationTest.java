/*
 * Checks that the app start creates a 32-digit lowercase hex user id and stores it in the UserId
 * preferences and in SendPoint.UserId, and that a later start reloads the same id. Also checks
 * MD5's output format.
 */
package com.ixdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.utility.SendPoint;
import com.zenretec.ybdld.mi.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyApplicationTest extends AppTestBase {
    @Test
    public void launchInitialisesGameCenterAndKeepsTheUserIdAcrossLaunches() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String userId = app.getSharedPreferences("UserId", Context.MODE_PRIVATE).getString("UserId", null);
        assertTrue(userId, userId.matches("[0-9a-f]{32}"));
        assertEquals(userId, SendPoint.UserId);
        assertSame(app, MyApplication.GetInstance());

        // Both are cleared, so the second onCreate has to set them again.
        MyApplication.miSplashEnd = false;
        SendPoint.UserId = "";
        app.onCreate();
        idle();

        assertTrue(MyApplication.miSplashEnd);
        assertEquals(userId, SendPoint.UserId);
    }

    @Test
    public void md5GivesTwoLowercaseHexDigitsForEveryByte() {
        // The 16 digest bytes are printed as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyApplication.MD5("abc"));
    }
}
