/*
 * Loads a full-screen video ad from KsAdSDK for a numeric slot id and bridges the SDK's callbacks
 * to the mediation layer's full-video listener. loadAd turns the slot id into a KsScene, takes the
 * listener from params under "tt_ad_network_callback", and starts a KsFullVideoAd request. Its
 * load listener keeps the first returned ad, sets cpm for client bidding, wires play events to the
 * callback, then reports loaded and video-cached together. The inner ad's ready flag and
 * fullScreenVideoAd field gate showAd and the expiry check, and onDestroy drops the SDK ad.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class KsFullVideoAdapter extends TTAbsAdLoaderAdapter {
    public static final String TAG = "KsFullVideoAdapter";

    @Override
    public void loadAd(Context context, Map<String, Object> params) {
        long id = 0;
        try {
            // A non-numeric or null slot id makes Long.valueOf throw, so the request fails with
            // 40025 before anything is sent.
            id = Long.valueOf(getAdSlotId());
        } catch (Exception e) {
            notifyAdFailed(PangleAdapterUtils.buildAdError(40025, "ad slotId error!"));
            return;
        }
        KsScene scene = new KsScene.Builder(id).build();
        // With null params no request is made and no failure is reported.
        if(null != params){
            Object object = params.get("tt_ad_network_callback");
            // The callback stays null when the entry is missing or of another type; the load still
            // runs, and play events are then skipped by the instanceof guards.
            ITTAdapterFullVideoAdListener callback = null;
            if (object instanceof ITTAdapterFullVideoAdListener){
                callback = (ITTAdapterFullVideoAdListener) object;
            }
            KsFullVideoAd fullVideoAd = new KsFullVideoAd(callback);
            fullVideoAd.loadAd(scene); // 请求全屏视频广告
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getAdNetWorkName() {
        return "ks";
    }

    @Override
    public String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * One instance per load request; it holds the SDK ad and the ready flag that showAd and
     * isReady read.
     */
    class KsFullVideoAd extends TTBaseAd {
        KsFullScreenVideoAd fullScreenVideoAd;
        boolean ready;

        KsFullVideoAd(ITTAdapterFullVideoAdListener callback) {
            super();
            mTTAdatperCallback = callback;
        }

        final ITTAdapterFullVideoAdListener getCallback() {
            return (ITTAdapterFullVideoAdListener) mTTAdatperCallback;
        }

        public void loadAd(KsScene scene) {
            // The result arrives asynchronously on fullScreenListener. That field's initializer
            // runs during construction, so the listener is already set when loadAd is called.
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, fullScreenListener);
        }

        @Override
        public void showAd(Activity activity) {
            // Show silently does nothing unless the ad loaded, is still held, and the SDK reports
            // it enabled; no error is sent to the callback.
            if (isReady() && fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
                KsVideoPlayConfig config = null;
                // Slot orientation 2 requests landscape play. Otherwise config stays null and the
                // SDK's default is used.
                if (mAdSolt != null && mAdSolt.getOrientation() == 2) {
                    config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                }
                fullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
        }


        KsLoadManager.FullScreenVideoAdListener fullScreenListener = new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ready = false;
                Logger.e("TTMediationSDK", "加载ks全屏视频广告失败：code:" + code + "   msg:" + msg);
                notifyAdFailed(PangleAdapterUtils.buildAdError(code, msg));
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list == null) {
                    Logger.e("TTMediationSDK", "加载ks全屏视频广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", "加载ks全屏视频广告成功，数量:" + list.size());
                }

                // An empty list or a null first element counts as no fill (20001). Only the first
                // ad is used and any others are ignored.
                if (list == null || list.size() == 0 || list.get(0) == null) {
                    notifyAdFailed(PangleAdapterUtils.buildAdError(20001, "load success, but no ad fill !"));
                    return;
                }
                fullScreenVideoAd = list.get(0);
                if (isClientBidding()) {
                    //当前广告筛选出的ecpm
                    double ecpm = fullScreenVideoAd.getECPM();
                    // A non-positive ECPM is clamped to 0: -5 becomes 0, while 120.5 is kept.
                    setCpm(ecpm > 0 ? ecpm : 0);
                }
                setExpressAd(true);
                //设置相关广告的播放监听事件
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // Each event is forwarded only when a full-video listener was supplied at
                        // construction.
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onFullVideoAdClick();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onFullVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onVideoError();
                        }

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // The callback's show event is tied to video play start.
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onFullVideoAdShow();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                            getCallback().onSkippedVideo();
                        }
                    }

                });
                // ready is set before notifyAdLoaded, so a listener can call showAd from within
                // that notification.
                ready = true;
                notifyAdLoaded(KsFullVideoAd.this);
                // SDK没有缓存回调，直接通知视频缓存
                notifyAdVideoCache(KsFullVideoAd.this, new AdError(30010, "sdk no cache callback "));
            }
        };

        @Override
        public boolean adnHasAdExpiredApi() {
            // Tells the mediation layer to ask isAdExpired below rather than apply its own expiry.
            return true;
        }

        @Override
        public boolean isAdExpired() {
            // The ad counts as expired when none is held (before load, after a failed load, or
            // after onDestroy) or when the SDK reports it disabled.
            if (fullScreenVideoAd != null) {
                return !fullScreenVideoAd.isAdEnable();
            } else {
                return true;
            }
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public int getAdType() {
            return mAdSolt.getAdType();
        }

        @Override
        public void onDestroy() {
            if (fullScreenVideoAd != null) {
                // The listener is detached first so no further events reach the callback. ready
                // stays true, but showAd still refuses because the ad reference is now null.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(null);
                fullScreenVideoAd = null;
            }
        }
    }
}
