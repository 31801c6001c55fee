/*
 * Stand-in for the mediation host's video option of a slot: mute, and Baidu's extra options.
 */
package com.bytedance.msdk.api;

public class TTVideoOption {

    private boolean mMuted;
    private BaiduExtraOptions mBaiduExtraOption;

    public boolean isMuted() {
        return mMuted;
    }

    public TTVideoOption setMuted(boolean muted) {
        mMuted = muted;
        return this;
    }

    public BaiduExtraOptions getBaiduExtraOption() {
        return mBaiduExtraOption;
    }

    public TTVideoOption setBaiduExtraOption(BaiduExtraOptions baiduExtraOption) {
        mBaiduExtraOption = baiduExtraOption;
        return this;
    }
}
