/*
 * Starts the GM mediation SDK once, guarded by a flag on the shared AdMoreConfig, and reports the
 * result through an optional InitCallBack.
 */
package com.obvaro.admore.gm;

import android.content.Context;

import com.advance.model.SdkSupplier;
import com.advance.utils.LogUtil;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.obvaro.admore.core.AdMoreConfig;

public class GMUtil {

    public interface InitCallBack {
        void succ();

        void failed();
    }

    /**
     * Initialises GM once per process with the supplier's media id and the app name; a throwing
     * init reports failed().
     */
    public static void init(Context context, SdkSupplier gmSup, InitCallBack callBack) {
        try {
            AdMoreConfig config = AdMoreConfig.getInstance();
            // A later call finds the flag already set, skips initialize and goes straight to
            // succ().
            if (!config.hasGMInited) {
                GMMediationAdSdk.initialize(context, gmSup.mediaid, config.mGMAppName);
                // The flag is set only after initialize returns, so if initialize throws it stays
                // false and the next call tries again.
                config.hasGMInited = true;
            }
            // The callback may be null on both the success and the failure path.
            if (callBack != null) {
                callBack.succ();
            }
        } catch (Throwable e) {
            LogUtil.e("GMUtil.init failed: " + e);
            if (callBack != null) {
                callBack.failed();
            }
        }
    }
}
