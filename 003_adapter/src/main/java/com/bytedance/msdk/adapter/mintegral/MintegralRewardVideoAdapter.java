/*
 * Loads and shows one Mintegral reward video per loadAd call and forwards its lifecycle to the
 * mediation listener. loadAd takes the listener from local extras and builds a TTMTGRewardVideo,
 * whose loadVideo creates the handler, sets the mute mode, attaches the listener and starts the
 * load. A load success notifies loaded, a cached video notifies the video cache, and a video cache
 * failure reports 30008. Show, click, completion, reward and close events go to the listener only
 * when it is a TTRewardedAdListener. showAd and isReady delegate to the handler until onDestroy
 * clears it.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.Map;

/**
 * Reward Video ad adapter.
 * 激励视频
 */
public class MintegralRewardVideoAdapter extends TTAbsAdLoaderAdapter {

    private TTVideoOption videoOption;
    private Context context;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // Without local extras nothing happens: no load is started and no callback is sent.
        if(localExtra != null){
            Object listenerObject = localExtra.get("tt_ad_network_callback");
            TTRewardedAdListener listener = null;
            // A missing or wrongly typed callback leaves the listener null; the load still runs,
            // but every forwarding callback skips.
            if (listenerObject instanceof TTRewardedAdListener) {
                listener = (TTRewardedAdListener) listenerObject;
            }
            videoOption = mAdSolt.getTTVideoOption();
            new TTMTGRewardVideo(listener, localExtra).loadVideo();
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

    class TTMTGRewardVideo extends TTBaseAd {


        private MTGRewardVideoHandler rewardVideoHandler;

        TTMTGRewardVideo(TTRewardedAdListener adListener, Map<String, Object> localExtra) {
            // The listener becomes the base ad's adapter callback; each forward checks it with
            // instanceof, so null turns forwarding off.
            this.mTTAdatperCallback = adListener;
        }
        private TTRewardedAdListener getRewardListener() {
            return (TTRewardedAdListener) this.mTTAdatperCallback;
        }
        private void loadVideo() {
            rewardVideoHandler = new MTGRewardVideoHandler(context, "", getAdSlotId());

            // Passes 1 when an option exists and is muted and 2 otherwise, so a missing option
            // here means sound on, unlike the native adapter.
            if ((videoOption != null && videoOption.isMuted())) {
                rewardVideoHandler.playVideoMute(1);
            } else {
                rewardVideoHandler.playVideoMute(2);
            }
            rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            rewardVideoHandler.load();
            Logger.d("TTMediationSDK", "MintegralRewardVideoAdapter...loadAd start....");
        }

        RewardVideoListener rewardVideoListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
                //加载广告成功回调
                notifyAdLoaded(TTMTGRewardVideo.this);
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                //加载广告视频素材成功回调
                notifyAdVideoCache(TTMTGRewardVideo.this,null);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                //加载广告视频素材失败回调
                notifyAdFailed(AdErrorUtil.obtainAdError(30008, errorMsg));
            }

            @Override
            public void onShowFail(String errorMsg) {

            }

            @Override
            public void onAdShow() {
                //播放激励视频
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdShow();
                }
            }

            @Override
            public void onAdClose(final boolean isCompleteView, final String rewardName, final float rewardAmount) {
                Logger.i("TTMediationSDK", "onAdClose rewardinfo :RewardName:" + rewardName + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardVerify(new RewardItem() {
                        @Override
                        public boolean rewardVerify() {
                            // Reward validity is simply whether the SDK reported the video as
                            // viewed to the end.
                            return isCompleteView;
                        }

                        @Override
                        public float getAmount() {
                            return rewardAmount;
                        }

                        @Override
                        public String getRewardName() {
                            return rewardName;
                        }
                    });
                }
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardedAdClosed();
                }
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                //点击激励视频
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onRewardClick();
                }
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
                if (mTTAdatperCallback instanceof TTRewardedAdListener) {
                    getRewardListener().onVideoComplete();
                }
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {

            }
        };

        @Override
        public void onDestroy() {
            if (rewardVideoHandler != null) {
                rewardVideoHandler.setRewardVideoListener(null);
                rewardVideoHandler.clearVideoCache();
            }
            // Nulled even when the handler was already null, so afterwards showAd does nothing and
            // isReady falls back to the base class.
            rewardVideoHandler = null;
            mTTAdatperCallback = null;
        }

        @Override
        public void showAd(Activity activity) {
            if(rewardVideoHandler != null){
                rewardVideoHandler.show("1");
            }
        }

        @Override
        public int getAdType() {
            return 7;
        }

        @Override
        public boolean isReady() {
            // Delegates readiness to the handler for as long as one exists.
            if (rewardVideoHandler != null){
                return rewardVideoHandler.isReady();
            }
            return super.isReady();
        }
    }

}
