/*
 * Stand-in for the mediation host's init config (bridge API): what the host hands an ad network's
 * init.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

public class MediationInitConfig {

    private final String mAppId;
    private final boolean mDebug;
    private final String mGromoreVersion;

    public MediationInitConfig(String appId, boolean debug, String gromoreVersion) {
        mAppId = appId;
        mDebug = debug;
        mGromoreVersion = gromoreVersion;
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public String getGromoreVersion() {
        return mGromoreVersion;
    }
}
