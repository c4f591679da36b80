package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.welretia.stubs.PlaceholderAdView;

/**
 * Stand-in for the GDT ad SDK's splash ad, which is not rebuilt here: it fetches nothing. On the
 * main looper, an empty splash id gets no ad; any other shows a placeholder in the container that
 * ticks each second and is dismissed on skip or after 5 s.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private long remaining = 5000;

    /**
     * fetchDelay is ignored; in the GDT SDK it bounds how long fetching may take.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError("splash id is empty"));
                return;
            }
            PlaceholderAdView view = new PlaceholderAdView(activity, 0xFF1E6FE8);
            Runnable tick = new Runnable() {
                @Override
                public void run() {
                    remaining -= 1000;
                    if (remaining > 0) {
                        listener.onADTick(remaining);
                        handler.postDelayed(this, 1000);
                    } else {
                        listener.onADDismissed();
                    }
                }
            };
            view.setOnClickListener(v -> listener.onADClicked());
            view.skip.setOnClickListener(v -> {
                handler.removeCallbacks(tick);
                listener.onADDismissed();
            });
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            handler.postDelayed(tick, 1000);
        });
    }
}
