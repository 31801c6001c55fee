/*
 * Stand-in for the AdMob SDK's view around a unified native ad. setNativeAd makes the asset views'
 * clicks reach the ad's listener (onAdOpened); once the view is shown (attached to a window) an ad
 * shown for the first time reports its impression and, with a media view, plays its video.
 * Reports arrive later on the main looper.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View headlineView;
    private View advertiserView;
    private View bodyView;
    private View callToActionView;
    private View imageView;
    private View iconView;
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        final UnifiedNativeAd clicked = ad;
        for (View view : new View[]{headlineView, advertiserView, bodyView, callToActionView, imageView, iconView, mediaView}) {
            if (view != null) {
                view.setOnClickListener(v -> handler.post(clicked::reportClick));
            }
        }
        if (isAttachedToWindow()) {
            shown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown();
    }

    private void shown() {
        if (nativeAd == null || !nativeAd.markShown()) {
            return;
        }
        handler.post(nativeAd::reportImpression);
        if (mediaView != null && nativeAd.getVideoController() != null) {
            nativeAd.getVideoController().play();
        }
    }
}
