package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the mediation host's reward: whether it is granted, its amount and name.
 */
public interface RewardItem {

    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
