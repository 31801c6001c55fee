package com.baidu.mobads.component;

/**
 * Stand-in for the Baidu ad SDK's video playback listener of {@link XNativeView}.
 */
public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
