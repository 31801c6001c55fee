package com.baidu.mobads.constants;

/**
 * Stand-in for the Baidu ad SDK's version constants.
 */
public class XAdSDKProxyVersion {

    private static final int MAJOR_VERSION = 9;

    public static int getMajorVersionNumber() {
        return MAJOR_VERSION;
    }
}
