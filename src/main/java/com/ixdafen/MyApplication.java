/*
 * On app start, initializes the MiCommplatform SDK with the configured app id and key and records
 * in a static flag when the SDK reports that its splash has ended. It also derives a user id that
 * is saved once in SharedPreferences and published to SendPoint.UserId.
 */
package com.ixdafen;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.utility.SendPoint;
import com.utility.cfg;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.List;

public class MyApplication extends Application {
    static MyApplication Instance;

    /**
     * Returns the Application set by onCreate; a new instance is made only when this is called
     * before onCreate has run.
     */
    public static MyApplication GetInstance() {
        if (Instance == null) {
            Instance = new MyApplication();
        }
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        appInfo = new MiAppInfo();
        appInfo.setAppId(cfg.appid);
        appInfo.setAppKey("YOUR_MI_APP_KEY");


        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                Log.i("Demo", "Init success");
                Log.i("Demo1", "1");

            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }

        });

        GetUserId();



    }

    /**
     * The first launch builds the id as the MD5 of the Android ID joined to the current timestamp
     * string and commits it synchronously to the preferences file UserId. Later launches reuse the
     * stored value unchanged.
     */
    void GetUserId() {
        SharedPreferences Userid = getBaseContext().getSharedPreferences(
                "UserId", MODE_PRIVATE);
        String userid = Userid.getString("UserId", null);
        String androidId = Settings.System.getString(getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (userid == null) {
            userid=MD5(androidId+getNowTimestamp());
            SharedPreferences.Editor editor = Userid.edit();
            editor.putString("UserId",userid);
            editor.commit();
        }
        Log.i("","!!!!!!+UserId"+userid);
        SendPoint.UserId=userid;
    }

    public static String MD5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] b = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so a byte of -1 becomes 255 and prints as ff, while 10
                // prints as a and gets a leading 0, giving 0a. Every byte yields two hex digits,
                // 32 in all.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String getNowTimestamp() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return ts.toString();
    }

    public static MiAppInfo appInfo;
    public static boolean miSplashEnd;
}
