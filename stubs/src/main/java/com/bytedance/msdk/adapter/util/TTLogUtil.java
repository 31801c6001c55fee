package com.bytedance.msdk.adapter.util;

/**
 * Stand-in for the mediation host's log-tag helper.
 */
public class TTLogUtil {

    public static String getTagSecondLevel(String tag) {
        return "[" + tag + "] ";
    }
}
