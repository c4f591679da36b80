/*
 * Handles CSJ splash interaction callbacks. Show and click each send one event, tagged with the
 * CSJ channel, to TalkingDataGA and TuttiData. Skip and time-over end the splash by calling
 * goToMainActivity on the activity held by the GdtSplashListener given to the constructor.
 */
package com.welretia.ad;

import android.util.Log;
import android.view.View;

import com.welretia.tuttidata.api.TuttiData;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

class TTSplashInteractionListener implements TTSplashAd.AdInteractionListener   {
    /**
     * Used only to reach its activity field; a null listener would make skip and time-over throw.
     */
    final GdtSplashListener listener;
    TTSplashInteractionListener(GdtSplashListener listener) {
        this.listener = listener;

    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("ADManager", "onAdClicked");
        Map<String, String> map = new HashMap<String, String>();

        map.put("广告渠道", "穿山甲");

        TalkingDataGA.onEvent("开屏-点击", map);

        TuttiData.getInstance().event("开屏-点击", map);
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("ADManager", "onAdShow");
        Map<String, String> map = new HashMap<String, String>();

        map.put("广告渠道", "穿山甲");
        TalkingDataGA.onEvent("开屏-展示", map);

        TuttiData.getInstance().event("开屏-展示", map);
    }

    @Override
    public void onAdSkip() {
        listener.activity.goToMainActivity();
    }

    @Override
    public void onAdTimeOver() {
        Log.d("ADManager", "onAdTimeOver");
        listener.activity.goToMainActivity();
    }
}
