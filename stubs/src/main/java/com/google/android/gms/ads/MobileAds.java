/*
 * Stand-in for the AdMob SDK's app-wide settings: the app's sound setting and the SDK version.
 */
package com.google.android.gms.ads;

public class MobileAds {

    private static boolean appMuted;

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static String getVersionString() {
        return "admob-stand-in-1.0";
    }
}
