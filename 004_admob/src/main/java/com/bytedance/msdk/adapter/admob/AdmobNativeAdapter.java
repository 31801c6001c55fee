/*
 * Loads a batch of Google unified native ads for one slot and hands them to the mediation base
 * class, then wires a loaded ad into the caller's layout when it is shown. loadAd resets the
 * shared list and pending counter, then starts one AdmobNativeAd request per load count. Each
 * request's loaded or failed callback decrements the shared counter, and the callback that brings
 * it to 0 reports either the collected list or a failure. A loaded ad copies its assets into its
 * TTBaseAd fields. registerViewForInteraction then wraps the container's children in a
 * UnifiedNativeAdView, maps binder ids to asset views, and forwards clicks, impressions and video
 * events to the base listeners.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdmobNativeAdapter extends TTAbsAdLoaderAdapter {
    /**
     * Saved by loadAd and used later to build the UnifiedNativeAdView and MediaView, so
     * registration only works after loadAd has run.
     */
    private Context context;
    private TTVideoOption videoOption;

    /**
     * Shared by every request of the current batch. Successful callbacks append to it, and its
     * size decides whether the last callback reports success or failure.
     */
    private List<TTBaseAd> nativeAds = new ArrayList<>();
    /**
     * Requests of the batch still unanswered. Example: with a load count of 3, if two load and one
     * fails, the third callback to arrive sees 0 and delivers a list of 2 ads.
     */
    private AtomicInteger pendingLoadCount = new AtomicInteger();

    @Override
    public void loadAd(Context context, Map<String, Object> map) {
        this.context = context;
        // List and counter are reset before any request is started, so the new batch's callbacks
        // never count ads or requests from an earlier call.
        nativeAds.clear();
        pendingLoadCount.set(getAdLoadCount());
        // Read once per batch. Each request's loadNativeAd reads this field for its start-muted
        // setting.
        videoOption = mAdSolt.getTTVideoOption();
        // 配置admob视频接口对象
        AdmobAdapterUtils.setAdmobVideoOption(this.context, videoOption, getAdSlotId());
        // Each iteration creates a separate AdmobNativeAd that adds itself to nativeAds only if
        // its own ad loads with the required assets.
        for (int i = 0; i < getAdLoadCount(); i++) {
            new AdmobNativeAd().loadNativeAd(this.context, getAdSlotId(), map);
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    class AdmobNativeAd extends TTBaseAd {
        UnifiedNativeAd nativeAd;

        /**
         * extData is read without a null check, so callers must pass a non-null map; its values
         * are cast to String.
         */
        private void loadNativeAd(@NonNull Context context, String adSlotId, Map<String, Object> extData) {
            AdLoader.Builder builder = new AdLoader.Builder(context, adSlotId);

            NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
            // Without a video option, start-muted is left unset and the library default applies.
            if (videoOption != null) {
                nativeAdOptionsBuilder.setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(videoOption.isMuted()).build());
            }
            AdmobNativeAdOptions admobNativeAdOptions = mAdSolt.getAdmobNativeAdOptions();
            // With no AdmobNativeAdOptions, both image flags default to true and AdChoices goes to
            // the top-right corner; otherwise all three values come from the options object.
            boolean isReturnUrlsForImageAssets = admobNativeAdOptions == null || admobNativeAdOptions.isReturnUrlsForImageAssets();
            nativeAdOptionsBuilder.setReturnUrlsForImageAssets(isReturnUrlsForImageAssets);
            boolean isRequestMultipleImage = admobNativeAdOptions == null || admobNativeAdOptions.isRequestMultipleImages();
            nativeAdOptionsBuilder.setRequestMultipleImages(isRequestMultipleImage);
            int adChoicesPlacement = admobNativeAdOptions == null ? NativeAdOptions.ADCHOICES_TOP_RIGHT : admobNativeAdOptions.getAdChoicesPlacement();
            nativeAdOptionsBuilder.setAdChoicesPlacement(adChoicesPlacement);

            NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();

            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Decremented before the checks so the tests below already count this response
                    // as finished.
                    pendingLoadCount.decrementAndGet();
                    // An ad that lacks a required asset still counts as finished and is never added
                    // to nativeAds. Like a failed request, it reports failure 20001 for a single
                    // request or as the last one with no ad collected, and as the last one with
                    // ads collected it delivers them.
                    if (!hasRequiredAssets(unifiedNativeAd)) {
                        Logger.e("AdmobNativeAdapter", "The Google native unified ad is missing one or more required assets, failing request.");
                        if (getAdLoadCount() == 1 || (pendingLoadCount.get() == 0 && nativeAds.size() == 0)) {
                            notifyAdFailed(AdErrorUtil.getAdmobError(20001));
                        } else if (pendingLoadCount.get() == 0) {
                            notifyAdLoaded(nativeAds);
                        }
                        return;
                    }
                    // nativeAd must be set before populateFromAd and before registration, which
                    // passes it to the UnifiedNativeAdView and its video controller.
                    nativeAd = unifiedNativeAd;
                    populateFromAd(nativeAd);
                    nativeAds.add(AdmobNativeAd.this);
                    // A single request delivers its ad alone. Otherwise the list is delivered by the
                    // callback (this one, or a failure) that brings the counter to 0.
                    if (getAdLoadCount() == 1) {
                        notifyAdLoaded(AdmobNativeAd.this);
                    } else if (pendingLoadCount.get() == 0) {
                        notifyAdLoaded(nativeAds);
                    }
                }
            }).withAdListener(new AdListener() {
                // The ad opening is reported to the listener as a click.
                public void onAdOpened() {
                    Logger.d("ADMOB_EVENT", "Admob--AdmobNativeAdapter广告--onAdClicked ");
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }

                // Impressions reach the listener as onAdShow, after the superclass handler runs.
                public void onAdImpression() {
                    Logger.d("ADMOB_EVENT", "Admob--AdmobNativeAdapter广告--onAdImpression ");
                    super.onAdImpression();
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Decremented first, as in the loaded callback, so both paths share the same
                    // count.
                    pendingLoadCount.decrementAndGet();
                    // A failure is reported for a single request. It is also reported when the
                    // last pending request fails and no ad was collected; when ads were collected,
                    // the last pending request's failure delivers them.
                    if (getAdLoadCount() == 1 || (pendingLoadCount.get() == 0 && nativeAds != null
                            && nativeAds.size() == 0)) {
                        notifyAdFailed(AdErrorUtil.getAdmobError(errorCode));
                    } else if (pendingLoadCount.get() == 0 && nativeAds != null) {
                        notifyAdLoaded(nativeAds);
                    }
                }
            }).withNativeAdOptions(nativeAdOptions).build();

            final AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // Every request carries the agent label "TT_SDK"; content URL and test device are
            // added only when present and non-empty.
            requestBuilder.setRequestAgent("TT_SDK");
            String contentUrl = (String) extData.get("contentUrl");
            if (!TextUtils.isEmpty(contentUrl)) {
                requestBuilder.setContentUrl(contentUrl);
            }

            String testDevicesID = (String) extData.get("testDevices");
            if (!TextUtils.isEmpty(testDevicesID)) {
                requestBuilder.addTestDevice(testDevicesID);
            }

            // The load starts only when the builder produced a loader; its callbacks then drive
            // the shared counter.
            if (adLoader != null) {
                adLoader.loadAd(requestBuilder.build());
            }
        }

        /**
         * Copies text, icon, images, rating and store into base fields, with interaction type
         * fixed at 4. More than one image stores all URIs with mode 4; exactly one non-null image
         * stores its URL and size with mode 3. Video content then overrides the mode with 5, so an
         * ad with 2 images and video keeps the image list but ends in mode 5.
         */
        private void populateFromAd(UnifiedNativeAd googleNativeAd) {
            setTitle(googleNativeAd.getHeadline());
            setAdDescription(googleNativeAd.getBody());
            setActionText(googleNativeAd.getCallToAction());
            setInteractionType(4);
            setSource(googleNativeAd.getAdvertiser());
            if (googleNativeAd.getIcon() != null && googleNativeAd.getIcon().getUri() != null) {
                setIconUrl(googleNativeAd.getIcon().getUri().toString());
            }
            if (googleNativeAd.getImages() != null) {
                if (googleNativeAd.getImages().size() > 1) {
                    List<String> imgList = new ArrayList<>();
                    for (NativeAd.Image image : googleNativeAd.getImages()) {
                        imgList.add(image.getUri().toString());
                    }
                    setImages(imgList);
                    setImageMode(4);
                } else if (googleNativeAd.getImages().size() == 1 && googleNativeAd.getImages().get(0) != null) {
                    setImageUrl(googleNativeAd.getImages().get(0).getUri().toString());
                    setImageWidth(googleNativeAd.getImages().get(0).getWidth());
                    setImageHeight(googleNativeAd.getImages().get(0).getHeight());
                    setImageMode(3);
                }
            }
            if (googleNativeAd.getVideoController() != null && googleNativeAd.getVideoController().hasVideoContent()) {
                setImageMode(5);
            }
            // A missing star rating is stored as 0.
            setRating(googleNativeAd.getStarRating() != null ? googleNativeAd.getStarRating() : 0);
            setStore(googleNativeAd.getStore());
            // Records ad type 5, the value getAdType returns.
            setAdType(this.getAdType());
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            if (container instanceof TTNativeAdView) {
                TTNativeAdView ttNativeAdView = ((TTNativeAdView) container);
                UnifiedNativeAdView unifiedNativeAdView;
                if (ttNativeAdView.getChildAt(0) instanceof UnifiedNativeAdView) {
                    unifiedNativeAdView = (UnifiedNativeAdView) ttNativeAdView.getChildAt(0);
                } else {
                    unifiedNativeAdView = new UnifiedNativeAdView(context);
                    // The root tag marks the wrapper this adapter created; each moved child gets
                    // its own tag in the loop below.
                    unifiedNativeAdView.setTag(R.id.tt_admob_developer_view_root_tag_key, "tt_admob_native_view_root_tag");
                    // The loop always takes the current first child, tags it, and moves it into the
                    // wrapper with its own layout params, after the children already moved (so they
                    // keep their order), until the container is empty.
                    while (ttNativeAdView.getChildCount() > 0) {
                        View child = ttNativeAdView.getChildAt(0);
                        int index = unifiedNativeAdView.getChildCount();
                        ttNativeAdView.removeViewInLayout(child);
                        if (child != null) {
                            child.setTag(R.id.tt_admob_developer_view_tag_key, "tt_admob_native_view_tag");
                            unifiedNativeAdView.addView(child, index, child.getLayoutParams());
                        }
                    }
                    // Clears the container before the wrapper is added, so the wrapper ends up as
                    // its only child.
                    ttNativeAdView.removeAllViews();
                    // The wrapper fills the container, and the caller's views now sit inside it.
                    ttNativeAdView.addView(unifiedNativeAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // findViewById searches the whole tree, so views moved into the wrapper are still
                // found; a binder id absent from the layout yields null for that asset.
                unifiedNativeAdView.setHeadlineView(ttNativeAdView.findViewById(viewBinder.titleId));
                unifiedNativeAdView.setAdvertiserView(ttNativeAdView.findViewById(viewBinder.sourceId));
                unifiedNativeAdView.setBodyView(ttNativeAdView.findViewById(viewBinder.decriptionTextId));
                unifiedNativeAdView.setCallToActionView(ttNativeAdView.findViewById(viewBinder.callToActionId));
                unifiedNativeAdView.setImageView(ttNativeAdView.findViewById(viewBinder.mainImageId));
                unifiedNativeAdView.setIconView(ttNativeAdView.findViewById(viewBinder.iconImageId));
                // A MediaView is attached only when the binder names a media view id and
                // populateFromAd set mode 5 for video content.
                if (viewBinder.mediaViewId != 0 && getImageMode() == 5) {
                    TTMediaView ttMediaView = ttNativeAdView.findViewById(viewBinder.mediaViewId);
                    // Emptying the TTMediaView first means repeated registrations leave a single
                    // MediaView in it.
                    ttMediaView.removeAllViews();
                    MediaView mediaView = new MediaView(context);
                    ttMediaView.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    unifiedNativeAdView.setMediaView(mediaView);
                    if (nativeAd.getVideoController() != null) {
                        // Start, pause and end reach mTTVideoListener; play and mute events are
                        // ignored.
                        nativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoStart() {
                                //视频播放开始
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoStart();
                                }
                            }

                            @Override
                            public void onVideoPlay() {
                            }

                            @Override
                            public void onVideoPause() {
                                //视频暂停
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoPause();
                                }
                            }

                            @Override
                            public void onVideoEnd() {
                                // 视频播放结束
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoCompleted();
                                }
                            }

                            @Override
                            public void onVideoMute(boolean muted) {
                            }
                        });
                    }
                }
                // Called after every asset view is assigned, so the ad is bound to the completed
                // view.
                unifiedNativeAdView.setNativeAd(nativeAd);
            }
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, TTViewBinder viewBinder) {
            // Delegates to the four-argument form with no creative views.
            registerViewForInteraction(container, clickViews, null, viewBinder);
        }

        @Override
        public void unregisterView() {
            // Only the video callbacks are detached; the view hierarchy built at registration
            // stays in place.
            if (nativeAd != null) {
                VideoController videoController = nativeAd.getVideoController();
                if (videoController != null) {
                    videoController.setVideoLifecycleCallbacks(null);
                }
            }
        }

        @Override
        public int getAdType() {
            // The ad type reported for every native ad from this adapter.
            return 5;
        }

        @Override
        public void onDestroy() {
            // Releases the Google ad and clears its mute and unconfirmed-click listeners before
            // the base-class teardown.
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd.setMuteThisAdListener(null);
                nativeAd.setUnconfirmedClickListener(null);
            }
            super.onDestroy();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Requires headline, body, a non-empty image list with a non-null first image, an icon and a
     * call to action; advertiser, rating, store and video are optional.
     */
    private boolean hasRequiredAssets(UnifiedNativeAd googleNativeAd) {
        if (googleNativeAd != null
                && googleNativeAd.getHeadline() != null
                && googleNativeAd.getBody() != null
                && googleNativeAd.getImages() != null
                && googleNativeAd.getImages().size() > 0
                && googleNativeAd.getImages().get(0) != null
                && googleNativeAd.getIcon() != null
                && googleNativeAd.getCallToAction() != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getSdkVersion() {
        // Reports the version string of the Google Mobile Ads library in use.
        return MobileAds.getVersionString();
    }

}
