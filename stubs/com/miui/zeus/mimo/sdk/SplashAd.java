// Stand-in for Xiaomi's MiMo SDK splash ad: a labelled view in the given container that is
// dismissed 5 s after it shows.
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private TextView view;

    /**
     * positionId is ignored and nothing is fetched, so a load always succeeds and onAdLoadFailed
     * is never called; the real MiMo SDK requests an ad for that position and can report a failed
     * load.
     */
    public void loadAndShow(final ViewGroup container, String positionId, final SplashAdListener listener) {
        this.container = container;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                view = new TextView(container.getContext());
                view.setText("Splash ad");
                view.setBackgroundColor(Color.rgb(255, 204, 188));
                view.setTextColor(Color.BLACK);
                container.addView(view);
                listener.onAdShow();
                // Dismissal comes from a fixed 5 s timer and nothing here calls onAdClick, while
                // the real ad can be clicked by the user, which reports onAdClick.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onAdDismissed();
                    }
                }, 5000);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (container != null) {
            container.removeView(view);
        }
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdRenderFailed();
    }
}
