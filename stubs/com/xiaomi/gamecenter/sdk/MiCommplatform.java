// Stand-in for Xiaomi's game-center (sign-in) SDK: no sign-in service is reached.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    /** Reports the end of initialisation, then the end of the SDK's splash, on the main thread. */
    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(Collections.<String>emptyList(), 0);
                listener.onMiSplashEnd();
            }
        });
    }
}
