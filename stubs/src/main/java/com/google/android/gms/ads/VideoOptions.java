/*
 * Stand-in for the AdMob SDK's video options of a native request, kept as set.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    private boolean startMuted = true;

    public static class Builder {
        private final VideoOptions options = new VideoOptions();

        public Builder setStartMuted(boolean startMuted) {
            options.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return options;
        }
    }
}
