/*
 * Stand-in for the mediation host's log-tag helper.
 */
package com.bytedance.msdk.adapter.util;

public class TTLogUtil {

    public static String getTagSecondLevel(String tag) {
        return "[" + tag + "] ";
    }
}
