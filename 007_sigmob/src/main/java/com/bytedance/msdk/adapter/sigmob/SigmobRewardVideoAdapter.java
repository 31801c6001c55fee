/*
 * Loads and shows Sigmob rewarded video ads for the mediation layer and reports the reward when
 * playback ends. loadAd wraps the TTRewardedAdListener from the extras in a SigmobRewardVideo and
 * keeps it in rewardVideo for destroy; that object installs its listener on the SDK's shared
 * WindRewardedVideoAd and requests the adapter's slot. The listener reports load results to the
 * adapter and forwards playback events to the callback. Since all ads share one SDK object, each
 * load takes over the listener, and the static sdkListener lets onDestroy detach only the listener
 * that is still installed.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.pangle.PangleAdapterUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.Map;

public class SigmobRewardVideoAdapter extends TTAbsAdLoaderAdapter {
    public static final String TAG = "SigmobRewardVideoAdapter";
    /**
     * Holds the ad from the latest loadAd so that destroy can release it; each load overwrites it.
     */
    private SigmobRewardVideo rewardVideo;
    /** The listener the shared SDK object holds now; only its own ad clears it. */
    private static WindRewardedVideoAdListener sdkListener;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        // With null extras nothing is loaded and nothing is reported. A missing callback, or one
        // of another type, gives a null callback, so load results still reach the adapter but
        // playback and reward events are dropped.
        if (localExtra != null) {
            Object callback = localExtra.get("tt_ad_network_callback");
            TTRewardedAdListener rewardedAdListener = null;
            if (callback instanceof TTRewardedAdListener) {
                rewardedAdListener = (TTRewardedAdListener) callback;
            }
            rewardVideo = new SigmobRewardVideo(rewardedAdListener);
            rewardVideo.loadAd();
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
        // A no-op when loadAd never ran or had null extras.
        if (rewardVideo != null) {
            rewardVideo.onDestroy();
        }
    }

    class SigmobRewardVideo extends TTBaseAd {
        /**
         * Set by both success callbacks and cleared by a load or preload failure; showAd requires
         * it.
         */
        boolean adReady;
        private WindRewardedVideoAd videoAd;
        private WindRewardAdRequest adRequest;

        WindRewardedVideoAdListener listener = new WindRewardedVideoAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The SDK signals two stages: this one goes to notifyAdVideoCache and the preload
                // callback below goes to notifyAdLoaded, and both mark the ad ready.
                setExpressAd(true);
                adReady = true;
                adapter.notifyAdVideoCache(SigmobRewardVideo.this,null);

            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
                setExpressAd(true);
                adReady = true;
                adapter.notifyAdLoaded(SigmobRewardVideo.this);
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                adReady = false;
                adapter.notifyAdFailed(PangleAdapterUtils.buildAdError(0, placementId));
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                // instanceof is false for a null callback, so this and the other forwarding
                // methods ignore events when no suitable callback was given.
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    callback().onRewardedAdShow();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String placementId) {
                // Completion is forwarded before the reward. The reward is always reported as
                // verified, and its amount and name are read from the ad slot when the callback
                // asks for them, not when the video ends.
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    callback().onVideoComplete();

                    callback().onRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public float getAmount() {
                            return adapter.mAdSolt.getRewardAmount();
                        }

                        @Override
                        public String getRewardName() {
                            return adapter.mAdSolt.getRewardName();
                        }
                    });
                }

            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    callback().onRewardClick();
                }

            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    callback().onRewardedAdClosed();
                }

            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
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
            public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    callback().onVideoError();
                }
            }


        };

        /**
         * Declared after listener but read only when callbacks run, which happens after
         * construction.
         */
        final SigmobRewardVideoAdapter adapter = SigmobRewardVideoAdapter.this;

        final TTRewardedAdListener callback() {
            return ((TTRewardedAdListener) this.mTTAdatperCallback);
        }

        public SigmobRewardVideo(TTRewardedAdListener mTTAdatperCallback) {
            // Stored in the base-class field that the listener's instanceof checks and callback()
            // read; the constructor's parameter type keeps callback()'s cast valid.
            super.mTTAdatperCallback = mTTAdatperCallback;
        }

        private void loadAd() {
            // sharedInstance gives one object for all ads, so setting the listener here takes over
            // from any earlier ad, and sdkListener is updated to match.
            videoAd = WindRewardedVideoAd.sharedInstance();
            videoAd.setWindRewardedVideoAdListener(listener);
            sdkListener = listener;
            // The request uses the adapter's slot id as the placement and the slot's user id; the
            // third argument is null.
            adRequest = new WindRewardAdRequest(adapter.getAdSlotId(), adapter.mAdSolt.getUserID(), null);
            videoAd.loadAd(adRequest);
        }

        public int getAdType() {
            // Read from the adapter's slot rather than fixed by this class.
            return adapter.mAdSolt.getAdType();
        }

        /**
         * Detaches the listener, unless a later ad's listener has replaced it on the shared SDK
         * object, and drops the SDK object, so later callbacks are not delivered and showAd
         * becomes a no-op.
         */
        public void onDestroy() {
            if (videoAd != null) {
                if (sdkListener == listener) {
                    videoAd.setWindRewardedVideoAdListener(null);
                    sdkListener = null;
                }
                videoAd = null;
            }
        }

        public boolean isReady() {
            return adReady;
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
    }

}
