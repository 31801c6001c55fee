/*
 * Stand-in for the Sigmob SDK's full-screen video ad: one shared instance with one listener.
 */
package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

public class WindFullScreenVideoAd extends WindVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdPreLoadSuccess(placementId);
        }
    }

    @Override
    protected void onPreLoadFail(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdPreLoadFail(placementId);
        }
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdLoadSuccess(placementId);
        }
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdLoadError(error, placementId);
        }
    }

    @Override
    protected void onPlayStart(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdPlayStart(placementId);
        }
    }

    @Override
    protected void onPlayEnd(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdPlayEnd(placementId);
        }
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdPlayError(error, placementId);
        }
    }

    @Override
    protected void onClicked(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdClicked(placementId);
        }
    }

    @Override
    protected void onClosed(String placementId) {
        if (listener != null) {
            listener.onFullScreenVideoAdClosed(placementId);
        }
    }
}
