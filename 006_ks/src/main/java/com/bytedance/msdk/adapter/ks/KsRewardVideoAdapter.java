/*
 * Loads and shows a reward video ad from the KsAdSDK for the mediation layer, reporting results
 * through the adapter's notify methods. loadAd turns the slot id into a KsScene and creates an
 * inner KsRewardVideo that asks the SDK load manager for ads. The load listener keeps the first
 * returned ad, sets its price under client bidding, and attaches an interaction listener that
 * forwards SDK events to the TTRewardedAdListener. Only then is the ad marked ready and reported
 * as loaded and cached. showAd plays only a ready, still-enabled ad, and destroy detaches the SDK
 * listener.
 */
package com.bytedance.msdk.adapter.ks;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;

public class KsRewardVideoAdapter extends TTAbsAdLoaderAdapter {
    public static final String TAG = "PgRewardVideoAdapter";
    /**
     * Holds the ad from the latest loadAd call. Each call with a non-null map replaces it, and
     * destroy only reaches this one.
     */
    private KsRewardVideo rewardVideo;

    @Override
    public void loadAd(Context context, Map<String, Object> map) {
        long slotId;
        try {
            // The slot id must parse as a long. A value such as "12a", or a null id, throws here,
            // so failure 40025 is reported and nothing is requested.
            slotId = Long.valueOf(getAdSlotId());
        } catch (Exception e) {
            notifyAdFailed(PangleAdapterUtils.buildAdError(40025, "ad slotId error!"));
            return;
        }

        KsScene scene =  new KsScene.Builder(slotId).build();
        // With a null map no ad is requested, and neither success nor failure is notified.
        if(map != null) {
            Object objCallback = map.get("tt_ad_network_callback");
            TTRewardedAdListener rewardedAdListener = null;
            // A missing callback, or one of another type, leaves the listener null. The ad still
            // loads, but every event forward is skipped by its instanceof check.
            if (objCallback instanceof TTRewardedAdListener) {
                rewardedAdListener = (TTRewardedAdListener) objCallback;
            }
            rewardVideo = new KsRewardVideo(rewardedAdListener);
            rewardVideo.loadRewardVideo(scene);
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "ks";
    }

    @Override
    public String getSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void destroy() {
        if(rewardVideo != null) {
            rewardVideo.onDestroy();
        }
    }


    class KsRewardVideo extends TTBaseAd {
        /**
         * Set only by a successful load and cleared by onDestroy. The ready flag below stays false
         * until the whole load setup has finished.
         */
        KsRewardVideoAd ksAd;
        boolean ready;
        final KsRewardVideoAdapter adapter;

        public KsRewardVideo(TTRewardedAdListener rewardedAdListener) {
            adapter = KsRewardVideoAdapter.this;
            mTTAdatperCallback = rewardedAdListener;
        }

        /**
         * The cast is only reached after an instanceof check, so a null or foreign callback never
         * gets here.
         */
        final TTRewardedAdListener getRewardListener() {
            return (TTRewardedAdListener) mTTAdatperCallback;
        }


        private void loadRewardVideo(KsScene scene) {
            // The result arrives later through adLoadListener, either as onError or as
            // onRewardVideoAdLoad.
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, adLoadListener);
        }

        @Override
        public int getAdType() {
            // Reads the type from the adapter's slot, not from the SDK ad.
            return adapter.mAdSolt.getAdType();
        }

        @Override
        public void onDestroy() {
            if (null != ksAd) {
                // Detaching the listener stops later SDK events from reaching the mediation
                // listener. ready is not reset, but isReady still returns false because ksAd is
                // now null.
                ksAd.setRewardAdInteractionListener(null);
                ksAd = null;
            }
        }

        @Override
        public boolean adnHasAdExpiredApi() {
            // Tells the caller that expiry comes from isAdExpired, which uses the SDK's own enable
            // flag.
            return true;
        }

        @Override
        public boolean isAdExpired() {
            // When no ad is held, for example before a load or after destroy, the ad counts as
            // expired.
            if (ksAd != null) {
                return !ksAd.isAdEnable();
            }
            return true;
        }

        @Override
        public boolean isReady() {
            // All three must hold: loading finished, the ad has not been destroyed, and the SDK
            // still reports the ad as enabled.
            return ready && ksAd!= null && ksAd.isAdEnable();
        }

        @Override
        public void showAd(Activity activity) {
            if(isReady()
                    && ksAd!= null
                    && ksAd.isAdEnable()){
                // Unless the slot asks for orientation 2, config stays null and is passed to the
                // SDK as null.
                KsVideoPlayConfig config = null;
                // orientation 2 means landscape
                if (adapter.mAdSolt != null && adapter.mAdSolt.getOrientation() == 2) {
                    config = new KsVideoPlayConfig.Builder()
                            .showLandscape(true)
                            .build();
                }
                ksAd.showRewardVideoAd(activity, config);
            }
        }

        KsLoadManager.RewardVideoAdListener adLoadListener = new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Clears ready so that a failed reload cannot leave the ad reported as showable.
                ready = false;
                Logger.e("TTMediationSDK", "加载ks激励视频广告失败：code:"+code+"   msg:"+msg);
                adapter.notifyAdFailed(PangleAdapterUtils.buildAdError(code, msg));
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if(list == null) {
                    Logger.e("TTMediationSDK", "加载ks激励视频广告成功，但没有返回数据");
                } else {
                    Logger.e("TTMediationSDK", "加载ks激励视频广告成功，数量:" + list.size());
                }
                // Only the first element is used. A null list, an empty list or a null first entry
                // all report 20001.
                if(list == null || list.size() == 0 || list.get(0) == null) {
                    adapter.notifyAdFailed(PangleAdapterUtils.buildAdError(20001, "load success, but no ad fill !"));
                    return;
                }
                ksAd = list.get(0);

                if(adapter.isClientBidding()) {
                    double ecpm = ksAd.getECPM();
                    // The SDK price is clamped at zero: an ecpm of -1 becomes 0, while 350 stays
                    // 350.
                    setCpm(ecpm > 0 ? ecpm : 0);
                }

                setExpressAd(true);
                ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // The same guard appears in every forward below, so a null listener
                        // silently drops the event.
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            getRewardListener().onRewardClick();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            getRewardListener().onRewardedAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            getRewardListener().onVideoError();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            getRewardListener().onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            getRewardListener().onRewardedAdShow();
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        if (mTTAdatperCallback instanceof TTRewardedAdListener){
                            // The reward is always reported as verified. Amount and name come from
                            // the slot, falling back to 0 and "" when there is no slot.
                            getRewardListener().onRewardVerify(new RewardItem() {
                                @Override
                                public boolean rewardVerify() {
                                    return true;
                                }

                                @Override
                                public float getAmount() {
                                    if (adapter.mAdSolt != null){
                                        return adapter.mAdSolt.getRewardAmount();
                                    }
                                    return 0f;
                                }

                                @Override
                                public String getRewardName() {
                                    if (adapter.mAdSolt != null){
                                        return adapter.mAdSolt.getRewardName();
                                    }
                                    return "";
                                }
                            });
                        }
                    }
                });

                // ready is set only after the interaction listener is attached, so a ready ad
                // already forwards its events.
                ready = true;
                adapter.notifyAdLoaded(KsRewardVideo.this);
                // A cache notice carrying AdError 30010 is sent right after the loaded notice, as
                // the message says the SDK gives no cache callback.
                adapter.notifyAdVideoCache(KsRewardVideo.this, new AdError(30010, "sdk no cache callback "));
            }
        };
    }
}
