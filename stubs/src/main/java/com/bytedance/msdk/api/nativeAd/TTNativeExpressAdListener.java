/*
 * Stand-in for the mediation host's express (template) native-ad listener: adds the render result.
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String msg, int code);
}
