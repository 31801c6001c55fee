/*
 * Stand-in for the Baidu ad SDK's video playback listener of {@link XNativeView}.
 */
package com.baidu.mobads.component;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
