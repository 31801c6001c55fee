/*
 * Stand-in for the mediation host's full-screen video listener, as adapters call it.
 */
package com.bytedance.msdk.adapter.listener;

public interface ITTAdapterFullVideoAdListener {

    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onSkippedVideo();

    void onVideoError();
}
