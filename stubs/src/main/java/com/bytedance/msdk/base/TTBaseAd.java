package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the mediation host's base ad: what an adapter fills in and the host reads or
 * calls. Base versions of the methods adapters override do the least.
 */
public class TTBaseAd {

    /**
     * The host's listener for this ad (banner, full video, reward, interstitial ...).
     */
    public Object mTTAdatperCallback;

    public void showAd(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public View getAdView() {
        return null;
    }

    public void onDestroy() {
    }
}
