/*
 * Stand-in for the strategy SDK's ad spot: one load call answers later on the main looper with the
 * strategy registered for the spot's id; lifecycle events of the spot's own Activity reach its
 * AdvanceLifecycleCallback.
 */
package com.advance;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.itf.StrategyListener;
import com.advance.model.AdStatus;
import com.advance.model.StrategyReadyInf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdvanceBaseAdspot {

    private static final Map<String, StrategyReadyInf> STRATEGIES = new HashMap<>();

    public boolean gmStart = false;
    public AdStatus adStatus;

    protected final Activity activity;
    protected final String adspotId;
    private StrategyListener strategyListener;
    private AdvanceLifecycleCallback lifecycleCallback;
    private long requestTime = 0;
    private String advanceId;

    public AdvanceBaseAdspot(Activity activity, String adspotId) {
        this.activity = activity;
        this.adspotId = adspotId;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a == AdvanceBaseAdspot.this.activity && lifecycleCallback != null) {
                    lifecycleCallback.onActivityResumed();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == AdvanceBaseAdspot.this.activity && lifecycleCallback != null) {
                    lifecycleCallback.onActivityPaused();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == AdvanceBaseAdspot.this.activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (lifecycleCallback != null) {
                        lifecycleCallback.onActivityDestroyed();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /**
     * What the strategy server answers for this spot id.
     */
    public static void registerStrategy(String adspotId, StrategyReadyInf strategy) {
        STRATEGIES.put(adspotId, strategy);
    }

    public void setStrategyListener(StrategyListener listener) {
        this.strategyListener = listener;
    }

    public void setAdvanceLifecycleCallback(AdvanceLifecycleCallback callback) {
        this.lifecycleCallback = callback;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getAdvanceId() {
        return advanceId;
    }

    /**
     * Requests the strategy for this spot; the answer comes later on the main looper.
     */
    public void loadStrategy() {
        requestTime = System.currentTimeMillis();
        advanceId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the strategy SDK, which fetches the strategy over the network, this
                // answer comes from the static map that registerStrategy fills; an id with nothing
                // registered gets a fresh StrategyReadyInf with needGM false and gmInf null.
                StrategyReadyInf strategy = STRATEGIES.get(adspotId);
                if (strategy == null) {
                    strategy = new StrategyReadyInf();
                }
                if (strategyListener != null) {
                    strategyListener.onStrategyReady(strategy);
                }
            }
        });
    }
}
