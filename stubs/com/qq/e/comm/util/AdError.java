package com.qq.e.comm.util;

/** Stand-in for the GDT ad SDK's error (see SplashAD). */
public class AdError {
    /**
     * Message only; the GDT SDK's AdError also carries an error code.
     */
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
