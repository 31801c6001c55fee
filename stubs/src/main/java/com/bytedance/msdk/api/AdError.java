package com.bytedance.msdk.api;

import java.text.MessageFormat;

/**
 * Stand-in for the mediation host's error type: a code and its message.
 */
public class AdError {

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String messageFormat(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
