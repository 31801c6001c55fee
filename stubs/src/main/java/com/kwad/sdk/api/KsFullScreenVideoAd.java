/*
 * Stand-in for the Kuaishou SDK's full-screen video ad. Showing plays it through its listener:
 * start, then (after the play time) end, skip or play error as its fill says, then dismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends KsVideoAd {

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

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsFill fill) {
        super(fill);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        play(activity, config);
    }

    @Override
    void started() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    @Override
    void ended() {
        if (listener != null) {
            if (fill.skip) {
                listener.onSkippedVideo();
            } else if (fill.playErrorCode != 0) {
                listener.onVideoPlayError(fill.playErrorCode, fill.playErrorExtra);
            } else {
                listener.onVideoPlayEnd();
            }
        }
    }

    @Override
    void dismissed() {
        if (listener != null) {
            listener.onPageDismiss();
        }
    }

    @Override
    void clicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
