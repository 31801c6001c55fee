/*
 * Describes the Unity network to the mediation layer: its name, its SDK version and an adapter
 * version built from that SDK version. It supplies no bidding token, and network initialization
 * only reads an app id from the given map.
 */
package com.bytedance.msdk.adapter.unity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

/**
 * unity 初始化
 */
public class UnityAdapterConfiguration extends TTBaseAdapterConfiguration {

    @Override
    public String getBiddingToken(Context context, Map<String, Object> params) {
        // Returns null for every context and parameter map.
        return null;
    }

    @Override
    public String getAdNetworkName() {
        return "unity";
    }

    @Override
    public String getNetworkSdkVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        // The SDK version string with ".1" appended, so it changes whenever the bundled SDK
        // version changes.
        return getNetworkSdkVersion() + ".1";
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> map,
                                  @NonNull TTOnNetworkInitializationFinishedListener listener) {
        String appId = null;

        // App id stays null when the map is null or empty.
        if (map != null && !map.isEmpty()) {
            appId = map.get("app_id");
        }

    }

}
