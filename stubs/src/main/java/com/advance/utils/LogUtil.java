/*
 * Stand-in for the strategy SDK's logger: android.util.Log.
 */
package com.advance.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AdvanceSDK";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void high(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void simple(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void devDebug(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
