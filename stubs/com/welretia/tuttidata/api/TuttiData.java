package com.welretia.tuttidata.api;

import android.util.Log;

import java.util.Map;

/** Stand-in for the TuttiData analytics SDK: each event is logged under tag "TuttiData". */
public class TuttiData {
    private static final TuttiData instance = new TuttiData();

    public static TuttiData getInstance() {
        return instance;
    }

    public void event(String name, Map<String, String> params) {
        Log.i("TuttiData", name + " " + params);
    }
}
