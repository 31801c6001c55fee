package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the mediation host's video listener of a native ad, set by the host on TTBaseAd.
 */
public interface TTVideoListener {

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
