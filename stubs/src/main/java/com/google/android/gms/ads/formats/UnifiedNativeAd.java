/*
 * Stand-in for the AdMob SDK's unified native ad: the assets a fill was registered with
 * (AdLoader.addFill), its video controller, and the ad listener of the request that got it, which
 * hears of clicks and the impression from {@link UnifiedNativeAdView}.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.List;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /**
     * Empty here, unlike AdMob, whose mute listener declares onAdMuted. The same holds for the
     * unconfirmed-click listener below, which lacks AdMob's callbacks.
     */
    public interface MuteThisAdListener {
    }

    public interface UnconfirmedClickListener {
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final NativeAd.Image icon;
    private final List<NativeAd.Image> images;
    private final Double starRating;
    private final String store;
    private final VideoController videoController;
    private AdListener adListener;
    private MuteThisAdListener muteThisAdListener;
    private UnconfirmedClickListener unconfirmedClickListener;
    private boolean destroyed;
    private boolean shown;

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser,
                           NativeAd.Image icon, List<NativeAd.Image> images, Double starRating,
                           String store, boolean hasVideo) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.icon = icon;
        this.images = images;
        this.starRating = starRating;
        this.store = store;
        this.videoController = new VideoController(hasVideo);
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * Set by the loader that served this ad.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Both this listener and the unconfirmed-click one are only stored and never called, unlike
     * AdMob, which reports mutes and unconfirmed clicks to them.
     */
    public void setMuteThisAdListener(MuteThisAdListener listener) {
        muteThisAdListener = listener;
    }

    public void setUnconfirmedClickListener(UnconfirmedClickListener listener) {
        unconfirmedClickListener = listener;
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    /**
     * True the first time the ad is shown only.
     */
    boolean markShown() {
        boolean first = !shown;
        shown = true;
        return first;
    }

    void reportClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdOpened();
        }
    }

    void reportImpression() {
        if (!destroyed && adListener != null) {
            adListener.onAdImpression();
        }
    }
}
