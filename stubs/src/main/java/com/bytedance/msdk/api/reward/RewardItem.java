/*
 * Stand-in for the mediation host's reward: whether it is granted, its amount and name.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {

    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
