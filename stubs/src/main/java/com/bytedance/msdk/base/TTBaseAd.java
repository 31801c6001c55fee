/*
 * Stand-in for the mediation host's base ad: what an adapter fills in and the host reads or
 * calls. Base versions of the methods adapters override do the least.
 */
package com.bytedance.msdk.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;

import java.util.List;

public class TTBaseAd {

    /**
     * The host's listener for this ad (banner, full video, reward, interstitial ...).
     */
    public Object mTTAdatperCallback;
    /**
     * Set by the host on native ads: clicks, shows and (express ads) render results.
     */
    public TTNativeAdListener mTTNativeAdListener;
    /**
     * Set by the host on native ads that play video.
     */
    public TTVideoListener mTTVideoListener;

    private String mTitle;
    private String mAdDescription;
    private String mActionText;
    private String mSource;
    private String mIconUrl;
    private String mImageUrl;
    private List<String> mImages;
    private String mPackageName;
    private String mStore;
    private int mImageMode;
    private int mImageWidth;
    private int mImageHeight;
    private int mInteractionType;
    private int mAdType;
    private int mAppSize;
    private double mRating;
    private double mCpm;
    private boolean mExpressAd;
    private boolean mIsAppDownload;

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAdDescription(String adDescription) {
        mAdDescription = adDescription;
    }

    public String getAdDescription() {
        return mAdDescription;
    }

    public void setActionText(String actionText) {
        mActionText = actionText;
    }

    public String getActionText() {
        return mActionText;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImages(List<String> images) {
        mImages = images;
    }

    public List<String> getImages() {
        return mImages;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setStore(String store) {
        mStore = store;
    }

    public String getStore() {
        return mStore;
    }

    public void setImageMode(int imageMode) {
        mImageMode = imageMode;
    }

    public int getImageMode() {
        return mImageMode;
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setInteractionType(int interactionType) {
        mInteractionType = interactionType;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public void setAdType(int adType) {
        mAdType = adType;
    }

    public int getAdType() {
        return mAdType;
    }

    public void setAppSize(int appSize) {
        mAppSize = appSize;
    }

    public int getAppSize() {
        return mAppSize;
    }

    public void setRating(double rating) {
        mRating = rating;
    }

    public double getRating() {
        return mRating;
    }

    public void setCpm(double cpm) {
        mCpm = cpm;
    }

    public double getCpm() {
        return mCpm;
    }

    public void setExpressAd(boolean expressAd) {
        mExpressAd = expressAd;
    }

    public boolean isExpressAd() {
        return mExpressAd;
    }

    public void setIsAppDownload(boolean isAppDownload) {
        mIsAppDownload = isAppDownload;
    }

    public boolean isAppDownload() {
        return mIsAppDownload;
    }

    public void showAd(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public View getAdView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    /**
     * Express (template) ads render their view and report through mTTNativeAdListener.
     */
    public void render() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTViewBinder viewBinder) {
    }

    /**
     * The overload without creative views passes null for them.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, TTViewBinder viewBinder) {
        registerViewForInteraction(container, clickViews, null, viewBinder);
    }

    public void unregisterView() {
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    /**
     * True when the network can tell expiry, through {@link #isAdExpired()}.
     */
    public boolean adnHasAdExpiredApi() {
        return false;
    }

    public boolean isAdExpired() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
