/*
 * Loads and shows a Unity full-screen video for one slot and passes its lifecycle to the mediation
 * callback. loadAd checks the app id and hands off to a UnityFullVideo. That object registers
 * itself as the SDK listener, starts initialization, and reports loaded at once if the placement
 * is already ready. The outer adLoaded flag is shared by the ready and error callbacks, so only
 * the first load outcome gets through. Playback events are then turned into show, complete, skip,
 * error and close calls.
 */
package com.bytedance.msdk.adapter.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

public class UnityFullVideoAdapter extends TTAbsAdLoaderAdapter {

    private String appId;
    /**
     * Set by the first ready or error event for the slot and never reset, so later loads through
     * the same adapter report no further load outcome.
     */
    private boolean adLoaded;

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

            ITTAdapterFullVideoAdListener listener = null;

            if (listenerObject instanceof ITTAdapterFullVideoAdListener) {
                listener = (ITTAdapterFullVideoAdListener) listenerObject;
            }

            // Failure is reported only when a full-video callback was supplied; the error is
            // logged either way.
            if (TextUtils.isEmpty(appId)) {
                if (listener != null) {
                    notifyAdFailed(new AdError(40009,"Unity AppId can not be null "));
                }
                Logger.e("TTMediationSDK", "Unity FullVideo Ad Error ,Unity AppId can not be null  ");
                return;
            }

            final UnityFullVideoAdapter.UnityFullVideo fullVideo = new UnityFullVideo(listener);
            fullVideo.loadVideo((Activity)context, appId);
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

    class UnityFullVideo extends TTBaseAd implements IUnityAdsListener {

        UnityFullVideo(ITTAdapterFullVideoAdListener mTTAdatperCallback) {
            super.mTTAdatperCallback = mTTAdatperCallback;
        }

        private ITTAdapterFullVideoAdListener getListener() {
            return (ITTAdapterFullVideoAdListener) super.mTTAdatperCallback;
        }


        /**
         * Case-insensitive match against the outer slot id; null or empty ids never match.
         */
        private boolean isSlotMatch(String placementId) {
            return !TextUtils.isEmpty(placementId)
                    && placementId.equalsIgnoreCase(UnityFullVideoAdapter.this.getAdSlotId());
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
                this.onUnityAdsReady(UnityFullVideoAdapter.this.getAdSlotId());
            }

        }

        public int getAdType() {
            return UnityFullVideoAdapter.this.mAdSolt.getAdType();
        }

        /**
         * Does nothing when the placement is not ready, and no error is reported.
         */
        @Override
        public void showAd(Activity activity) {
            if (isReady()) {
                UnityAds.show(activity, UnityFullVideoAdapter.this.getAdSlotId());
            }
        }

        @Override
        public boolean isReady() {
            return UnityAds.isReady(UnityFullVideoAdapter.this.getAdSlotId());
        }

        /**
         * Runs the base cleanup first, then unregisters this listener from the SDK.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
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
         * The SDK's start event is reported to the callback as the ad being shown, but only for
         * this slot.
         */
        @Override
        public void onUnityAdsStart(String placementId) {
            Logger.e("TTMediationSDK", "Unity FullVideo Ad onUnityAdsStart, placementId=" + placementId);
            if (isSlotMatch(placementId) && super.mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                getListener().onFullVideoAdShow();
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Logger.d("TTMediationSDK", "Unity FullVideo Ad onUnityAdsFinish, placementId=" + placementId + "," + finishState.name());

            if (isSlotMatch(placementId)) {
                // Every finish state reports a close, after onVideoComplete, onSkippedVideo or
                // onVideoError.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    if (super.mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                        getListener().onVideoComplete();
                        getListener().onFullVideoAdClosed();
                    }
                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                    if (super.mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                        getListener().onSkippedVideo();
                        getListener().onFullVideoAdClosed();
                    }
                } else if (finishState == UnityAds.FinishState.ERROR) {
                    if (super.mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                        getListener().onVideoError();
                        getListener().onFullVideoAdClosed();
                    }
                    Logger.e("TTMediationSDK", "Unity FullVideo Ad FinishState.ERRO, placementId=" + placementId + "," + finishState.name());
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
