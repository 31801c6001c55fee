/*
 * Stand-in for the mediation host's dislike callback of a native ad.
 */
package com.bytedance.msdk.api;

public interface TTDislikeCallback {

    void onSelected(int position, String value);
}
