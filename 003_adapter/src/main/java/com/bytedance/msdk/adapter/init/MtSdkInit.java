/*
 * Starts the Mintegral SDK from an app id and key: it gets the SDK object from the factory, builds
 * its configuration map from the pair and calls init with the context. On success it logs the SDK
 * status; any Throwable is logged and printed instead of being rethrown.
 */
package com.bytedance.msdk.adapter.init;

import android.content.Context;

import com.bytedance.msdk.adapter.util.Logger;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

public class MtSdkInit {
    public static void initMtSDK(Context context, String appId, String appkey) {
        // Catching Throwable rather than Exception also keeps errors from the SDK from escaping to
        // the caller, so a failed init only shows up in the log.
        try {
            Logger.e("TTMSDK_Init", "initMtSDK--->初始化开始.....");
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            Map<String, String> map = sdk.getMTGConfigurationMap(appId, appkey);
            sdk.init(map, context);
            Logger.e("TTMSDK_Init", "initMtSDK--->初始化完成.......sdk.getStatus()=" + sdk.getStatus());
        } catch (Throwable e) {
            Logger.e("TTMSDK_Init", "initMtSDK--->初始化失败........");
            e.printStackTrace();
        }
    }
}
