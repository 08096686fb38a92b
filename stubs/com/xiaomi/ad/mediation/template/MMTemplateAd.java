// Stand-in for the Xiaomi ad mediation SDK's template ad: a labelled view in the given container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;
    private TextView view;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Unlike the real SDK, which renders a fetched ad, this adds a fixed labelled TextView and
     * never reports errors or render failures.
     */
    public void showAd(final TemplateAdInteractionListener listener) {
        view = new TextView(container.getContext());
        view.setText("Native ad");
        view.setBackgroundColor(Color.rgb(178, 223, 219));
        view.setTextColor(Color.BLACK);
        container.addView(view);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void destroy() {
        container.removeView(view);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onAdLoaded();
    }
}
