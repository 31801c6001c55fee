/*
 * Loads native feed ads from the Baidu SDK and hands them to the mediation layer as TTBaseAd
 * objects. loadAd reads the slot's video and Baidu options into fields, builds and sends one
 * request, and the load listener wraps each returned NativeResponse in a BaiduNativeAd, which it
 * also stores in a map keyed by that response. Each wrapper is classified either as a template
 * (express) ad, which renders itself into a FeedNativeView, or as a self-rendered ad, which the
 * app binds through registerViewForInteraction. Baidu exposure callbacks are routed back to the
 * matching wrapper through the map, and the wrapper removes its own entry when destroyed. loadAd
 * must run before any wrapper is built, because wrappers read the context and style fields it
 * sets.
 */
package com.bytedance.msdk.adapter.baidu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.baidu.mobads.component.INativeVideoListener;
import com.baidu.mobads.component.StyleParams;
import com.baidu.mobads.component.XNativeView;
import com.baidu.mobads.constants.XAdSDKProxyVersion;
import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.DownloadImageTask;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.BaiduNativeSmartOptStyleParams;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduNativeAdapter extends TTAbsAdLoaderAdapter {
    /**
     * Comes from the slot's video option and is applied to video views created in
     * registerViewForInteraction.
     */
    private boolean videoMuted;
    private TTVideoOption videoOption;
    /**
     * Set by loadAd and used later by BaiduNativeAd to build the FeedNativeView, the logo layout
     * and the XNativeView, so it must be assigned before a response arrives.
     */
    private Context context;
    private BaiduExtraOptions extraOptions;
    /**
     * Lets onADExposed, which only receives a NativeResponse, find the wrapper it belongs to.
     * Entries are added in onNativeLoad and removed in BaiduNativeAd.onDestroy.
     */
    private Map<NativeResponse, BaiduNativeAd> nativeAdsByResponse = new HashMap<>();
    /**
     * Only non-null when the Baidu extra options supply it. It is read in the BaiduNativeAd
     * constructor to style template ads.
     */
    private BaiduNativeSmartOptStyleParams smartOptStyleParams;

    @Override
    public void loadAd(Context context, Map<String, Object> extraObject) {
        this.context = context;
        // The mute flag, the extra options and the style params are only assigned when the slot
        // carries a video option.
        videoOption = mAdSolt.getTTVideoOption();
        if (videoOption != null) {
            videoMuted = videoOption.isMuted();
            extraOptions = videoOption.getBaiduExtraOption();
            smartOptStyleParams = extraOptions != null ? extraOptions.getBaiduNativeSmartOptStyleParams() : null;
        }
        //声明百度原生广告
        BaiduNative baiduNative = new BaiduNative(this.context, getAdSlotId(), loadAdListener);
        //设置其他可选配置
        int imageWidth = 0, imageHeight = 0;
        // Only positive slot sizes are taken over. Anything zero or below leaves the local value
        // at 0.
        if (mAdSolt.getImgAcceptedWidth() > 0) {
            imageWidth = mAdSolt.getImgAcceptedWidth();
        }
        if (mAdSolt.getImgAcceptedHeight() > 0) {
            imageHeight = mAdSolt.getImgAcceptedHeight();
        }
        //设置请求params
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(extraOptions != null ? extraOptions.getDownloadAppConfirmPolicy() : 1);
        // A size is sent only when both sides are positive. For example, an accepted width of 600
        // with an accepted height of 0 sends no size at all.
        if (imageWidth > 0 && imageHeight > 0) {
            builder.setWidth(imageWidth).setHeight(imageHeight);
        }
        //设置是否仅在WIFI网络下缓存视频
        baiduNative.setCacheVideoOnlyWifi(extraOptions == null || extraOptions.isCacheVideoOnlyWifi());
        // 开启视频缓存
        if (extraOptions == null || extraOptions.isCacheVideoOnlyWifi()) {
            baiduNative.preloadVideoMaterial();
        }
        // The request runs asynchronously. Results come back through loadAdListener.
        baiduNative.makeRequest(builder.build());

    }

    @Override
    public String getAdNetWorkName() {
        return "baidu";
    }

    @Override
    public String getSdkVersion() {
        // Only the major version number is reported, converted to a string.
        return String.valueOf(XAdSDKProxyVersion.getMajorVersionNumber());
    }

    @Override
    public void destroy() {

    }

    /**
     * 广告加载监听
     */
    private BaiduNative.BaiduNativeLoadAdListener loadAdListener = new BaiduNative.BaiduNativeLoadAdListener() {
        @Override
        public void onLoadFail(String message, String errorCode) {
            // Baidu reports the code as a string. BaiduAdapterUtil.toAdError turns it and the
            // message into the mediation AdError.
            Logger.e("TTMediationSDK", "Baidu onLoadFail native message=" + message + "，errorCode=" + errorCode);
            //广告加载错误反馈
            notifyAdFailed(BaiduAdapterUtil.toAdError(errorCode, message));
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // A null or empty list is treated as no fill and reported with code 20001. Null
            // entries inside a non-empty list are skipped.
            if (list != null && list.size() > 0) {
                //广告响应成功，广告以组返回
                List<TTBaseAd> adCache = new ArrayList<>();
                for (NativeResponse nativeResponse : list) {
                    if (nativeResponse != null) {
                        BaiduNativeAd nativeAd = new BaiduNativeAd(nativeResponse);
                        // Registering the wrapper here is what allows a later onADExposed for the
                        // same response to reach it.
                        nativeAdsByResponse.put(nativeResponse, nativeAd);
                        adCache.add(nativeAd);
                    }
                }
                //回调加载成功
                notifyAdLoaded(adCache);
            } else {
                notifyAdFailed(new AdError(20001, "load success, but no ad fill !"));
            }

        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {

        }

        @Override
        public void onVideoDownloadSuccess() {
            // 视频下载成功提示
            Logger.e("TTMediationSDK", "Baidu native ad  ....... onVideoDownloadSuccess:" );
        }

        @Override
        public void onVideoDownloadFailed() {
            // 视频下载失败提示
            Logger.e("TTMediationSDK", "Baidu native ad  ....... onVideoDownloadFailed:" );
        }

        @Override
        public void onLpClosed() {
            // 落地页关闭回调
            Logger.e("TTMediationSDK", "Baidu native ad  ....... onLpClosed:落地页关闭" );
        }

        @Override
        public void onAdClick(NativeResponse nativeResponse) {
            // 判断物料是否是模板类型
            if (BaiduAdapterUtil.isNativeSmartOpt(nativeResponse.getStyleType())) {
                Logger.e("TTMediationSDK", "Baidu native 模板  ....... onAdClick:");
            } else {
                Logger.e("TTMediationSDK", "Baidu native ad  ....... onAdClick:");
            }
        }

        @Override
        public void onADExposed(NativeResponse nativeResponse) {
            // Responses with no map entry, such as ones whose wrapper was already destroyed, are
            // ignored for the show notification but are still logged below.
            if (nativeResponse != null && nativeAdsByResponse.get(nativeResponse) != null) {
                final BaiduNativeAd ad = nativeAdsByResponse.get(nativeResponse);
                Logger.e("TTMediationSDK", "Baidu native 模板  ....... onADExposed:ad=" + nativeResponse.getDesc());
                if (ad != null) {
                    // notifyAdShow is posted to the UI thread, so onAdShow reaches the listener
                    // there whichever thread delivered this callback.
                    ThreadHelper.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ad.notifyAdShow();
                        }
                    });
                }
            }
            // 判断物料是否是模板类型
            if (nativeResponse != null && BaiduAdapterUtil.isNativeSmartOpt(nativeResponse.getStyleType())) {
                Logger.e("TTMediationSDK", "Baidu native 模板  ....... onADExposed:");
            } else {
                Logger.e("TTMediationSDK", "Baidu native ad  ....... onADExposed:");
            }
        }
    };

    /**
     * Wraps one NativeResponse. The constructor copies the ad content and decides between template
     * and self-rendered handling, and the view, render and lifecycle overrides then act on the
     * same response.
     */
    class BaiduNativeAd extends TTBaseAd {
        private NativeResponse nativeResponse;
        private FeedNativeView feedNativeView;

        /**
         * Shared by every developer-supplied click and creative view. It hands the click to Baidu
         * first and then notifies the mediation listener, which is the reverse of the order used
         * by the template view's listener.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户点击了广告素材
                if (nativeResponse != null) {
                    nativeResponse.handleClick(v);
                }
                if (mTTNativeAdListener != null) {
                    //穿山甲的广告监听
                    mTTNativeAdListener.onAdClick();
                }
            }
        };

        /**
         * Needs the outer adapter's context and smartOptStyleParams, which are set in loadAd,
         * because template ads build their FeedNativeView right here.
         */
        BaiduNativeAd(NativeResponse ad) {
            super();
            nativeResponse = ad;
            setTitle(ad.getTitle());
            setAdDescription(ad.getDesc());
            setAppSize((int) ad.getAppSize());
            setIconUrl(ad.getIconUrl());
            setSource(ad.getBrandName());

            setImageUrl(ad.getImageUrl());

            setImageHeight(ad.getMainPicHeight());
            setImageWidth(ad.getMainPicWidth());

            setImages(ad.getMultiPicUrls());

            setPackageName(ad.getAppPackage());

            setAdType(5);
            setIsAppDownload(ad.isDownloadApp());
            if (BaiduNativeAdapter.this.isClientBidding()) {
                // The ECPM level is only read for client bidding. A missing level is stored as -1.
                if (ad.getECPMLevel() != null) {
                    setCpm(Double.valueOf(ad.getECPMLevel()));
                } else {
                    setCpm(-1);
                }
                Logger.d("TTMediationSDK_ECMP", "Baidu 原生Native 返回的 cpm价格：" + getCpm());
            }

            // 下载类广告为4，其余为3
            if (ad.isDownloadApp()) {
                setInteractionType(4);
            } else {
                setInteractionType(3);
            }
            //判断物料是否是模板类型
            if (!BaiduAdapterUtil.isNativeSmartOpt(ad.getStyleType())) {
                // Self-rendered case. Exactly three multi-picture URLs give mode 4. Otherwise a
                // non-empty video URL or a VIDEO material type gives mode 5, and everything else
                // gives mode 3. For example, two pictures and no video URL end up as mode 3.
                setExpressAd(false);
                if (ad.getMultiPicUrls() != null && ad.getMultiPicUrls().size() == 3) {
                    setImageMode(4);
                } else {
                    if (!TextUtils.isEmpty(ad.getVideoUrl()) || ad.getMaterialType() == NativeResponse.MaterialType.VIDEO) {// 存在视频地址代表视频物料
                        setImageMode(5);
                    } else {
                        setImageMode(3);
                    }
                }
            } else {
                setExpressAd(true);
                // Template case. Styles 28, 29, 30, 33 and 34 map to mode 3, styles 35 and 36 map
                // to mode 4, and style 37 or VIDEO material maps to mode 5. Any other style sets
                // no image mode here.
                if (ad.getStyleType() == 28
                        || ad.getStyleType() == 29
                        || ad.getStyleType() == 30
                        || ad.getStyleType() == 33
                        || ad.getStyleType() == 34
                ) {
                    setImageMode(3);
                } else if (ad.getStyleType() == 35
                        || ad.getStyleType() == 36
                ) {
                    setImageMode(4);
                } else if (ad.getStyleType() == 37
                        || ad.getMaterialType() == NativeResponse.MaterialType.VIDEO
                ) {
                    setImageMode(5);
                }

                // Only template ads get a FeedNativeView. For self-rendered ads the field stays
                // null, which is what getAdView and render then see.
                feedNativeView = new FeedNativeView(context);
                if (feedNativeView.getParent() != null) {
                    ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
                }
                // The cast assumes the SDK hands template responses over as XAdNativeResponse.
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
                // Custom title, image and brand styling is applied only when the app supplied
                // style params. Otherwise the view keeps Baidu's default styling.
                if (smartOptStyleParams != null) {
                    // 设置模板广告个性化样式(标题,大图,品牌)
                    StyleParams params = new StyleParams.Builder()
                            .setTitleFontColor(smartOptStyleParams.mTitleFontColor)
                            .setTitleFontSizeSp(smartOptStyleParams.mTitleFontSizeSp)
                            .setTitleFontTypeFace(smartOptStyleParams.mTitleFontTypeFace)

                            .setImageBackground(smartOptStyleParams.mImageBackground)

                            .setBrandLeftDp(smartOptStyleParams.mBrandLeftDp)
                            .setBrandFontColor(smartOptStyleParams.mBrandFontColor)
                            .setBrandFontTypeFace(smartOptStyleParams.mBrandFontTypeFace)

                            .build();
                    feedNativeView.changeViewLayoutParams(params);
                }
                // For template ads the mediation listener is notified first, and the click is then
                // passed to Baidu.
                feedNativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户点击了广告素材
                        if (mTTNativeAdListener != null) {
                            //穿山甲的广告监听
                            mTTNativeAdListener.onAdClick();
                        }
                        // 交给百度处理点击
                        if (nativeResponse != null) {
                            nativeResponse.handleClick(v);
                        }
                    }
                });
            }
        }

        /**
         * Reached only from onADExposed, by way of the UI-thread post.
         */
        private void notifyAdShow() {
            if (mTTNativeAdListener != null) {
                //穿山甲的广告监听
                mTTNativeAdListener.onAdShow();
            }
        }

        /**
         * 为开发者自定义的交互区域设置点击监听
         *
         * @param clickViews    点击区域
         * @param creativeViews 创意区域
         */
        private void bindClickViews(List<View> clickViews, List<View> creativeViews) {
            // Clickable and creative views get the same listener, so both report a click to Baidu
            // and to the mediation listener.
            BaiduAdapterUtil.setClickListener(clickViews, clickListener);
            BaiduAdapterUtil.setClickListener(creativeViews, clickListener);
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup adContainerView, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            // The base class registration runs first. Everything below is Baidu-specific binding
            // added on top of it.
            super.registerViewForInteraction(adContainerView, clickViews, creativeViews, viewBinder);
            //如果是adView是穿山甲的TTNativeAdView
            if (nativeResponse != null && adContainerView instanceof TTNativeAdView) {
                TTNativeAdView ttNativeAdView = (TTNativeAdView) adContainerView;
                ViewGroup logoLayout = ttNativeAdView.findViewById(viewBinder.logoLayoutId);
                //logo布局
                if (logoLayout != null && !BaiduAdapterUtil.isNativeSmartOpt(nativeResponse.getStyleType())) {
                    logoLayout.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ViewGroup.LayoutParams rowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    linearLayout.setLayoutParams(rowLayoutParams);
                    //广告源图标
                    final ImageView baiduIconImageView = new ImageView(context);
                    // The icon is 15x15 dp and the ad mark beside it is 25x13 dp, placed in a
                    // centred horizontal row.
                    baiduIconImageView.setLayoutParams(new LinearLayout.LayoutParams(BaiduAdapterUtil.dp2px(context, 15), BaiduAdapterUtil.dp2px(context, 15)));
                    linearLayout.addView(baiduIconImageView);
                    //广告标识图标
                    final ImageView baiduLogoImageView = new ImageView(context);
                    baiduLogoImageView.setLayoutParams(new LinearLayout.LayoutParams(BaiduAdapterUtil.dp2px(context, 25), BaiduAdapterUtil.dp2px(context, 13)));
                    linearLayout.addView(baiduLogoImageView);
                    // Both images are fetched asynchronously by DownloadImageTask and drawn into
                    // the ImageViews once downloaded.
                    new DownloadImageTask(baiduIconImageView).execute(nativeResponse.getBaiduLogoUrl());
                    new DownloadImageTask(baiduLogoImageView).execute(nativeResponse.getAdLogoUrl());
                    // The layout is cleared first, so binding the same container again replaces
                    // the logo row instead of adding a second one.
                    logoLayout.removeAllViews();
                    // The logo layout is forced to 38x13 dp, whatever size the app's layout gave
                    // it.
                    ViewGroup.LayoutParams layoutParams = logoLayout.getLayoutParams();
                    layoutParams.width = BaiduAdapterUtil.dp2px(context, 38);
                    layoutParams.height = BaiduAdapterUtil.dp2px(context, 13);
                    logoLayout.setLayoutParams(layoutParams);
                    logoLayout.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                //mediaView布局
                TTMediaView mediaView = ttNativeAdView.findViewById(viewBinder.mediaViewId);
                if (mediaView != null) {
                    // Mode 5 was set in the constructor for video material. Only then is an
                    // XNativeView placed into the media view, and other modes leave the media view
                    // untouched.
                    if (getImageMode() == 5) {
                        //判断是否为视屏素材
                        final XNativeView nativeView = new XNativeView(context);
                        nativeView.setNativeItem(nativeResponse);
                        // Uses the mute flag read from the slot's video option in loadAd.
                        nativeView.setVideoMute(videoMuted);
                        // Baidu player events are mapped one-to-one onto the mediation video
                        // listener. Each one is skipped when no video listener is set.
                        nativeView.setNativeVideoListener(new INativeVideoListener() {
                            @Override
                            public void onRenderingStart() {
                                //开始播放
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoStart();
                                }
                            }

                            @Override
                            public void onPause() {
                                //暂停播放
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoPause();
                                }

                            }

                            @Override
                            public void onResume() {
                                //恢复播放
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoResume();
                                }
                            }

                            @Override
                            public void onCompletion() {
                                //播放完成
                                if (mTTVideoListener != null) {
                                    mTTVideoListener.onVideoCompleted();
                                }
                            }

                            @Override
                            public void onError() {
                                // 播放错误
                                if (mTTVideoListener != null) {
                                    // Player errors carry no detail from Baidu, so a generic
                                    // AdError with code 0 and its standard message is reported.
                                    mTTVideoListener.onVideoError(new AdError(0, AdError.getMessage(0)));
                                }
                            }
                        });
                        // Any earlier child of the media view is removed before the new player
                        // view is added, so rebinding does not stack players.
                        mediaView.removeAllViews();
                        mediaView.addView(nativeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // A click on the video view only notifies the mediation listener.
                        // handleClick is not called here, unlike in clickListener.
                        nativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                            @Override
                            public void onNativeViewClick(XNativeView view) {
                                //广告点击
                                if (mTTNativeAdListener != null) {
                                    mTTNativeAdListener.onAdClick();
                                }
                            }
                        });
                        // render is called only after the view is in the media view and its
                        // listener is attached.
                        nativeView.render();
                    }
                }
                //曝光上报
                nativeResponse.recordImpression(adContainerView);
                // 自定义按钮区域
                bindClickViews(clickViews, creativeViews);
            }
        }

        @Override
        public void render() {
            super.render();
            // Only template ads render successfully. The impression is recorded on the
            // FeedNativeView, onAdShow fires, and an express listener gets onRenderSuccess with
            // the view and the sizes -1 and -2.
            if (nativeResponse != null && BaiduAdapterUtil.isNativeSmartOpt(nativeResponse.getStyleType())) {
                //曝光上报
                nativeResponse.recordImpression(feedNativeView);
                if (mTTNativeAdListener != null) {
                    mTTNativeAdListener.onAdShow();
                }
                if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    //渲染成功
                    ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderSuccess(feedNativeView, -1.0F, -2.0F);
                }
            } else {
                //渲染失败
                if (mTTNativeAdListener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) mTTNativeAdListener).onRenderFail(feedNativeView, AdError.getMessage(104), 104);
                }
            }
        }

        @Override
        public View getAdView() {
            // Returns null for self-rendered ads, since only template ads create a FeedNativeView.
            return feedNativeView;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (nativeResponse != null) {
                // Only download-type ads have an app download to pause. For other ads this does
                // nothing beyond the base class call.
                if (nativeResponse.isDownloadApp()) {
                    nativeResponse.pauseAppDownload();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (nativeResponse != null) {
                if (nativeResponse.isDownloadApp()) {
                    // Resumes the app download paused in onPause, again only for download-type
                    // ads.
                    nativeResponse.resumeAppDownload();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (nativeAdsByResponse != null && nativeResponse != null) {
                // Dropping the entry means later exposure callbacks for this response are ignored,
                // and the map no longer holds the wrapper.
                nativeAdsByResponse.remove(nativeResponse);
            }
        }

        @Override
        public int getAdType() {
            // The ad type is read from the outer adapter's slot at call time, not from the value
            // passed to setAdType in the constructor.
            return BaiduNativeAdapter.this.mAdSolt.getAdType();
        }

        @Override
        public void registerViewForInteraction(@NonNull ViewGroup adContainerView, List<View> clickViews, TTViewBinder viewBinder) {
            // The overload without creative views passes null for them and takes the same binding
            // path as the full version.
            registerViewForInteraction(adContainerView, clickViews, null, viewBinder);
        }
    }

}
