/*
 * Stand-in for the mediation host's error factory: builds an AdError from its arguments.
 */
package com.bytedance.msdk.api;

public class AdErrorUtil {

    public static AdError obtainAdError(int code, String message) {
        return new AdError(code, message);
    }

    public static AdError getAdmobError(int code) {
        return new AdError(code, "admob: " + AdError.getMessage(code));
    }

    public static AdError getSigmobError(int code, String message) {
        return new AdError(code, message);
    }
}
