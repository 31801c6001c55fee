/*
 * Stand-in for the mediation host's AdMob native options of a slot.
 */
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {

    private boolean mReturnUrlsForImageAssets;
    private boolean mRequestMultipleImages;
    private int mAdChoicesPlacement;

    public boolean isReturnUrlsForImageAssets() {
        return mReturnUrlsForImageAssets;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean returnUrls) {
        mReturnUrlsForImageAssets = returnUrls;
        return this;
    }

    public boolean isRequestMultipleImages() {
        return mRequestMultipleImages;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean requestMultipleImages) {
        mRequestMultipleImages = requestMultipleImages;
        return this;
    }

    public int getAdChoicesPlacement() {
        return mAdChoicesPlacement;
    }

    public AdmobNativeAdOptions setAdChoicesPlacement(int adChoicesPlacement) {
        mAdChoicesPlacement = adChoicesPlacement;
        return this;
    }
}
