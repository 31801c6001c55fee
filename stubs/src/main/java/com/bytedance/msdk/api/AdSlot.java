/*
 * Stand-in for the mediation host's ad slot: what the app asked for, built with a Builder and read
 * by the loader and the adapters.
 */
package com.bytedance.msdk.api;

public class AdSlot {

    private String mAdUnitId;
    private int mAdType;
    private int mAdCount = 1;
    private TTVideoOption mTTVideoOption;
    private int mImgAcceptedWidth;
    private int mImgAcceptedHeight;
    private int mBannerSize;
    private String mRewardName;
    private int mRewardAmount;
    private String mUserID;
    private int mOrientation;
    private int mAdStyleType;
    private AdmobNativeAdOptions mAdmobNativeAdOptions;

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public int getAdType() {
        return mAdType;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public TTVideoOption getTTVideoOption() {
        return mTTVideoOption;
    }

    public int getImgAcceptedWidth() {
        return mImgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return mImgAcceptedHeight;
    }

    public int getBannerSize() {
        return mBannerSize;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * 1 portrait, 2 landscape.
     */
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * For native slots: 1 template (express) ads, 2 self-rendered ads.
     */
    public int getAdStyleType() {
        return mAdStyleType;
    }

    public AdmobNativeAdOptions getAdmobNativeAdOptions() {
        return mAdmobNativeAdOptions;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setAdUnitId(String adUnitId) {
            slot.mAdUnitId = adUnitId;
            return this;
        }

        public Builder setAdType(int adType) {
            slot.mAdType = adType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.mAdCount = adCount;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.mTTVideoOption = videoOption;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.mImgAcceptedWidth = width;
            slot.mImgAcceptedHeight = height;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            slot.mBannerSize = bannerSize;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.mUserID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.mOrientation = orientation;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.mAdStyleType = adStyleType;
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            slot.mAdmobNativeAdOptions = options;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
