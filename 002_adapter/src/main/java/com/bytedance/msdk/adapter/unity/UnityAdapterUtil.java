/*
 * Turns a Unity Ads error enum value into the mediation layer's AdError, with a Unity-specific
 * code and message. The banner, full-video and reward adapters call it from their SDK error
 * callbacks.
 */
package com.bytedance.msdk.adapter.unity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.unity3d.ads.UnityAds;

public class UnityAdapterUtil {

    /**
     * Codes run from 30000 to 30007. Each message is the formatted text for that error, then a
     * comma, then the second argument. For example, SHOW_ERROR with "p1" gives code 30006 and a
     * message ending in ",p1". A null error throws NullPointerException at the switch.
     */
    public static AdError errorMsg(UnityAds.UnityAdsError error,String placementId){
        AdError adError = null;
        switch (error){
            case FILE_IO_ERROR:
                adError =  AdErrorUtil.obtainAdError(30003,
                        AdError.messageFormat("{0} sdk file io error ","unity")+","+placementId);
                break;
            case AD_BLOCKER_DETECTED:
                adError =  AdErrorUtil.obtainAdError(30004,
                        AdError.messageFormat("{0} sdk ad blocker ","unity")+","+placementId);
                break;
            case DEVICE_ID_ERROR:
                adError =  AdErrorUtil.obtainAdError(30005,
                        AdError.messageFormat("{0} sdk device id error ","unity")+","+placementId);
                break;
            case SHOW_ERROR:
                adError =  AdErrorUtil.obtainAdError(30006,
                        AdError.messageFormat("{0} sdk ad show error ","unity")+","+placementId);
                break;
            case INTERNAL_ERROR:
                adError =  AdErrorUtil.obtainAdError(30007,
                        AdError.messageFormat("{0} sdk internal error ","unity")+","+placementId);
                break;
            case NOT_INITIALIZED:
                adError =  AdErrorUtil.obtainAdError(30001,
                        AdError.messageFormat("{0} sdk not initialized !!!! ","unity")+","+placementId);
                break;
            // Both initialization-failure values fall through to the same code, 30000.
            case INITIALIZE_FAILED:
            case INIT_SANITY_CHECK_FAIL:
                adError =  AdErrorUtil.obtainAdError(30000,
                        AdError.messageFormat("{0} sdk initialized fail !!!!","unity")+","+placementId);
                break;
            case INVALID_ARGUMENT:
                adError =  AdErrorUtil.obtainAdError(30002,
                        AdError.messageFormat("{0} sdk params error !!","unity")+","+placementId);
                break;
            // Any other value gets code 0 and a fixed message that leaves out the second argument.
            default:
                adError = AdErrorUtil.obtainAdError(0,"unknown error!");
                break;
        }
        return adError;
    }

}
