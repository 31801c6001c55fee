/*
 * Loads and shows one Google rewarded ad for each loadAd call. loadAd takes the mediation listener
 * from the extras map and passes it to a new AdmobRewardVideo, which keeps it as its adapter
 * callback. requestRewardedAd creates the RewardedAd, applies the video option and starts the
 * load. Its load callback reports loaded and then an immediate cache notice, or reports failure.
 * showAd passes a fixed RewardedAdCallback that forwards open, close and reward events to that
 * listener.
 */
package com.bytedance.msdk.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

public class AdmobRewardVideoAdapter extends TTAbsAdLoaderAdapter {

    /**
     * Saved by loadAd before the request, because requestRewardedAd builds the RewardedAd with it.
     */
    private Context context;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // With a null extras map no request is made and no callback is ever sent.
        if (localExtra != null) {
            final Object callback = localExtra.get("tt_ad_network_callback");

            TTRewardedAdListener listener = null;
            // A missing or wrongly typed callback leaves the listener null; the ad still loads,
            // but the instanceof checks in the show callbacks then skip every event.
            if (callback instanceof TTRewardedAdListener) {
                listener = (TTRewardedAdListener) callback;
            }
            new AdmobRewardVideo(listener).requestRewardedAd();
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "admob";
    }

    class AdmobRewardVideo extends TTBaseAd {
        RewardedAd rewardedAd;

        AdmobRewardVideo(TTRewardedAdListener listener) {
            super.mTTAdatperCallback = listener;
        }

        private TTRewardedAdListener getRewardListener() {
            return (TTRewardedAdListener) mTTAdatperCallback;
        }

        void requestRewardedAd() {
            // A new RewardedAd is created for each request, using the slot id as the ad unit.
            rewardedAd = new RewardedAd(context, getAdSlotId());
            TTVideoOption videoOption = mAdSolt.getTTVideoOption();
            // 配置admob视频接口对象
            AdmobAdapterUtils.setAdmobVideoOption(context, videoOption, getAdSlotId());

            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Loaded is reported first, then a cache notice carrying error 30010, because
                    // the library gives no separate cache callback.
                    notifyAdLoaded(AdmobRewardVideo.this);
                    // sdk 没有提供缓存成功的接口目前直接回调
                    notifyAdVideoCache(AdmobRewardVideo.this, new AdError(30010, "sdk no cache callback "));
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    notifyAdFailed(AdErrorUtil.getAdmobError(errorCode));
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }

        @Override
        public int getAdType() {
            return 7;
        }

        @Override
        public void showAd(Activity activity) {
            // Shows only when the Google ad reports loaded; otherwise the call does nothing and no
            // listener is notified.
            if (rewardedAd != null && isReady()) {
                rewardedAd.show(activity, rewardedAdCallback);
            }
        }

        @Override
        public boolean isReady() {
            // Readiness comes from the Google ad once it exists; the base-class value is used only
            // before requestRewardedAd has run.
            if (rewardedAd != null) {
                return rewardedAd.isLoaded();
            }
            return super.isReady();
        }

        /**
         * Created with the object and reused for every show call, so all shows report to the same
         * listener.
         */
        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {

            @Override
            public void onRewardedAdOpened() {
                Logger.d("ADMOB_EVENT", "Admob--AdmobRewardVideoAdapter广告--onRewardedAdOpened ");
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdShow();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.d("ADMOB_EVENT", "Admob--AdmobRewardVideoAdapter广告--onRewardedAdClosed ");
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(@NonNull final RewardItem rewardItem) {
                Logger.d("ADMOB_EVENT", "Admob--AdmobRewardVideoAdapter广告--onUserEarnedReward ");
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    // The reward is always marked verified; amount and name come from the Google
                    // reward item, with its type used as the name.
                    getRewardListener().onRewardVerify(new com.bytedance.msdk.api.reward.RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        @Override
                        public float getAmount() {
                            return rewardItem.getAmount();
                        }

                        @Override
                        public String getRewardName() {
                            return rewardItem.getType();
                        }
                    });
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // A show failure is only logged, and the listener is not told.
                Logger.d("TTMediationSDK","AdmobRewardVideo -> onRewardedAdFailedToShow....."+ AdError.getMessage(errorCode));

            }
        };
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getSdkVersion() {
        // Reports the version string of the Google Mobile Ads library in use.
        return MobileAds.getVersionString();
    }
}
