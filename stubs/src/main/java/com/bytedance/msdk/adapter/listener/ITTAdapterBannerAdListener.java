/*
 * Stand-in for the mediation host's banner listener, as adapters call it.
 */
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterBannerAdListener {

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();
}
