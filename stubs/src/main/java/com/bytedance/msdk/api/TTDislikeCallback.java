package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation host's dislike callback of a native ad.
 */
public interface TTDislikeCallback {

    void onSelected(int position, String value);
}
