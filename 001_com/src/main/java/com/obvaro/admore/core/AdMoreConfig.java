/*
 * Process-wide singleton holding mutable settings that other classes read. It holds the app name
 * set through AdMoreSDK.setAppName, the GM config wait time used by BaseAdMoreSlot's timeout, and
 * String-keyed maps of adspot objects for each ad type. The fields are public and not
 * synchronized; only getInstance is synchronized.
 */
package com.obvaro.admore.core;

import com.advance.AdvanceBanner;
import com.advance.AdvanceDraw;
import com.advance.AdvanceFullScreenVideo;
import com.advance.AdvanceInterstitial;
import com.advance.AdvanceNativeExpress;
import com.advance.AdvanceRewardVideo;
import com.advance.AdvanceSplash;

import java.util.HashMap;

public class AdMoreConfig {

    private static AdMoreConfig instance = null;

    private AdMoreConfig() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; every later call
     * returns that same object.
     */
    public static synchronized AdMoreConfig getInstance() {
        if (instance == null) {
            instance = new AdMoreConfig();
        }
        return instance;
    }

    public boolean hasGMInited = false;
    public String mGMAppName = "appName";
    /**
     * Milliseconds to wait for the GM config before the timeout fires;
     * setGMSplashConfigLoadTimeOut keeps the value within 1000 to 15000.
     */
    public int splashConfigLoadTimeOut = 2000 ;    // gm 平台 config 未拉完是，最多拉取的时长，防止用户长时间等待拉取config

    public HashMap<String, AdvanceSplash> advanceSplashInf = new HashMap<String, AdvanceSplash>();
    public HashMap<String, AdvanceBanner> advanceBannerInf = new HashMap<String, AdvanceBanner>();
    public HashMap<String, AdvanceRewardVideo> advanceRewardInf = new HashMap<String, AdvanceRewardVideo>();
    public HashMap<String, AdvanceFullScreenVideo> advanceFullScreenInf = new HashMap<String, AdvanceFullScreenVideo>();
    public HashMap<String, AdvanceNativeExpress> advanceNativeExpressInf = new HashMap<String, AdvanceNativeExpress>();
    public HashMap<String, AdvanceInterstitial> advanceInterstitialInf = new HashMap<String, AdvanceInterstitial>();
    public HashMap<String, AdvanceDraw> advanceDrawInf = new HashMap<String, AdvanceDraw>();

}
