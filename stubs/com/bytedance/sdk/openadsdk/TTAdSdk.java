package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the CSJ ad SDK, which is not rebuilt here: it fetches nothing, and its splash ad is
 * a local placeholder.
 */
public class TTAdSdk {
    public static void init(Context context, TTAdConfig config) {
        // Only logs; the CSJ SDK initialises itself here.
        Log.d("TTAdSdk", "init appId=" + config.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
