/*
 * Stand-in for the Mintegral interstitial (full-screen) video handler (see {@link VideoAdPlayer}).
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.VideoAdPlayer;

/**
 * This stub never calls onEndcardShow or onAdCloseWithIVReward, though the SDK calls onEndcardShow
 * when it shows the end card after the video.
 */
public class MTGInterstitialVideoHandler extends VideoAdPlayer {

    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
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
        if (listener != null) listener.onAdClose(campaign.isWatchedToEnd());
    }
}
