/*
 * Stand-in for the mediation host's rewarded-video listener, as adapters call it.
 */
package com.bytedance.msdk.api.reward;

public interface TTRewardedAdListener {

    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);
}
