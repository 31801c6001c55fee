/*
 * Stand-in for the strategy SDK's AdvanceDraw spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceDraw extends AdvanceBaseAdspot {

    public AdvanceDraw(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
