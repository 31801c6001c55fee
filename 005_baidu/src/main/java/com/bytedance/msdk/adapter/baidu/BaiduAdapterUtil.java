package com.bytedance.msdk.adapter.baidu;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdError;

import java.util.List;

/**
 * Helpers for the Baidu adapters: error mapping, template style check, click binding, dp to px.
 */
public class BaiduAdapterUtil {

    /**
     * Baidu's error code (a numeric string) and message as an AdError. A code that is not a
     * number becomes 0, the code the adapter uses where Baidu gives no detail.
     */
    public static AdError toAdError(String errorCode, String message) {
        int code;
        try {
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            code = 0;
        }
        return new AdError(code, message);
    }

    /**
     * Template (smart-opt) materials have style types 28 to 37.
     */
    public static boolean isNativeSmartOpt(int styleType) {
        return styleType >= 28 && styleType <= 37;
    }

    public static void setClickListener(List<View> views, View.OnClickListener listener) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
