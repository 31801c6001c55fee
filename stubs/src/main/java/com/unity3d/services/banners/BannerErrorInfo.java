/*
 * Stand-in for the Unity Ads 4-style banner error: why a banner failed to load.
 */
package com.unity3d.services.banners;

public class BannerErrorInfo {

    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
