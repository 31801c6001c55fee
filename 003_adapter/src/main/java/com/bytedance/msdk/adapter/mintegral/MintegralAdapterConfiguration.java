/*
 * Registers Mintegral as an ad network with the base adapter configuration: it reports the network
 * name and versions, and initializes the SDK from the "app_id" and "app_key" entries of the
 * configuration map. Initialization runs only while the base class reports it is not yet inited
 * successfully, and a success marks it inited, so later calls skip the work and call no listener.
 * The outcome reaches the listener as an InitSdkError carrying 30011 on success or 30012 on
 * failure. No bidding token is offered.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.error.InitSdkError;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MintegralAdapterConfiguration extends TTBaseAdapterConfiguration {
    @Override
    public String getAdNetworkName() {
        return "mintegral";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "MAL_10.9.02";
    }

    @Override
    public String getAdapterVersion() {
        return getNetworkSdkVersion() + ".1";
    }

    @Override
    public void initializeNetwork(@NonNull final Context context, @Nullable final Map<String, String> configuration,
                                  @NonNull final TTOnNetworkInitializationFinishedListener listener) {

        // The whole check-and-init sequence is handed to ThreadHelper.runOnUiThread as one
        // Runnable; the method itself returns nothing, and the result arrives only through the
        // listener.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isInitSuccess = true;
                if (!MintegralAdapterConfiguration.this.isInitedSuccess()) {
                    // A null or empty configuration skips both the init and the listener call, so
                    // the caller gets no notification in that case.
                    if (configuration != null && !configuration.isEmpty()) {

                        // A missing key yields null here and is passed on unchanged; whether that
                        // fails depends on whether the SDK calls throw inside initSdk.
                        String mIntegralAppId = configuration.get("app_id");
                        String mIntegralAppKey = configuration.get("app_key");
                        isInitSuccess = initSdk(context, mIntegralAppId, mIntegralAppKey);

                        if (listener != null) {
                            if (isInitSuccess) {
                                MintegralAdapterConfiguration.this.setInitedSuccess(true);
                                InitSdkError success = new InitSdkError(30011, "mintegral");
                                listener.onNetworkInitializationFinished(MintegralAdapterConfiguration.class, success);
                            } else {
                                InitSdkError fail = new InitSdkError(30012, "mintegral");
                                listener.onNetworkInitializationFinished(MintegralAdapterConfiguration.class, fail);
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Returns true unless getting the SDK, building its map or init throws; any Throwable is
     * caught, logged with its text and turned into false, which the caller reports as 30012.
     */
    private boolean initSdk(Context mContext, String mIntegralAppId, String mIntegralAppKey) {
        try {
            Logger.e("TTMSDK_Init", "init Mintegral SDK start......");
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> map = sdk.getMTGConfigurationMap(mIntegralAppId, mIntegralAppKey);
            sdk.init(map, mContext);
            Logger.e("TTMSDK_Init", "init Mintegral SDK finish......");
            return true;
        } catch (Throwable e) {
            Logger.e("TTMSDK_Init", "init Mintegral SDK error......e:" + e.toString());
            return false;
        }
    }


    @Override
    public String getBiddingToken(Context context, Map<String, Object> extra) {
        // Returns null for every request, so this network supplies no bidding token.
        return null;
    }
}
