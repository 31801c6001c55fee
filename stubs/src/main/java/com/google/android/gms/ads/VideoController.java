/*
 * Stand-in for the AdMob SDK's video controller of one native ad: whether the ad has video and,
 * once its media view is shown, the video's play-through reported to the lifecycle callbacks.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class VideoController {

    private final boolean hasVideoContent;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideoContent) {
        this.hasVideoContent = hasVideoContent;
    }

    public boolean hasVideoContent() {
        return hasVideoContent;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Plays the video through (start, then end), each reported later on the main looper to the
     * callbacks set at that time.
     */
    public void play() {
        if (!hasVideoContent) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (callbacks != null) {
                callbacks.onVideoStart();
            }
        });
        handler.post(() -> {
            if (callbacks != null) {
                callbacks.onVideoEnd();
            }
        });
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
