package com.bytedance.msdk.adapter.listener;

/**
 * Stand-in for the mediation host's banner listener, as adapters call it.
 */
public interface ITTAdapterBannerAdListener {

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();
}
