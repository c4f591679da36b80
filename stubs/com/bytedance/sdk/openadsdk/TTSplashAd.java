package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.welretia.stubs.PlaceholderAdView;

/**
 * Stand-in for the CSJ splash ad (see TTAdSdk): a placeholder that reports its show once it is on
 * screen, then counts down 5 s to time-over unless skipped.
 */
public class TTSplashAd {
    private static final int TYPE_LANDING_PAGE = 3;
    private final PlaceholderAdView view;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new PlaceholderAdView(context, 0xFFE8541E);
        view.setOnClickListener(v -> listener.onAdClicked(v, TYPE_LANDING_PAGE));
        view.skip.setOnClickListener(v -> {
            view.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(() -> listener.onAdShow(v, TYPE_LANDING_PAGE));
                v.postDelayed(timeOver, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
