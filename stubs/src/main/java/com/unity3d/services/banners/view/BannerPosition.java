/*
 * Stand-in for the Unity Ads 3-style banner position.
 */
package com.unity3d.services.banners.view;

public enum BannerPosition {
    TOP_CENTER, BOTTOM_CENTER
}
