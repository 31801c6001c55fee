/*
 * Stand-in for the mediation host's rewarded-video listener on the adapter side: the public
 * TTRewardedAdListener plus skip, so one host listener serves adapters that take either.
 */
package com.bytedance.msdk.adapter.listener;

import com.bytedance.msdk.api.reward.TTRewardedAdListener;

public interface ITTAdapterRewardedAdListener extends TTRewardedAdListener {

    void onSkippedVideo();
}
