/*
 * Initializes KsAdSDK from a mediation config map, reports the outcome to a listener, and exposes
 * the network name "ks" and its version strings. initializeNetwork reads app_id and app_name and
 * hands them to initKsSdk, which builds an SdkConfig and calls KsAdSDK.init. Success is then
 * recorded in the base class's inited flag, so later calls skip initialization.
 */
package com.bytedance.msdk.adapter.ks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.error.InitSdkError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.Map;

/**
 * 快手SDK接入初始化配置
 */
public class KsAdapterConfiguration extends TTBaseAdapterConfiguration {

    @Override
    public String getAdapterVersion() {
        // The adapter version is the SDK's own version string with ".1" appended.
        return getNetworkSdkVersion() + ".1";
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> params) {
        // No bidding token is produced: null is returned whatever the context and params.
        return null;
    }

    @Override
    public String getAdNetworkName() {
        return "ks";
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> config, @NonNull TTOnNetworkInitializationFinishedListener listener) {
        // A null or empty config, or any call after a recorded success, returns without
        // initializing and without invoking the listener.
        if (!isInitedSuccess() && config != null && !config.isEmpty()) {
            String appId = config.get("app_id");
            String appName = config.get("app_name");
            boolean hasSuccess = initKsSdk(context, appId, appName, listener);
            // With a null listener the SDK is still initialized, but setInitedSuccess is never
            // called, so a later call initializes again.
            if (null != listener) {
                if (hasSuccess) {
                    setInitedSuccess(true);
                    // Success and failure both reach the listener as an InitSdkError, told apart
                    // only by code 30011 versus 30012.
                    InitSdkError sdkError = new InitSdkError(30011, "ks");
                    listener.onNetworkInitializationFinished(KsAdapterConfiguration.class, sdkError);
                } else {
                    InitSdkError sdkError = new InitSdkError(30012, "ks");
                    listener.onNetworkInitializationFinished(KsAdapterConfiguration.class, sdkError);
                }
            }
        }
    }

    /**
     * Returns false when context or appId is null, or when init throws. Any Throwable is caught
     * and logged, so a failing init never propagates. appName may be null and is passed on
     * unchanged.
     */
    private boolean initKsSdk(Context context, String appId, String appName, TTOnNetworkInitializationFinishedListener listener) {
        Logger.i("TTMSDK_Init", "init Ks SDK start ..........appId=" + appId + "   appName=" + appName);

        boolean hasSuccess = false;
        try {
            if (context != null && appId != null) {
                hasSuccess = KsAdSDK.init(context,
                        new SdkConfig.Builder()
                                .appId(appId)
                                .appName(appName)
                                .build());
                Logger.i("TTMSDK_Init", "init Ks SDK finish .....hasSuccess:" + hasSuccess);
            } else {
                Logger.e("TTMSDK_Init", "init ks SDK fail ! context or appId can't be null !!");
            }
        } catch (Throwable e) {
            Logger.e("TTMSDK_Init", "init Ks SDK fail .....error msg:" + e.toString());
        }

        return hasSuccess;
    }

}
