/*
 * Loads and shows a Mintegral interstitial video as the mediation layer's full-screen video ad.
 * loadAd takes the callback from localExtra and the video option from the ad slot, then
 * MtFullVideoAd creates a handler for the slot id, sets muting from the option, attaches the
 * listener and loads. The handler's load success and video cache callbacks go to the adapter's
 * notify methods, a video load failure goes to notifyAdFailed, and show, click, close and
 * completion go to the full video listener. isReady and showAd delegate to the handler once it
 * exists.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

import java.util.Map;

public class MintegralFullVideoAdapter extends TTAbsAdLoaderAdapter {
    private Context context;
    private TTVideoOption videoOption;
    private MtFullVideoAd fullVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // With null localExtra no ad is created, so isReady and showAd have no handler to use.
        if (localExtra != null) {
            Object listenerObject = localExtra.get("tt_ad_network_callback");
            ITTAdapterFullVideoAdListener listener = null;
            if (listenerObject instanceof ITTAdapterFullVideoAdListener) {
                listener = (ITTAdapterFullVideoAdListener) listenerObject;

            }
            // The option may be null, in which case loadAd plays the video with sound.
            videoOption = super.mAdSolt.getTTVideoOption();

            fullVideoAd = new MtFullVideoAd(listener);
            fullVideoAd.loadAd();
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
        if (fullVideoAd != null)
            fullVideoAd.onDestroy();
    }

    class MtFullVideoAd extends TTBaseAd {
        private MTGInterstitialVideoHandler handler;

        MtFullVideoAd(ITTAdapterFullVideoAdListener listener) {
            super();
            super.mTTAdatperCallback = listener;


        }

        private ITTAdapterFullVideoAdListener getFullVideoCallback() {
            return (ITTAdapterFullVideoAdListener) super.mTTAdatperCallback;
        }


        /**
         * Muting and the listener are set before load so the setting applies and no load callback
         * is missed.
         */
        public void loadAd() {
            handler = new MTGInterstitialVideoHandler(context, "", getAdSlotId());
            // 1: muted, 2: not muted
            if (videoOption != null && videoOption.isMuted()) {
                handler.playVideoMute(1);
            } else {
                handler.playVideoMute(2);
            }

            handler.setInterstitialVideoListener(videoListener);
            handler.load();
        }


        @Override
        public int getAdType() {
            return 8;
        }

        /**
         * False before loadAd and after onDestroy, since the handler is null then.
         */
        @Override
        public boolean isReady() {
            if (handler != null) {
                return handler.isReady();
            }
            return false;
        }

        @Override
        public void showAd(Activity activity) {
            // The activity argument is unused; the handler shows the ad by itself.
            if (handler != null)
                handler.show();
        }

        InterstitialVideoListener videoListener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                // Load success is reported first; video caching is reported separately, with a
                // null second argument, when onVideoLoadSuccess arrives.
                MintegralFullVideoAdapter.this.notifyAdLoaded(MtFullVideoAd.this);
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                MintegralFullVideoAdapter.this.notifyAdVideoCache(MtFullVideoAd.this, null);
            }

            // Only a video load failure is reported as a load failure, with error code 30008.
            @Override
            public void onVideoLoadFail(String errorMsg) {
                MintegralFullVideoAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, errorMsg));
            }

            @Override
            public void onAdShow() {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener)
                    getFullVideoCallback().onFullVideoAdShow();
            }

            // Show failures are not forwarded to the listener.
            @Override
            public void onShowFail(String errorMsg) {
            }

            // The isCompleteView flag is ignored; every close is reported the same way.
            @Override
            public void onAdClose(boolean isCompleteView) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener)
                    getFullVideoCallback().onFullVideoAdClosed();
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener)
                    getFullVideoCallback().onFullVideoAdClick();

            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener)
                    getFullVideoCallback().onVideoComplete();

            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
            }

            // The reward result is ignored by this adapter.
            @Override
            public void onAdCloseWithIVReward(boolean converted, int recRewardAmount) {
            }
        };

        @Override
        public void onDestroy() {
            // Detaches the listener and clears the cached video; nulling the handler afterwards
            // makes isReady return false.
            if (handler != null) {
                handler.setInterstitialVideoListener(null);
                handler.clearVideoCache();
            }

            super.mTTAdatperCallback = null;
            handler = null;
        }
    }
}
