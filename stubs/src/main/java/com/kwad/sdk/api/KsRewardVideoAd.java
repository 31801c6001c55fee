/*
 * Stand-in for the Kuaishou SDK's reward video ad. Showing plays it through its listener: start,
 * then (after the play time) end and reward verify, or a play error, as its fill says (a skipped
 * video earns nothing), then dismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends KsVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsFill fill) {
        super(fill);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
        if (listener != null && !fill.skip) {
            if (fill.playErrorCode != 0) {
                listener.onVideoPlayError(fill.playErrorCode, fill.playErrorExtra);
            } else {
                listener.onVideoPlayEnd();
                if (listener != null) {
                    listener.onRewardVerify();
                }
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
