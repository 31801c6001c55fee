/*
 * Loads native ads from Mintegral and hands them to the mediation layer as TTBaseAd objects.
 * loadAd resets a shared counter and ad list, then starts several MTNativeAd requests, and each
 * one owns its own MtgNativeHandler that asks for a single campaign. Each load callback, whether
 * it succeeds, comes back empty or fails, bumps the counter. The callback whose count reaches the
 * slot's ad count delivers the collected list or reports a failure. After delivery,
 * registerViewForInteraction stores the container and clickable views that unregisterView later
 * passes back to the handler, and onDestroy releases the handler and the media view.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.widget.MTGAdChoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Mintegral native ad adapter.
 */

public class MintegralNativeAdapter extends TTAbsAdLoaderAdapter {
    /**
     * One counter per adapter instance. loadAd resets it to zero, and each request adds one on its
     * load callback, success or error, so the callback that completes a batch can be recognised.
     */
    private AtomicInteger loadedCount = new AtomicInteger(0);
    /**
     * Read from the slot on every load; only its mute flag is used, in registerViewForInteraction,
     * where a null option counts as muted.
     */
    private TTVideoOption videoOption;
    private Context context;
    /**
     * Shared by all MTNativeAd requests of the current batch; each successful request appends
     * itself, and the whole list is delivered once the counter completes the batch.
     */
    private List<TTBaseAd> ads = new ArrayList<>();


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        videoOption = mAdSolt.getTTVideoOption();
        // Counter and list are reset before any request starts so that counts or ads left from an
        // earlier load cannot complete the new batch early.
        loadedCount.set(0);
        ads.clear();
        // One MTNativeAd per load count, each asking its own handler for one campaign; completion
        // is judged in the callbacks against mAdSolt.getAdCount().
        for (int i=0;i< getAdLoadCount();i++){
            new MTNativeAd(this.context).requestAd();
        }

    }

    @Override
    public String getAdNetWorkName() {
        return "mintegral";
    }

    @Override
    public String getSdkVersion() {
        return "MAL_10.9.02";
    }

    @Override
    public void destroy() {

    }
    /**
     * Wraps one Mintegral campaign as a mediation ad; requestAd's callbacks and
     * registerViewForInteraction fill its fields, which unregisterView and onDestroy read later.
     */
    class MTNativeAd extends TTBaseAd{
        ViewGroup container;
        List<View> clickableViews;
        MTGMediaView mediaView;
        Context context;
        Campaign campaign;
        MtgNativeHandler nativeHandler;
        MTNativeAd(Context context){
            this.context = context;
        }

        /**
         * Needs nativeHandler to exist already, which requestAd ensures by creating it before
         * load; copies the campaign's text, image, rating and package fields onto the base ad.
         */
        private void bindCampaign(Campaign campaign) {
            nativeHandler.setTrackingListener(trackingListener);
            setAdDescription(campaign.getAppDesc());
            setTitle(campaign.getAppName());
            setIconUrl(campaign.getIconUrl());
            setImageUrl(campaign.getImageUrl());
            setActionText(campaign.getAdCall());
            setPackageName(campaign.getPackageName());
            setRating(campaign.getRating());
            setImageMode(5);
            setSource(campaign.getAppName());
            List<String> actions = new ArrayList<>();
            actions.add("安装");
            actions.add("立即下载");
            actions.add("立即安装");
            actions.add("下载");
            actions.add("install");
            // The match is exact and case-sensitive: a call-to-action of "install" gives
            // interaction type 4, while "Install" or any unlisted text gives 3.
            if (actions.contains(campaign.getAdCall())) {
                setInteractionType(4);
            } else {
                setInteractionType(3);
            }

        }
        void requestAd(){
            // ad_num is forced to 1, so each handler returns at most one campaign; a batch of
            // several ads comes from several MTNativeAd instances.
            Map<String, Object> properties = MtgNativeHandler.getNativeProperties("", getAdSlotId());
            properties.put("ad_num", 1);
            nativeHandler = new MtgNativeHandler(properties, context);
            nativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> campaigns, int template) {
                    // Counted before the campaign check so that success and empty results both
                    // move the batch toward completion.
                    loadedCount.incrementAndGet();
                    if (campaigns!=null&&campaigns.size()>0&&campaigns.get(0)!=null){
                        //广告加载成功
                        campaign = campaigns.get(0);
                        bindCampaign(campaign);
                        ads.add(MTNativeAd.this);
                        // Only the callback whose increment equals the ad count notifies; earlier
                        // successes just wait in the list. For example, with a count of 3, a
                        // success, an error and a success deliver two ads on the third callback.
                        if (loadedCount.get()==mAdSolt.getAdCount())
                        notifyAdLoaded(ads);
                    }else if (loadedCount.get()==mAdSolt.getAdCount()) {
                        // An empty list or a null first campaign counts as finished. When it
                        // completes the batch, the collected ads are delivered, or failure 20001
                        // is reported if there are none.
                        if (ads.isEmpty()) {
                            notifyAdFailed(AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001)));
                        } else {
                            notifyAdLoaded(ads);
                        }
                    }

                }

                @Override
                public void onAdLoadError(String errorMsg) {
                    loadedCount.incrementAndGet();
                    //广告加载失败
                    // The error that completes the batch delivers the collected ads, if any.
                    if (loadedCount.get()==mAdSolt.getAdCount()) {
                        if (ads.isEmpty()) {
                            // The error path reports 30008 with the SDK's message, unlike the
                            // empty-result path, which reports 20001.
                            notifyAdFailed(AdErrorUtil.obtainAdError(30008, errorMsg));
                        } else {
                            notifyAdLoaded(ads);
                        }
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {

                    //广告点击事件
                    if (campaign == null) return;
                    // Clicks with a null campaign return before this point and are never
                    // forwarded.
                    if (mTTNativeAdListener != null ) {
                        Logger.w("TTMediationSDK", "MT onAdClick...onAdClick....");
                        mTTNativeAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> frames) {
                    //加载到广告动图素材帧数据
                }

                @Override
                public void onLoggingImpression(int type) {
                    //广告展示事件
                    if (mTTNativeAdListener != null){
                        Logger.w("TTMediationSDK", "onLoggingImpression...onLoggingImpression....="+toString());
                        mTTNativeAdListener.onAdShow();
                    }
                }
            });
            nativeHandler.load();
        }

        /**
         * Only logs redirection and download events; none of them reach the mediation listener.
         */
        NativeListener.NativeTrackingListener trackingListener = new NativeListener.NativeTrackingListener() {

            @Override
            public void onStartRedirection(Campaign campaign, String url) {
                //广告跳转外链事物开始
                Log.e("pro","onStartRedirection---");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {
                //广告跳转外链事物失败
                Log.e("pro","onRedirectionFailed---");
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {
                //广告跳转外链事物成功
                Log.e("pro","onFinishRedirection---"+url);
            }

            @Override
            public void onDownloadStart(Campaign campaign) {
                //广告下载开始
                Log.e("pro","start---");
            }

            @Override
            public void onDownloadFinish(Campaign campaign){
                //广告下载成功
                Log.e("pro","finish---");
            }

            @Override
            public void onDownloadProgress(int progress) {
                //广告下载进度
                Log.e("pro","progress----"+progress);
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                // Returning false declines to intercept the default loading dialog.
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {
                //展示loading
            }

            @Override
            public void onDismissLoading(Campaign campaign) {
                //关闭loading
            }
        };
        @Override
        public void registerViewForInteraction(@NonNull ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
            // The base class registers first; clickableViews is then rebuilt from scratch on every
            // call, so views from an earlier registration are not kept.
            super.registerViewForInteraction(viewGroup, clickViews, creativeViews, viewBinder);
            container = viewGroup;
            clickableViews = new ArrayList<>();
            // The media view and ad-choice logo are built only for a TTNativeAdView container with
            // a loaded campaign; otherwise only the caller's views are registered.
            if (viewGroup instanceof TTNativeAdView && campaign != null) {

                TTNativeAdView adContainer = (TTNativeAdView) viewGroup;

                //创建MediaView，用于展示视频素材
                mediaView = new MTGMediaView(context);
                mediaView.setProgressVisibility(true);
                mediaView.setSoundIndicatorVisibility(true);
                // Sound is on only when a video option exists and is not muted.
                boolean videoMute = videoOption == null || videoOption.isMuted();
                mediaView.setVideoSoundOnOff(!videoMute);
                mediaView.setIsAllowFullScreen(false);
                mediaView.setAllowVideoRefresh(false);
                mediaView.setAllowLoopPlay(false);//视频播放完成不循环播放。
                mediaView.setOnMediaViewListener(mediaViewListener);
                //创建MTGAdChoice，用于展示广告logo
                MTGAdChoice adChoice = new MTGAdChoice(context);

                //创建MTGAdChoice的布局参数
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // A zero size from the campaign keeps WRAP_CONTENT for that dimension.
                if (campaign.getAdchoiceSizeHeight() != 0) {
                    lp.height = campaign.getAdchoiceSizeHeight();
                }
                if (campaign.getAdchoiceSizeWidth() != 0) {
                    lp.width = campaign.getAdchoiceSizeWidth();
                }
                // LayoutParams margins are in pixels, so the logo sits 8 px in from the top-right
                // corner regardless of screen density.
                lp.rightMargin = 8;
                lp.topMargin = 8;
                lp.gravity = Gravity.TOP | Gravity.RIGHT;

                adChoice.setCampaign(campaign);
                adChoice.setId(R.id.tt_mtg_ad_choice);
                //删除容器原有的广告描述图标，用于避免添加重复
                for (int i = 0; i < adContainer.getChildCount(); i++) {
                    View view = adContainer.getChildAt(i);
                    if (view instanceof MTGAdChoice) {
                        adContainer.removeViewInLayout(view);
                        break;
                    }
                }
                adContainer.addView(adChoice, lp);
                // The media view replaces every child of the binder's media slot and fills it, and
                // the slot itself becomes clickable; if the id is not found, the media view is
                // still bound to the campaign but is not attached.
                TTMediaView ttMediaView = adContainer.findViewById(viewBinder.mediaViewId);
                if (ttMediaView != null) {
                    ttMediaView.removeAllViews();
                    ttMediaView.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    //注册媒体文件区域的点击事件
                    clickableViews.add(ttMediaView);
                }
                //绑定MediaView
                mediaView.setNativeAd(campaign);
            }

            if (clickViews != null) {
                clickableViews.addAll(clickViews);
            }
            if (creativeViews != null) {
                clickableViews.addAll(creativeViews);
            }

            // Added whenever a media view has been created, including one kept from an earlier
            // registration.
            if (mediaView != null) {
                clickableViews.add(mediaView);
            }
            //注册点击事件
            if (nativeHandler != null) {
                // The same container, list and campaign are handed to unregisterView, so these
                // fields must stay untouched between the two calls.
                nativeHandler.registerView(viewGroup, clickableViews, campaign);
            }
        }
        /**
         * Only video clicks and video start are forwarded; the other callbacks do nothing.
         */
        OnMTGMediaViewListener mediaViewListener = new OnMTGMediaViewListener() {
            @Override
            public void onEnterFullscreen() {

            }

            @Override
            public void onExitFullscreen() {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String url) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String url) {

            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                if (mTTNativeAdListener != null){
                    Logger.w("TTMediationSDK", "MT onVideoAdClicked...onVideoAdClicked....");
                    mTTNativeAdListener.onAdClick();
                }
            }

            @Override
            public void onVideoStart() {
                if (mTTVideoListener !=null)mTTVideoListener.onVideoStart();
            }
        };
        @Override
        public void onDestroy() {
            // Listeners are cleared before release so the handler cannot call back into this
            // object; context is cleared only when a handler existed.
            if (nativeHandler != null) {
                nativeHandler.setTrackingListener(null);
                nativeHandler.setAdListener(null);
                nativeHandler.release();
                nativeHandler = null;
                context = null;
            }
            if (mediaView != null) {
                // The media view is destroyed whether or not a handler was present.
                mediaView.destory();
            }
            super.onDestroy();
        }

        @Override
        public void unregisterView() {
            if (nativeHandler != null) {
                // Uses the values stored by the latest registerViewForInteraction; before any
                // registration, container and clickableViews are still null.
                nativeHandler.unregisterView(container, clickableViews, campaign);
            }
        }

        @Override
        public int getAdType() {
            return 5;
        }

        @Override
        public View getAdLogoView() {
            // Builds a fresh MTGAdChoice on each call, separate from the one placed in the
            // container.
            MTGAdChoice adChoice = new MTGAdChoice(context);
            adChoice.setCampaign(campaign);
            return adChoice;
        }
    }

}
