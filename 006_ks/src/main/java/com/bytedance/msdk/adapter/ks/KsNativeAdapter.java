/*
 * Bridges the Kuaishou ad SDK into the mediation layer for feed ads. loadAd turns the slot id into
 * a KsScene, then uses the slot's style type to request template feed ads (type 1) or
 * self-rendered native ads (type 2). Each loaded SDK ad is wrapped in an inner TTBaseAd
 * (TTKsExpressAd or TTKsNativeAd), and the whole list goes to notifyAdLoaded, while SDK errors and
 * empty results go to notifyAdFailed. The wrappers share the adapter's context and videoOption,
 * which loadAd sets before any request starts. They forward the SDK's click, show, dislike and
 * video events to the mediation listeners set on them.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 快手的模板广告和自渲染广告适配器
 */
public class KsNativeAdapter extends TTAbsAdLoaderAdapter {
    /**
     * Context from the latest loadAd call; the wrappers use it to build feed views, logo image
     * views and video views.
     */
    private Context context;
    /**
     * Video settings read from the slot in loadAd; only TTKsExpressAd reads it, to switch sound on
     * when the option is not muted.
     */
    private TTVideoOption videoOption;

    @Override
    public void loadAd(Context context, Map<String, Object> map) {
        // Stored first so that wrappers built later in the SDK callbacks can create views with it.
        this.context = context;

        long adId;
        try {
            // The slot id arrives as a string but the SDK needs a numeric posId; a null or
            // non-numeric value such as "abc" throws NumberFormatException, which is reported as
            // error 40025 and ends the load.
            adId = Long.valueOf(getAdSlotId());
        } catch (Exception e) {
            notifyAdFailed(PangleAdapterUtils.buildAdError(40025, "ad slotId error!"));
            return;
        }
        // The scene carries the posId and the number of ads requested, taken from getAdLoadCount.
        KsScene scene = new KsScene.Builder(adId) // 此id为快手为您申请的posId
                .adNum(getAdLoadCount()) // 请求数量
                .build();
        // Read before the request so it is ready when each TTKsExpressAd constructor runs.
        videoOption = super.mAdSolt.getTTVideoOption();
        // Style type 1 selects template ads that the SDK renders itself, and 2 selects
        // self-rendered ads whose fields and views the app binds; other values start no request.
        if (super.mAdSolt.getAdStyleType() == 1) {
            //模板渲染
            loadFeedAd(scene);
        } else if (super.mAdSolt.getAdStyleType() == 2) {
            //自渲染
            loadNativeAd(scene);
        }
    }

    @Override
    public String getAdNetWorkName() {
        // Network key reported to the mediation layer for this adapter.
        return "ks";
    }

    @Override
    public String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * Nothing is released at adapter level; self-rendered ads detach their SDK listener in
     * TTKsNativeAd.onDestroy.
     */
    @Override
    public void destroy() {

    }

    /**
     * 加载模板渲染的feed广告
     *
     * @param scene 快手广告请求参数
     */
    private void loadFeedAd(KsScene scene) {
        // The SDK calls one of these methods when the request finishes; its error code and message
        // are passed through unchanged in the AdError.
        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            public void onError(int code, String msg) {
                Logger.e("TTMediationSDK", "加载ks feed模板广告失败：code:" + code + "   msg:" + msg);
                notifyAdFailed(PangleAdapterUtils.buildAdError(code, msg));
            }

            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                if (adList == null) {
                    Logger.e("TTMediationSDK", "加载ks feed模板广告广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", "加载ks feed模板广告广告成功，数量:" + adList.size());
                }
                // A null or empty list counts as failure with code 20001, so notifyAdLoaded never
                // receives an empty list.
                if (adList == null || adList.isEmpty()) {
                    notifyAdFailed(PangleAdapterUtils.buildAdError(20001, AdError.getMessage(20001)));
                    return;
                }
                List<TTBaseAd> ads = new ArrayList<>();

                // One wrapper per SDK ad, kept in the SDK's order, and all are reported in a
                // single notifyAdLoaded call.
                for (KsFeedAd ksFeedAd : adList) {
                    ads.add(new TTKsExpressAd(ksFeedAd));
                }
                notifyAdLoaded(ads);
            }
        });
    }


    /**
     * 加载自渲染的nativeAd广告
     *
     * @param scene 快手广告请求参数
     */
    private void loadNativeAd(KsScene scene) {
        // Same flow as loadFeedAd, but with the native listener and TTKsNativeAd wrappers.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            public void onError(int code, String msg) {
                Logger.e("TTMediationSDK", "加载ks feed自渲染广告失败：code:" + code + "   msg:" + msg);
                notifyAdFailed(PangleAdapterUtils.buildAdError(code, msg));
            }

            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if (adList == null) {
                    Logger.e("TTMediationSDK", "加载ks feed自渲染广告广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", "加载ks feed自渲染广告广告成功，数量:" + adList.size());
                }
                if (adList == null || adList.isEmpty()) {
                    notifyAdFailed(PangleAdapterUtils.buildAdError(20001, AdError.getMessage(20001)));
                    return;
                }
                List<TTBaseAd> ads = new ArrayList<>();
                for (KsNativeAd ksNativeAd : adList) {
                    ads.add(new TTKsNativeAd(ksNativeAd));
                }
                notifyAdLoaded(ads);
            }
        });
    }

    /**
     * feedAd模版类型
     */
    class TTKsExpressAd extends TTBaseAd {
        /**
         * SDK template ad behind this wrapper; render and getAdView each ask it for its feed view.
         */
        KsFeedAd feedAd;
        /**
         * Set by setDislikeCallback and notified when the SDK's dislike button is clicked; it
         * stays null until then.
         */
        TTDislikeCallback dislikeCallback;

        public TTKsExpressAd(KsFeedAd ksFeedAd) {
            this.feedAd = ksFeedAd;
            // With client bidding, the SDK's eCPM becomes this ad's cpm, and zero or negative
            // reports are clamped to 0, so a report of -1 gives cpm 0 while 350 gives 350.0.
            if (KsNativeAdapter.this.isClientBidding()) {
                double price = 0;
                int report = ksFeedAd.getECPM();
                Logger.d("TTMediationSDK_ECMP", "ks " + "模板广告返回的 cpm价格：" + report);
                if (report > 0) {
                    price = report;
                }

                setCpm(price);
            }
            setExpressAd(true);
            // Listeners may be attached after construction, so each event checks them for null
            // when it fires rather than here.
            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                public void onAdClicked() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdClick();
                    }
                }

                public void onAdShow() {
                    if (mTTNativeAdListener != null) {
                        mTTNativeAdListener.onAdShow();
                    }
                }

                @Override
                public void onDislikeClicked() {
                    if (dislikeCallback != null) {
                        // The SDK gives no dislike reason, so index -1 and a fixed text are
                        // reported.
                        dislikeCallback.onSelected(-1, "ks type ,no value");
                    }
                }
            });
            // Sound is only switched on when an option exists and is not muted; with no option the
            // SDK default stays.
            if (videoOption != null) {
                if (!videoOption.isMuted()) {
                    ksFeedAd.setVideoSoundEnable(true);
                }
            }
        }

        @Override
        public void render() {
            super.render();
            if (feedAd != null) {
                // A non-null feed view means success and is reported with width -1 and height -2,
                // the values of MATCH_PARENT and WRAP_CONTENT. A null view or a missing ad is
                // reported as render failure 106. Only a TTNativeExpressAdListener receives either
                // result.
                View adView = feedAd.getFeedView(context);
                if (adView != null) {
                    if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                        ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderSuccess(adView, -1, -2);
                    }
                    return;
                } else if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderFail(null, AdError.getMessage(106), 106);
                }
            } else {
                if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderFail(null, AdError.getMessage(106), 106);
                }
            }
        }


        @Override
        public int getAdType() {
            // Same ad type 5 that the native wrapper sets.
            return 5;
        }

        @Override
        public View getAdView() {
            if (feedAd != null) {
                // Asks the SDK for the view again on each call, using the adapter's context.
                return feedAd.getFeedView(context);
            } else {
                return null;
            }
        }

        @Override
        public boolean hasDislike() {
            // The template ad carries its own dislike button, whose click reaches dislikeCallback.
            return true; //是否有dislike
        }

        @Override
        public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
            // The activity is not used; only the callback is kept for onDislikeClicked.
            this.dislikeCallback = callback;

        }


    }

    /**
     * feed自渲染类型
     */
    class TTKsNativeAd extends TTBaseAd {
        KsNativeAd nativeAd;


        public TTKsNativeAd(KsNativeAd ksNativeAd) {
            this.nativeAd = ksNativeAd;
            // Copies the SDK ad's text, icon, source and score into the base ad fields that the
            // app binds to its own layout; the app name serves as the title.
            setActionText(nativeAd.getActionDescription());
            setAdDescription(ksNativeAd.getAdDescription());
            setIconUrl(nativeAd.getAppIconUrl());
            setAdType(5);
            setTitle(ksNativeAd.getAppName());
            setSource(nativeAd.getAdSource());
            setIsAppDownload(ksNativeAd.getInteractionType() == 1);
            setExpressAd(false);
            setStore(String.valueOf(ksNativeAd.getAppScore()));
            // Maps the SDK interaction type to the mediation value: 1 (download) becomes 4, 2
            // becomes 3, and any other value becomes -1.
            if (ksNativeAd.getInteractionType() == 1) {
                setInteractionType(4);
            } else if (ksNativeAd.getInteractionType() == 2) {
                setInteractionType(3);
            } else {
                setInteractionType(-1);
            }
            // Same clamping rule as TTKsExpressAd, but the report is held as a double.
            if (KsNativeAdapter.this.isClientBidding()) {
                double price = 0;
                double report = ksNativeAd.getECPM();
                Logger.d("TTMediationSDK_ECMP", "ks " + "native 返回的 cpm价格：" + report);
                if (report > 0) {
                    price = report;
                }
                setCpm(price);
            }

            //图片和视频字段
            if (ksNativeAd.getMaterialType() == 1) {
                // Material type 1 is video and sets image mode 5 with no image fields; the video
                // view is added later in registerViewForInteraction.
                setImageMode(5);
                //视频
            } else if (ksNativeAd.getMaterialType() == 2) {
                //单图
                if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty() && nativeAd.getImageList().get(0) != null) {
                    // A single image is only set when the first list entry exists, taking its URL,
                    // height and width; otherwise no image mode is set here.
                    setImageMode(3);
                    KsImage image = nativeAd.getImageList().get(0);
                    setImageUrl(image.getImageUrl());
                    setImageHeight(image.getHeight());
                    setImageWidth(image.getWidth());
                }

            } else if (ksNativeAd.getMaterialType() == 3) {
                //组图
                if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0) {
                    // For a group image, each image's URL is collected in list order.
                    setImageMode(4);
                    List<String> list = new ArrayList<>();
                    for (KsImage image : nativeAd.getImageList()) {
                        list.add(image.getImageUrl());
                    }
                    setImages(list);
                }

            } else {
                // Unknown material types get image mode -1.
                setImageMode(-1);
            }
            // The field initializer has already run before this constructor body, so the listener
            // is non-null; onDestroy detaches it again.
            nativeAd.setVideoPlayListener(videoPlayListener);
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            // The base class registers first, before the SDK is given the views.
            super.registerViewForInteraction(container, clickViews, creativeViews, viewBinder);
            if (clickViews != null && creativeViews != null) {
                // Creative views are merged into clickViews so the SDK treats them as clickable
                // too; this changes the caller's list in place.
                clickViews.addAll(creativeViews);
            }
            // Views are only handed to the SDK when the container is a TTNativeAdView.
            if (container instanceof TTNativeAdView) {
                if (nativeAd != null) {
                    //自渲染的广告，需要注册相应的view
                    nativeAd.registerViewForInteraction(container, clickViews, interactionListener);
                }
                //设置logo
                if (nativeAd != null && nativeAd.getSdkLogo() != null) {
                    // If the binder's logo slot is a ViewGroup, its children are replaced by a
                    // centred ImageView of the SDK logo; if it is an ImageView, the logo is set on
                    // it directly; any other view is only made visible.
                    View logoLayout = container.findViewById(viewBinder.logoLayoutId);
                    if (logoLayout != null) {
                        logoLayout.setVisibility(View.VISIBLE);
                        if (logoLayout instanceof ViewGroup) {
                            ViewGroup logoLayoutGroup = (ViewGroup) logoLayout;
                            logoLayoutGroup.removeAllViews();
                            ImageView imgLog = new ImageView(context);
                            imgLog.setImageBitmap(nativeAd.getSdkLogo());
                            imgLog.setScaleType(ImageView.ScaleType.CENTER);
                            logoLayoutGroup.addView(imgLog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (logoLayout instanceof ImageView) {
                            ImageView imgLog = (ImageView) logoLayout;
                            imgLog.setImageBitmap(nativeAd.getSdkLogo());
                        }
                    }
                }
                // This fails if the view found under mediaViewId is not a TTMediaView.
                TTMediaView mediaView = container.findViewById(viewBinder.mediaViewId);
                if (mediaView != null && nativeAd != null) {
                    // Old content is cleared first so that registering again does not stack a
                    // second video view.
                    mediaView.removeAllViews();
                    // The SDK video view is requested with no extra options and added to fill the
                    // media view.
                    View view = nativeAd.getVideoView(context, null);
                    mediaView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

            }
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup container, List<View> clickViews, TTViewBinder viewBinder) {
            // Delegates with no creative views, so clickViews is passed on unchanged.
            registerViewForInteraction(container, clickViews, null, viewBinder);
        }


        @Override
        public int getAdType() {
            return 5;
        }

        /**
         * 快手自渲染广告交互事件监听
         */
        KsNativeAd.AdInteractionListener interactionListener = new KsNativeAd.AdInteractionListener() {
            // Passed to the SDK in registerViewForInteraction; clicks and impressions reach
            // mTTNativeAdListener only if it is set.
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                if (mTTNativeAdListener != null) {
                    mTTNativeAdListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                if (mTTNativeAdListener != null) {
                    mTTNativeAdListener.onAdShow();
                }
            }
        };

        @Override
        public void onDestroy() {
            // Detaching the listener and dropping the reference stops further video callbacks into
            // this wrapper, and later registerViewForInteraction calls skip the SDK steps because
            // nativeAd is null.
            if (nativeAd != null) {
                nativeAd.setVideoPlayListener(null);
                nativeAd = null;
            }
            super.onDestroy();
        }

        /**
         * Set on the SDK ad in the constructor; forwards playback start, completion and errors to
         * mTTVideoListener when one is set.
         */
        KsNativeAd.VideoPlayListener videoPlayListener = new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                if (mTTVideoListener != null) {
                    mTTVideoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (mTTVideoListener != null) {
                    mTTVideoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (mTTVideoListener != null) {
                    // The SDK's code becomes the AdError code, while its extra value is placed in
                    // the message.
                    mTTVideoListener.onVideoError(new AdError(code, "Android MediaPlay Error Code :" + extra));
                }
            }
        };

    }

}
