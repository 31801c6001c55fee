/*
 * Stand-in for the Kuaishou SDK's reward video ad. Showing plays it through its listener: start,
 * then (after the play time) end and reward verify, or a play error, as its fill says (a skipped
 * video earns nothing), then dismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final KsFill fill;
    private RewardAdInteractionListener listener;
    private boolean showing;

    KsRewardVideoAd(KsFill fill) {
        this.fill = fill;
    }

    public int getECPM() {
        return fill.ecpm;
    }

    public boolean isAdEnable() {
        return fill.enable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
            showing = false;
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, KsFullScreenVideoAd.PLAY_MS);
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
