/*
 * Stand-in for the strategy SDK's AdvanceRewardVideo spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceRewardVideo extends AdvanceBaseAdspot {

    public AdvanceRewardVideo(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
