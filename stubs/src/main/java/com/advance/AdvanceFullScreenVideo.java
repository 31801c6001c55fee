/*
 * Stand-in for the strategy SDK's AdvanceFullScreenVideo spot.
 */
package com.advance;

import android.app.Activity;

public class AdvanceFullScreenVideo extends AdvanceBaseAdspot {

    public AdvanceFullScreenVideo(Activity activity, String adspotId) {
        super(activity, adspotId);
    }
}
