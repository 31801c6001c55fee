/*
 * Stand-in for the Kuaishou SDK's template feed ad: a ready-made view (a fill may have none) that
 * reports its show when it first joins a window, its clicks, and clicks on its dislike control
 * (the child tagged {@link #DISLIKE_TAG}).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class KsFeedAd {

    public static final String DISLIKE_TAG = "ks_dislike";

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final KsFill fill;
    private AdInteractionListener listener;
    private boolean videoSoundEnable;
    private FrameLayout feedView;

    KsFeedAd(KsFill fill) {
        this.fill = fill;
    }

    public int getECPM() {
        return fill.ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public View getFeedView(Context context) {
        if (!fill.hasFeedView || context == null) {
            return null;
        }
        if (feedView == null) {
            feedView = new FrameLayout(context);
            feedView.setOnClickListener(v -> KsAdSDK.post(() -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }));
            ImageView dislike = new ImageView(context);
            dislike.setTag(DISLIKE_TAG);
            dislike.setOnClickListener(v -> KsAdSDK.post(() -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            }));
            feedView.addView(dislike);
            KsAdSDK.postWhenAttached(feedView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return feedView;
    }
}
