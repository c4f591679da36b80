/*
 * The object keeps no state; constructing one only triggers a fresh read on the shared
 * WelretiaHttp instance.
 */
package com.welretia.ad;

import com.welretia.getparameters.WelretiaHttp;

/**
 * Reads the ad parameters anew when created, so that SplashActivity.getmessage() finds them.
 */
class GetParameters {
    GetParameters() {
        WelretiaHttp.getInstance().getParameters();
    }
}
