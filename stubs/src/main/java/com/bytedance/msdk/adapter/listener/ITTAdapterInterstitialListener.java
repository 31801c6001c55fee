/*
 * Stand-in for the mediation host's interstitial listener, as adapters call it.
 */
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterInterstitialListener {

    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
