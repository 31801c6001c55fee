/*
 * Stand-in for a Mintegral campaign: one ad as registered for a unit (see
 * {@link MIntegralSDKFactory#register}), with its texts, urls and, for videos, how long the video
 * takes to cache, whether it is watched to the end and the reward it gives.
 */
package com.mintegral.msdk.out;

public class Campaign {

    private String appName;
    private String appDesc;
    private String iconUrl;
    private String imageUrl;
    private String adCall;
    private String packageName;
    private double rating;
    private int adchoiceWidth;
    private int adchoiceHeight;
    private long videoCacheMs;
    private boolean watchedToEnd;
    private String rewardName;
    private float rewardAmount;

    public Campaign setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public Campaign setAppDesc(String appDesc) {
        this.appDesc = appDesc;
        return this;
    }

    public Campaign setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Campaign setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public Campaign setAdCall(String adCall) {
        this.adCall = adCall;
        return this;
    }

    public Campaign setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Campaign setRating(double rating) {
        this.rating = rating;
        return this;
    }

    public Campaign setAdchoiceSize(int width, int height) {
        this.adchoiceWidth = width;
        this.adchoiceHeight = height;
        return this;
    }

    public Campaign setVideoCacheMs(long videoCacheMs) {
        this.videoCacheMs = videoCacheMs;
        return this;
    }

    public Campaign setWatchedToEnd(boolean watchedToEnd) {
        this.watchedToEnd = watchedToEnd;
        return this;
    }

    public Campaign setReward(String rewardName, float rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdCall() {
        return adCall;
    }

    public String getPackageName() {
        return packageName;
    }

    public double getRating() {
        return rating;
    }

    public int getAdchoiceSizeWidth() {
        return adchoiceWidth;
    }

    public int getAdchoiceSizeHeight() {
        return adchoiceHeight;
    }

    public long getVideoCacheMs() {
        return videoCacheMs;
    }

    public boolean isWatchedToEnd() {
        return watchedToEnd;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }
}
