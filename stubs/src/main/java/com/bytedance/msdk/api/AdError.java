/*
 * Stand-in for the mediation host's error type: a code and its message.
 */
package com.bytedance.msdk.api;

import java.text.MessageFormat;

public class AdError {

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The host's text for one of its error codes.
     */
    public static String getMessage(int code) {
        switch (code) {
            case 0:
                return "unknown error";
            case 104:
                return "not an express ad, render failed";
            case 106:
                return "express ad render failed, no ad view";
            case 20001:
                return "no ad fill";
            case 30011:
                return "sdk init success";
            case 30012:
                return "sdk init fail";
            default:
                return "error code " + code;
        }
    }

    public static String messageFormat(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
