package com.bytedance.msdk.adapter.admob;

import android.content.Context;

import com.bytedance.msdk.api.TTVideoOption;
import com.google.android.gms.ads.MobileAds;

/**
 * Applies the slot's video option to the AdMob SDK.
 */
public class AdmobAdapterUtils {

    /**
     * A present option sets AdMob's app-wide sound to its mute setting; no option changes nothing.
     */
    public static void setAdmobVideoOption(Context context, TTVideoOption videoOption, String adSlotId) {
        if (videoOption != null) {
            MobileAds.setAppMuted(videoOption.isMuted());
        }
    }
}
