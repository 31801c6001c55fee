/*
 * Stand-in for the Baidu ad SDK's version constants.
 */
package com.baidu.mobads.constants;

public class XAdSDKProxyVersion {

    private static final int MAJOR_VERSION = 9;

    public static int getMajorVersionNumber() {
        return MAJOR_VERSION;
    }
}
