/*
 * Stand-in for the GM mediation SDK's splash interaction listener.
 */
package com.bytedance.msdk.api.v2.ad.splash;

public interface GMSplashAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdDismiss();
}
