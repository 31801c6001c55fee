package com.unity3d.services.banners.view;

/**
 * Stand-in for the Unity Ads 3-style banner position.
 */
public enum BannerPosition {
    TOP_CENTER, BOTTOM_CENTER
}
