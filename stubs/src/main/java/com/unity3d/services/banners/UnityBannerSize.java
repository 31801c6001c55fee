/*
 * Stand-in for the Unity Ads 4-style banner size, in dp.
 */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {

    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The leaderboard size on screens at least 728 dp wide, else the phone banner size.
     */
    public static UnityBannerSize getDynamicSize(Context context) {
        if (context.getResources().getConfiguration().screenWidthDp >= 728) {
            return new UnityBannerSize(728, 90);
        }
        return new UnityBannerSize(320, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
