/*
 * Loads and shows a Unity rewarded video for one slot and passes load, show, reward, completion,
 * skip, error and close to the mediation callback. loadAd checks the app id and hands off to a
 * UnityRewardAd. That object registers itself as the SDK listener, starts initialization, and
 * reports loaded at once if the placement is already ready. The outer adLoaded flag is shared by
 * the ready and error callbacks, so only the first load outcome gets through. A completed playback
 * grants a reward whose amount and name come from the ad slot.
 */
package com.bytedance.msdk.adapter.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterRewardedAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

public class UnityRewardVideoAdapter extends TTAbsAdLoaderAdapter {

    private String appId;
    /**
     * Set by the first ready or error event and never reset, so later loads through the same
     * adapter report no further load outcome.
     */
    private boolean adLoaded;

    /**
     * Case-insensitive match against this adapter's slot id; null or empty ids never match, so
     * other placements' events are ignored.
     */
    private boolean isSlotMatch(String placementId) {
        return !TextUtils.isEmpty(placementId)
                && placementId.equalsIgnoreCase(getAdSlotId());
    }

    /**
     * Does nothing for null params, and the context must be an Activity. If the app id key is
     * absent, the value from an earlier call is kept.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> params) {

        if (params != null) {
            if (params.containsKey("tt_ad_network_config_appid")) {
                appId = (String) params
                        .get("tt_ad_network_config_appid");
            }

            Object listenerObject = params.get("tt_ad_network_callback");

            ITTAdapterRewardedAdListener listener = null;

            if (listenerObject instanceof ITTAdapterRewardedAdListener) {
                listener = (ITTAdapterRewardedAdListener) listenerObject;
            }

            // Failure is reported only when a rewarded callback was supplied; the error is logged
            // either way.
            if (TextUtils.isEmpty(appId)) {
                if (listener != null) {
                    notifyAdFailed(new AdError(40009,"Unity AppId can not be null "));
                }
                Logger.e("TTMediationSDK", "Unity RewardVideo Ad Error ,Unity AppId can not be null  ");
                return;
            }

            final UnityRewardAd rewardAd = new UnityRewardAd(listener);
            rewardAd.loadVideo((Activity)context, appId);
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "unity";
    }

    @Override
    public String getSdkVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public void destroy() {

    }

    class UnityRewardAd extends TTBaseAd implements IUnityAdsListener {

        UnityRewardAd(ITTAdapterRewardedAdListener mTTAdatperCallback) {
            super.mTTAdatperCallback = mTTAdatperCallback;
        }

        private ITTAdapterRewardedAdListener getListener() {
            return (ITTAdapterRewardedAdListener) super.mTTAdatperCallback;
        }


        /**
         * Initialize is passed false for debug, while setDebugMode follows the logger flag. If the
         * slot is already ready, the ready callback runs directly instead of waiting for the SDK.
         */
        void loadVideo(Activity activity, String appId) {
            UnityAds.setDebugMode(Logger.isDebug());
            UnityAds.setListener(this);
            UnityAds.initialize(activity, appId, false);

            if (isReady()) {
                this.onUnityAdsReady(UnityRewardVideoAdapter.this.getAdSlotId());
            }

        }

        /**
         * Does nothing when the placement is not ready, and no error is reported.
         */
        @Override
        public void showAd(Activity activity) {
            if (isReady()) {
                UnityAds.show(activity, UnityRewardVideoAdapter.this.getAdSlotId());
            }
        }

        @Override
        public boolean isReady() {
            return UnityAds.isReady(UnityRewardVideoAdapter.this.getAdSlotId());
        }

        /**
         * Reports the type of the outer adapter's slot.
         */
        public int getAdType() {
            return UnityRewardVideoAdapter.this.mAdSolt.getAdType();
        }

        /**
         * Only unregisters this listener from the SDK.
         */
        @Override
        public void onDestroy() {
            UnityAds.removeListener(this);
        }

        /**
         * Loaded and video-cached are reported together, the cache result with code 30010.
         */
        @Override
        public void onUnityAdsReady(String placementId) {
            if (isSlotMatch(placementId) && !adLoaded) {
                adLoaded = true;
                notifyAdLoaded(this);
                notifyAdVideoCache(this, new AdError(30010, "sdk no cache callback "));
            }
        }

        /**
         * The SDK's start event is reported as the rewarded ad being shown, but only for this
         * slot.
         */
        @Override
        public void onUnityAdsStart(String placementId) {
            Logger.e("TTMediationSDK", "Unity RewardVideo Ad onUnityAdsStart, placementId=" + placementId);
            if (isSlotMatch(placementId) && super.mTTAdatperCallback instanceof ITTAdapterRewardedAdListener) {
                getListener().onRewardedAdShow();
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Logger.e("TTMediationSDK", "Unity RewardVideo Ad onUnityAdsFinish, placementId=" + placementId + "," + finishState.name());
            if (isSlotMatch(placementId)) {

                // On completion the order is reward, then video complete, then close. Skipped and
                // errored videos grant no reward, and close too.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    if (mTTAdatperCallback instanceof ITTAdapterRewardedAdListener) {
                        // The reward is always verified. Amount and name are read from the slot
                        // each time the callback asks, not copied when the item is created.
                        getListener().onRewardVerify(new RewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public float getAmount() {
                                return UnityRewardVideoAdapter.this.mAdSolt.getRewardAmount();
                            }

                            @Override
                            public String getRewardName() {
                                return UnityRewardVideoAdapter.this.mAdSolt.getRewardName();
                            }
                        });
                        getListener().onVideoComplete();
                        getListener().onRewardedAdClosed();
                    }
                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                    if (mTTAdatperCallback instanceof ITTAdapterRewardedAdListener) {
                        getListener().onSkippedVideo();
                        getListener().onRewardedAdClosed();
                    }
                } else if (finishState == UnityAds.FinishState.ERROR) {
                    if (mTTAdatperCallback instanceof ITTAdapterRewardedAdListener) {
                        getListener().onVideoError();
                        getListener().onRewardedAdClosed();
                    }
                }

            }
        }

        /**
         * Not filtered by placement: the first SDK error before any ready event fails the load,
         * and later errors are ignored. The SDK message fills errorMsg's placement-id argument.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            if (!adLoaded) {
                adLoaded = true;
                notifyAdFailed(UnityAdapterUtil.errorMsg(error, message));
            }
        }
    }
}
