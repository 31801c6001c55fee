/*
 * Stand-in for the AdMob SDK's native request options, kept as set.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static final int ADCHOICES_TOP_RIGHT = 1;

    private VideoOptions videoOptions;
    private boolean returnUrlsForImageAssets;
    private boolean requestMultipleImages;
    private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

    /**
     * Options are only stored; nothing in this stub reads them, unlike AdMob, whose loader applies
     * them to the native request.
     */
    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setVideoOptions(VideoOptions videoOptions) {
            options.videoOptions = videoOptions;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            options.returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public Builder setRequestMultipleImages(boolean multipleImages) {
            options.requestMultipleImages = multipleImages;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            options.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
