/*
 * Stand-in for the AdMob SDK's rewarded ad. loadAd takes the next reward registered for the ad
 * unit with {@link #addFill} (each fill once, in order), or reports no fill (error 3). A loaded
 * ad shows once: opened, reward earned, closed. Callbacks arrive later on the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class RewardedAd {

    private static final int ERROR_NO_FILL = 3;
    private static final Map<String, Queue<RewardItem>> FILLS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private RewardItem loadedReward;

    /**
     * Registers one rewarded ad (its reward) that a later request for this ad unit gets.
     */
    public static synchronized void addFill(String adUnitId, RewardItem reward) {
        FILLS.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(reward);
    }

    private static synchronized RewardItem nextFill(String adUnitId) {
        Queue<RewardItem> fills = FILLS.get(adUnitId);
        return fills == null ? null : fills.poll();
    }

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final RewardItem reward = nextFill(adUnitId);
        handler.post(() -> {
            if (reward == null) {
                callback.onRewardedAdFailedToLoad(ERROR_NO_FILL);
                return;
            }
            loadedReward = reward;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loadedReward != null;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        final RewardItem reward = loadedReward;
        if (reward == null) {
            return;
        }
        loadedReward = null;
        handler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(reward);
            callback.onRewardedAdClosed();
        });
    }
}
