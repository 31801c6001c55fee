/*
 * Stand-in for the mediation host's native-ad listener, set by the host on TTBaseAd.
 */
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {

    void onAdClick();

    void onAdShow();
}
