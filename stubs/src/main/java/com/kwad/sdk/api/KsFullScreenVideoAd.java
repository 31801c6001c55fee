/*
 * Stand-in for the Kuaishou SDK's full-screen video ad. Showing plays it through its listener:
 * start, then (after the play time) end, skip or play error as its fill says, then dismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class KsFullScreenVideoAd {

    /**
     * How long a video plays, in ms.
     */
    public static final long PLAY_MS = 5000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final KsFill fill;
    private FullScreenVideoAdInteractionListener listener;
    private boolean showing;

    KsFullScreenVideoAd(KsFill fill) {
        this.fill = fill;
    }

    public int getECPM() {
        return fill.ecpm;
    }

    public boolean isAdEnable() {
        return fill.enable;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (showing) {
            return;
        }
        showing = true;
        if (activity != null && config != null && config.isShowLandscape()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        KsAdSDK.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        });
        KsAdSDK.postDelayed(() -> {
            if (listener != null) {
                if (fill.skip) {
                    listener.onSkippedVideo();
                } else if (fill.playErrorCode != 0) {
                    listener.onVideoPlayError(fill.playErrorCode, fill.playErrorExtra);
                } else {
                    listener.onVideoPlayEnd();
                }
            }
            showing = false;
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, PLAY_MS);
    }

    /**
     * The user taps the showing ad.
     */
    public void click() {
        if (showing) {
            KsAdSDK.post(() -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
    }
}
