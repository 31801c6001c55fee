/*
 * Stand-in for the strategy SDK's AdvanceBanner spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceBanner extends AdvanceBaseAdspot {

    public AdvanceBanner(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
