/*
 * Stand-in for the Mintegral rewarded video handler (see {@link VideoAdPlayer}); the close
 * carries whether the video was watched to the end and the campaign's registered reward.
 */
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGRewardVideoHandler extends VideoAdPlayer {

    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The reward id is ignored in this stub, and the close reports the campaign's registered
     * reward instead of the reward the SDK sets up for that id.
     */
    public void show(String rewardId) {
        play();
    }

    @Override
    protected void loaded() {
        if (listener != null) listener.onLoadSuccess(placementId, unitId);
    }

    @Override
    protected void videoCached() {
        if (listener != null) listener.onVideoLoadSuccess(placementId, unitId);
    }

    @Override
    protected void videoLoadFailed(String msg) {
        if (listener != null) listener.onVideoLoadFail(msg);
    }

    @Override
    protected void shown() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    protected void showFailed(String msg) {
        if (listener != null) listener.onShowFail(msg);
    }

    @Override
    protected void clicked() {
        if (listener != null) listener.onVideoAdClicked(placementId, unitId);
    }

    @Override
    protected void completed() {
        if (listener != null) listener.onVideoComplete(placementId, unitId);
    }

    @Override
    protected void closed(Campaign campaign) {
        if (listener != null) listener.onAdClose(campaign.isWatchedToEnd(), campaign.getRewardName(), campaign.getRewardAmount());
    }
}
