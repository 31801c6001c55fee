package com.bytedance.msdk.adapter.listener;

/**
 * Stand-in for the mediation host's interstitial listener, as adapters call it.
 */
public interface ITTAdapterInterstitialListener {

    void onInterstitialShow();

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
