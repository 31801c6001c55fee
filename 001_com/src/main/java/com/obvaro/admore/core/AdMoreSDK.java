/*
 * Static entry points that write settings into AdMoreConfig and return the version string.
 */
package com.obvaro.admore.core;

import android.text.TextUtils;

import com.advance.utils.LogUtil;

public class AdMoreSDK {

    /**
     * A null or empty name is logged and ignored, and the previous value stays.
     */
    public static void setAppName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            LogUtil.e("请填写正确的app名称");
        } else {
            AdMoreConfig.getInstance().mGMAppName = appName;
        }
    }

    public static String getVersion() {
        return "6";
    }

    /**
     * Clamps the value to 1000 to 15000 ms, so 500 becomes 1000 and 20000 becomes 15000.
     */
    public static void setGMSplashConfigLoadTimeOut(int timeOut){
        try{
            if (timeOut<1000){
                timeOut = 1000 ;
            }else if (timeOut>15*1000){
                timeOut = 15*1000 ;
            }
            AdMoreConfig.getInstance().splashConfigLoadTimeOut = timeOut ;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
