/*
 * Stand-in for the strategy SDK's AdvanceSplash spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceSplash extends AdvanceBaseAdspot {

    public AdvanceSplash(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
