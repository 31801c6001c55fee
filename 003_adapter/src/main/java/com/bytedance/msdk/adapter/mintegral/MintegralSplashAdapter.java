/*
 * Splash adapter for this network whose load does nothing and whose network name and SDK version
 * are both null, so it never produces an ad.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;

import java.util.Map;

public class MintegralSplashAdapter extends TTAbsAdLoaderAdapter {
    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
    }

    @Override
    public String getAdNetWorkName() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public void destroy() {

    }
}
