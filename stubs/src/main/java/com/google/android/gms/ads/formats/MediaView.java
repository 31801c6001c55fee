/*
 * Stand-in for the AdMob SDK's media view: where a native ad's video plays once the ad's view is
 * shown (see {@link UnifiedNativeAdView}).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
