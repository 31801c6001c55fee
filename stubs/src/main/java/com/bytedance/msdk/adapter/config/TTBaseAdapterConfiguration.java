/*
 * Stand-in for the mediation host's network configuration base: the host calls initializeNetwork
 * with the network's config ("app_id", "app_key" ...) and hears back through the listener.
 */
package com.bytedance.msdk.adapter.config;

import android.content.Context;

import java.util.Map;

public abstract class TTBaseAdapterConfiguration {

    private boolean mInitedSuccess;

    public boolean isInitedSuccess() {
        return mInitedSuccess;
    }

    public void setInitedSuccess(boolean initedSuccess) {
        mInitedSuccess = initedSuccess;
    }

    public abstract String getAdNetworkName();

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterVersion();

    public abstract String getBiddingToken(Context context, Map<String, Object> params);

    public abstract void initializeNetwork(Context context, Map<String, String> configuration,
                                           TTOnNetworkInitializationFinishedListener listener);
}
