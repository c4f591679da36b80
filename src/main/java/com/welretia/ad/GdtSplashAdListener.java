/*
 * Receives GDT splash ad callbacks for SplashActivity. A missing ad or a dismissed ad sends the
 * activity on to its main screen. Exposure and click each report one event to both TalkingDataGA
 * and TuttiData, tagged with the GDT channel. Tick and present do nothing.
 */
package com.welretia.ad;

import android.util.Log;

import com.welretia.tuttidata.api.TuttiData;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

class GdtSplashAdListener implements SplashADListener {
    final SplashActivity activity;
    GdtSplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        // The error text is only logged. Any failure, whatever its cause, ends the splash the same
        // way.
        Log.d("ADManager", "onNoAD=" + error.getErrorMsg());
        activity.goToMainActivity();
    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADExposure() {

        Map<String, String> map = new HashMap<String, String>();

        map.put("广告渠道", "广点通");

        TalkingDataGA.onEvent("开屏-展示", map);

        TuttiData.getInstance().event("开屏-展示", map);

    }

    @Override
    public void onADDismissed() {
        activity.goToMainActivity();
    }

    @Override
    public void onADClicked() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("广告渠道", "广点通");

        TalkingDataGA.onEvent("开屏-点击", map);

        TuttiData.getInstance().event("开屏-点击", map);
    }

}
