/*
 * Stand-in for the Sigmob SDK's rewarded video ad: one shared instance with one listener.
 */
package com.sigmob.windad.rewardedVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindRewardedVideoAd extends WindVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onVideoAdPreLoadSuccess(placementId);
        }
    }

    @Override
    protected void onPreLoadFail(String placementId) {
        if (listener != null) {
            listener.onVideoAdPreLoadFail(placementId);
        }
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onVideoAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onPlayStart(String placementId) {
        if (listener != null) {
            listener.onVideoAdPlayStart(placementId);
        }
    }

    @Override
    protected void onPlayEnd(String placementId) {
        if (listener != null) {
            listener.onVideoAdPlayEnd(placementId);
        }
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onVideoAdPlayError(error, placementId);
        }
    }

    @Override
    protected void onClicked(String placementId) {
        if (listener != null) {
            listener.onVideoAdClicked(placementId);
        }
    }

    @Override
    protected void onClosed(String placementId) {
        if (listener != null) {
            // Always passes a new, empty WindRewardInfo, whether or not the video was watched to
            // the end, whereas the real SDK's reward info tells whether the reward was earned.
            listener.onVideoAdClosed(new WindRewardInfo(), placementId);
        }
    }
}
