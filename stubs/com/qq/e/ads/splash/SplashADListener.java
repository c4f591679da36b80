package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's splash listener (see SplashAD). */
public interface SplashADListener {
    void onNoAD(AdError error);

    void onADTick(long millisUntilFinished);

    void onADPresent();

    void onADExposure();

    void onADDismissed();

    void onADClicked();
}
