/*
 * Starts the Unity Ads SDK for an activity and app id, logs start and finish, and logs any
 * Throwable the initialization raises instead of rethrowing it.
 */
package com.bytedance.msdk.adapter.init;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.Logger;
import com.unity3d.ads.UnityAds;

/**
 * Unity SDK初始化
 */
public class UnitySdkInit {

    /**
     * The SDK's debug flag follows the logger's debug setting.
     */
    public static void initUnitySDK(Activity activity,String appId){
        try {
            Logger.i("TTMSDK_Init","init UnitySDK. start....appId="+appId);
            UnityAds.initialize(activity, appId, Logger.isDebug());
            Logger.i("TTMSDK_Init","init UnitySDK. finish....");
        } catch (Throwable throwable) {
            Logger.i("TTMSDK_Init","init UnitySDK. fail....error msg = "+throwable.toString());
        }
    }
}
