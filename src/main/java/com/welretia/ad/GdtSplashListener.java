/*
 * Handles GDT splash ad callbacks for the SplashActivity that builds it in gdt_splashActivity. No
 * ad or dismissal moves on to the main screen through the activity. Exposure and click each log
 * the same event to TalkingDataGA and TuttiData with the GDT channel, and onADLoaded only logs the
 * expiry timestamp it is given. TTSplashInteractionListener also holds one of these to reach its
 * activity.
 */
package com.welretia.ad;

import android.util.Log;

import com.welretia.tuttidata.api.TuttiData;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

class GdtSplashListener implements SplashADListener {
    /**
     * TTSplashInteractionListener reads this field to call goToMainActivity, so it must be set for
     * those callbacks to work.
     */
    final SplashActivity activity;
    GdtSplashListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError error) {
        Log.d("ADManager", "onNoAD=" + error.getErrorMsg());
        activity.goToMainActivity();
    }

    @Override
    public void onADClicked() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("广告渠道", "广点通");

        TalkingDataGA.onEvent("开屏-点击", map);

        TuttiData.getInstance().event("开屏-点击", map);
    }

    @Override
    public void onADDismissed() {
        activity.goToMainActivity();
    }

    public void onADLoaded(long expireTimestamp)
    {
        Log.d("ADManager","广点通onADLoaded="+expireTimestamp);//广点通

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
    public void onADTick(long millisUntilFinished) {

    }

}
