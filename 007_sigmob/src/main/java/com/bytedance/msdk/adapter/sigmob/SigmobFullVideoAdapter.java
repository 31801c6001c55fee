/*
 * Loads and shows Sigmob full-screen video ads for the mediation layer. loadAd wraps the callback
 * taken from the extras in a SigMobFullVideoAd, which installs its listener on the SDK's shared
 * WindFullScreenVideoAd object and requests an ad for the adapter's slot. SDK events arrive at
 * that listener, which reports load outcomes to the enclosing adapter and forwards playback events
 * to the callback. Because the SDK object is shared, each new load replaces the previous ad's
 * listener, and the static sdkListener records whose listener is installed so that onDestroy
 * detaches only its own.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.Map;

public class SigmobFullVideoAdapter extends TTAbsAdLoaderAdapter {

    public static final String TAG = "SigmobFullVideoAdapter";
    /** The listener the shared SDK object holds now; only its own ad clears it. */
    private static WindFullScreenVideoAdListener sdkListener;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        // With null extras nothing is loaded and no failure is reported. A missing callback, or
        // one of another type, leaves the ad with a null callback: load results still reach the
        // adapter, but the instanceof checks drop every playback event.
        if (localExtra != null) {
            ITTAdapterFullVideoAdListener fullVideoAdListener = null;
            Object callback = localExtra.get("tt_ad_network_callback");
            if (callback instanceof ITTAdapterFullVideoAdListener) {
                fullVideoAdListener = (ITTAdapterFullVideoAdListener) callback;
            }
            // This class keeps no reference to the new ad; it stays reachable through the listener
            // installed on the shared SDK object.
            new SigMobFullVideoAd(fullVideoAdListener).loadAd();
        }

    }


    @Override
    public String getAdNetWorkName() {
        return "sigmob";
    }

    @Override
    public String getSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void destroy() {

    }

    class SigMobFullVideoAd extends TTBaseAd {

        private WindFullScreenVideoAd videoAd;
        private WindFullScreenAdRequest adRequest;
        /**
         * Set by either load-success callback and cleared by a load error; showAd checks it before
         * asking the SDK.
         */
        private boolean adReady;

        WindFullScreenVideoAdListener listener = new WindFullScreenVideoAdListener() {

            // The SDK signals two stages: this one goes to notifyAdVideoCache and the preload
            // callback below goes to notifyAdLoaded, and both mark the ad ready.
            @Override
            public void onFullScreenVideoAdLoadSuccess(String placementId) {
                setExpressAd(true);
                adReady = true;
                adapter.notifyAdVideoCache(SigMobFullVideoAd.this,null);
            }

            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
                setExpressAd(true);
                adReady = true;
                adapter.notifyAdLoaded(SigMobFullVideoAd.this);
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String placementId) {
                adapter.notifyAdFailed(PangleAdapterUtils.buildAdError(0, placementId));
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String placementId) {
                // instanceof is false for a null callback, so this and the other forwarding
                // methods ignore events when no suitable callback was given.
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    callback().onFullVideoAdShow();
                }

            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String placementId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    callback().onVideoComplete();
                }

            }

            @Override
            public void onFullScreenVideoAdClicked(String placementId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    callback().onFullVideoAdClick();
                }

            }

            @Override
            public void onFullScreenVideoAdClosed(String placementId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    callback().onFullVideoAdClosed();
                }

            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String placementId) {
                // A null WindAdError is reported with a fixed code and message. Otherwise the
                // Sigmob code is mapped through AdErrorUtil and, when a mapped error comes back,
                // its message is replaced by the SDK's own message.
                adReady = false;
                if (windAdError != null) {
                    AdError sigmobError = AdErrorUtil.getSigmobError(windAdError.getErrorCode(), windAdError.getMessage());
                    if (sigmobError != null) {
                        sigmobError.message = windAdError.getMessage();
                    }
                    adapter.notifyAdFailed(sigmobError);
                } else {
                    adapter.notifyAdFailed(AdErrorUtil.obtainAdError(20001,"load success, but no ad fill !"));

                }
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String placementId) {
                if (mTTAdatperCallback instanceof ITTAdapterFullVideoAdListener) {
                    callback().onVideoError();
                }
            }

        };

        /**
         * Declared after listener but read only when callbacks run, which happens after
         * construction.
         */
        final SigmobFullVideoAdapter adapter = SigmobFullVideoAdapter.this;

        SigMobFullVideoAd(ITTAdapterFullVideoAdListener mTTAdatperCallback) {
            // Stored in the base-class field that the listener's instanceof checks and callback()
            // read.
            super.mTTAdatperCallback = mTTAdatperCallback;
        }

        /**
         * The constructor accepts only this type, so the cast holds for any value stored there.
         */
        private ITTAdapterFullVideoAdListener callback() {
            return (ITTAdapterFullVideoAdListener) mTTAdatperCallback;
        }

        public void loadAd() {
            // sharedInstance gives one object for all ads, so setting the listener here takes over
            // from any earlier ad, and sdkListener is updated to match.
            videoAd = WindFullScreenVideoAd.sharedInstance();
            videoAd.setWindFullScreenVideoAdListener(listener);
            sdkListener = listener;
            // The request uses the adapter's slot id as the placement and the slot's user id; the
            // third argument is null.
            adRequest = new WindFullScreenAdRequest(adapter.getAdSlotId(), adapter.mAdSolt.getUserID(), null);
            videoAd.loadAd(adRequest);
        }

        public void showAd(Activity activity) {
            // All three checks must pass: the adReady flag, an SDK object and request still held
            // (onDestroy nulls videoAd), and the SDK's own readiness for the request's placement.
            // Otherwise nothing happens and the caller is not told; an IllegalArgumentException
            // from the SDK is printed and swallowed.
            if (isReady()) {
                if (videoAd != null && adRequest != null) {
                    try {
                        if (videoAd.isReady(adRequest.getPlacementId())) {
                            videoAd.show(activity, adRequest);
                        }
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        @Override
        public boolean isReady() {
            return adReady;
        }

        @Override
        public int getAdType() {
            // Read from the adapter's slot rather than fixed by this class.
            return adapter.mAdSolt.getAdType();
        }


        /**
         * Detaching the listener stops later SDK callbacks reaching this ad; a later ad's listener
         * that has replaced it on the shared SDK object stays. Nulling videoAd makes showAd a no-op
         * from then on, even though adReady is left as it was.
         */
        @Override
        public void onDestroy() {
            if (videoAd != null) {
                if (sdkListener == listener) {
                    videoAd.setWindFullScreenVideoAdListener(null);
                    sdkListener = null;
                }
                videoAd = null;
            }
        }
    }
}
