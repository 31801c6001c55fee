/*
 * Stand-in for the strategy SDK's AdvanceNativeExpress spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceNativeExpress extends AdvanceBaseAdspot {

    public AdvanceNativeExpress(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
