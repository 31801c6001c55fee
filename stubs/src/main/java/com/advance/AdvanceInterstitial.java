/*
 * Stand-in for the strategy SDK's AdvanceInterstitial spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceInterstitial extends AdvanceBaseAdspot {

    public AdvanceInterstitial(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
