/*
 * Stand-in for the Kuaishou SDK's self-render ad: the fields of its fill, a logo bitmap, a video
 * view that plays (material type 1) once it joins a window, and click / show reports for the views
 * the caller registers.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }

    private final KsFill fill;
    private VideoPlayListener videoPlayListener;
    private Bitmap sdkLogo;
    private boolean shown;

    KsNativeAd(KsFill fill) {
        this.fill = fill;
    }

    public String getActionDescription() {
        return fill.actionDescription;
    }

    public String getAdDescription() {
        return fill.description;
    }

    public String getAppIconUrl() {
        return fill.appIconUrl;
    }

    public String getAppName() {
        return fill.appName;
    }

    public String getAdSource() {
        return fill.adSource;
    }

    public int getInteractionType() {
        return fill.interactionType;
    }

    public float getAppScore() {
        return fill.appScore;
    }

    public int getECPM() {
        return fill.ecpm;
    }

    public int getMaterialType() {
        return fill.materialType;
    }

    public List<KsImage> getImageList() {
        return fill.images;
    }

    public Bitmap getSdkLogo() {
        if (sdkLogo == null) {
            sdkLogo = Bitmap.createBitmap(36, 14, Bitmap.Config.ARGB_8888);
        }
        return sdkLogo;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /**
     * Each view's click reports onAdClicked; the ad reports onAdShow once, when the container is
     * (or first gets) in a window.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> views, final AdInteractionListener listener) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(v -> KsAdSDK.post(() -> listener.onAdClicked(v, this)));
            }
        }
        KsAdSDK.postWhenAttached(container, () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        });
    }

    /**
     * A view that plays the ad's video once it is in a window: start, then after the play time
     * complete (or the fill's play error).
     */
    public View getVideoView(Context context, KsVideoPlayConfig config) {
        View videoView = new View(context);
        if (fill.materialType == 1) {
            KsAdSDK.postWhenAttached(videoView, () -> {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayStart();
                }
                KsAdSDK.postDelayed(() -> {
                    if (videoPlayListener == null) {
                        return;
                    }
                    if (fill.playErrorCode != 0) {
                        videoPlayListener.onVideoPlayError(fill.playErrorCode, fill.playErrorExtra);
                    } else {
                        videoPlayListener.onVideoPlayComplete();
                    }
                }, KsFullScreenVideoAd.PLAY_MS);
            });
        }
        return videoView;
    }
}
