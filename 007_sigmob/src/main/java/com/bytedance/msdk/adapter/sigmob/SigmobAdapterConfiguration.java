/*
 * Registers the Sigmob network with the mediation layer: it reports the network name and the
 * adapter and SDK versions, and starts the SDK from the app_id and app_key entries of the
 * configuration map. initializeNetwork calls initSdk and then reports the outcome to the listener,
 * marking the adapter as initialised when the SDK start returned true.
 */
package com.bytedance.msdk.adapter.sigmob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.error.InitSdkError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import java.util.Map;

/**
 * Sigmob SDK Adapter配置类
 */
public class SigmobAdapterConfiguration extends TTBaseAdapterConfiguration {

    /**
     * Returns true only when the shared WindAds instance reports a successful start. A null
     * context or appId, or any Throwable thrown by the SDK, gives false, so a failure never
     * reaches the caller as an exception; appKey is passed through even when null.
     */
    private boolean initSdk(Context context, String appId, String appKey, TTOnNetworkInitializationFinishedListener listener) {
        Logger.i("TTMSDK_Init","init Sigmob SDK start.....appId="+appId);
        boolean isSuccess = false;
        try {
            if (context != null && appId != null) {
                WindAds sigmobAds = WindAds.sharedAds();
                isSuccess = sigmobAds.startWithOptions(context, new WindAdOptions(appId, appKey));
                Logger.i("TTMSDK_Init","init Sigmob SDK finish ......");
            } else {
                Logger.e("TTMSDK_Init","init Sigmob SDK fail ! context or appId can't be null !!");
                isSuccess = false;
            }
        } catch (Throwable throwable) {
            isSuccess = false;
            Logger.e("TTMSDK_Init","init Sigmob SDK fail .......error msg :" + throwable.toString());
        }

        return isSuccess;
    }

    @Override
    public String getAdapterVersion() {
        // Built from the SDK version with ".1" appended, so an SDK version v gives the adapter
        // version v.1.
        return getNetworkSdkVersion() + ".1";
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> extra) {
        // Always null: this adapter supplies no bidding token.
        return null;
    }

    @Override
    public String getAdNetworkName() {
        return "sigmob";
    }

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> configuration, @NonNull TTOnNetworkInitializationFinishedListener listener) {
        // Does nothing once an init has succeeded, or when the map is null or empty, and in those
        // cases the listener hears nothing. A map without app_id reaches initSdk with a null appId
        // and so reports failure.
        if (!isInitedSuccess() && configuration != null && !configuration.isEmpty()) {
            String appId = configuration.get("app_id");
            String appkey = configuration.get("app_key");
            boolean isInitSuccess = initSdk(context, appId, appkey, listener);
            // The SDK is started even when listener is null, but the inited flag is then left
            // unset, so a later call starts it again.
            if (listener != null) {
                if (isInitSuccess) {
                    setInitedSuccess(true);
                    // Success and failure differ only in the code given to InitSdkError; both
                    // carry the network name and this class.
                    InitSdkError initSdkError = new InitSdkError(30011, "sigmob");
                    listener.onNetworkInitializationFinished(SigmobAdapterConfiguration.class, initSdkError);
                } else {
                    InitSdkError initSdkError = new InitSdkError(30012, "sigmob");
                    listener.onNetworkInitializationFinished(SigmobAdapterConfiguration.class, initSdkError);
                }

            }
        }
    }
}
