// Stand-in for Xiaomi's MiMo SDK native ad: no ad server is reached; a load delivers one ad's data,
// and a click on the registered view is reported as the ad's click.
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class NativeAd {
    /** Set by a test to make the next load deliver a video ad with no images; nothing in the app sets it. */
    public static boolean videoNextLoad;
    private View adView;

    public void load(final String upId, final NativeAdLoadListener listener) {
        final boolean video = videoNextLoad;
        videoNextLoad = false;
        // Never fails in this stub, unlike the real SDK, which requests the ad over the network
        // and can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess(new NativeAdData(upId, video));
            }
        });
    }

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        adView = view;
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("NativeAd", "onAdClick");
                listener.onAdClick();
            }
        });
    }

    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
        }
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }
}
