package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

/** Stand-in for TalkingData's game analytics SDK: each event is logged under tag "TalkingDataGA". */
public class TalkingDataGA {
    public static void onEvent(String name, Map<String, String> params) {
        Log.i("TalkingDataGA", name + " " + params);
    }
}
