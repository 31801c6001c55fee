/*
 * Stand-in for the mediation host's adapter helper: builds an AdError from its arguments.
 */
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.AdError;

public class PangleAdapterUtils {

    public static AdError buildAdError(int code, String message) {
        return new AdError(code, message);
    }
}
