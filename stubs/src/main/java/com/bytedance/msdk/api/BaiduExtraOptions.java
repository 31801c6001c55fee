/*
 * Stand-in for the mediation host's Baidu options of a slot: download confirm policy, video cache
 * on Wi-Fi only, template style params.
 */
package com.bytedance.msdk.api;

public class BaiduExtraOptions {

    private int mDownloadAppConfirmPolicy = 1;
    private boolean mCacheVideoOnlyWifi = true;
    private BaiduNativeSmartOptStyleParams mBaiduNativeSmartOptStyleParams;

    public int getDownloadAppConfirmPolicy() {
        return mDownloadAppConfirmPolicy;
    }

    public BaiduExtraOptions setDownloadAppConfirmPolicy(int policy) {
        mDownloadAppConfirmPolicy = policy;
        return this;
    }

    public boolean isCacheVideoOnlyWifi() {
        return mCacheVideoOnlyWifi;
    }

    public BaiduExtraOptions setCacheVideoOnlyWifi(boolean cacheVideoOnlyWifi) {
        mCacheVideoOnlyWifi = cacheVideoOnlyWifi;
        return this;
    }

    public BaiduNativeSmartOptStyleParams getBaiduNativeSmartOptStyleParams() {
        return mBaiduNativeSmartOptStyleParams;
    }

    public BaiduExtraOptions setBaiduNativeSmartOptStyleParams(BaiduNativeSmartOptStyleParams params) {
        mBaiduNativeSmartOptStyleParams = params;
        return this;
    }
}
