/*
 * Stand-in for the Kuaishou SDK's play config: whether a video ad is shown in landscape.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    private boolean showLandscape;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
