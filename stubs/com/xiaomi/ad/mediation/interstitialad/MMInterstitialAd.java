// Stand-in for the Xiaomi ad mediation SDK's interstitial: a show is seen, then closed by the user.
package com.xiaomi.ad.mediation.interstitialad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MMInterstitialAd {
    public void show(final AdInsertActionListener listener) {
        Log.i("MMInterstitialAd", "show");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onAdDismissed();
            }
        });
    }

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }
}
