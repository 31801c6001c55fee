/*
 * Stand-in for the mediation host's network-init result: an AdError whose code tells success
 * (30011) from failure (30012), for the named network.
 */
package com.bytedance.msdk.api.error;

import com.bytedance.msdk.api.AdError;

public class InitSdkError extends AdError {

    public InitSdkError(int code, String adnName) {
        super(code, adnName + " " + getMessage(code));
    }
}
