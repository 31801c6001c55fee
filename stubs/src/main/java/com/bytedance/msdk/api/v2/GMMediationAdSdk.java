/*
 * Stand-in for the GM mediation SDK's entry: init with app id and app name; the config becomes
 * ready later on the main looper, after a delay a caller may set, and then every registered
 * GMSettingConfigCallback hears configLoad().
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static long sConfigLoadDelay = 500;
    private static boolean sConfigLoaded = false;

    private static final Runnable CONFIG_READY = new Runnable() {
        @Override
        public void run() {
            sConfigLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
                callback.configLoad();
            }
        }
    };

    public static void setConfigLoadDelay(long ms) {
        sConfigLoadDelay = ms;
    }

    /**
     * Starts loading the config for this app; an empty app id throws.
     */
    public static void initialize(Context context, String appId, String appName) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("GM app id is empty");
        }
        sConfigLoaded = false;
        MAIN.removeCallbacks(CONFIG_READY);
        MAIN.postDelayed(CONFIG_READY, sConfigLoadDelay);
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
