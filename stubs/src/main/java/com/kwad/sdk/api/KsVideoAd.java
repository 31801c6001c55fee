/*
 * Stand-in for what the Kuaishou SDK's full-screen and reward video ads share: the fill's price
 * and state, and the play of a shown video (start, then after PLAY_MS its end as the fill says,
 * then dismiss), with click() while it shows.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

abstract class KsVideoAd {

    final KsFill fill;
    private boolean showing;

    KsVideoAd(KsFill fill) {
        this.fill = fill;
    }

    public int getECPM() {
        return fill.ecpm;
    }

    public boolean isAdEnable() {
        return fill.enable;
    }

    void play(Activity activity, KsVideoPlayConfig config) {
        if (showing) {
            return;
        }
        showing = true;
        if (activity != null && config != null && config.isShowLandscape()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        KsAdSDK.post(this::started);
        KsAdSDK.postDelayed(() -> {
            ended();
            showing = false;
            dismissed();
        }, KsFullScreenVideoAd.PLAY_MS);
    }

    /**
     * The user taps the showing ad.
     */
    public void click() {
        if (showing) {
            KsAdSDK.post(this::clicked);
        }
    }

    abstract void started();

    abstract void ended();

    abstract void dismissed();

    abstract void clicked();
}
