package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ ad SDK's constants (see TTAdSdk). */
public class TTAdConstant {
    public static final int TITLE_BAR_THEME_DARK = 1;
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
}
