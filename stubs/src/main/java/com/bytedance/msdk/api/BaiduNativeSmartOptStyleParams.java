package com.bytedance.msdk.api;

import android.graphics.Typeface;

/**
 * Stand-in for the mediation host's style of Baidu template ads (title, big image, brand), read
 * field by field.
 */
public class BaiduNativeSmartOptStyleParams {

    public int mTitleFontColor;
    public int mTitleFontSizeSp;
    public Typeface mTitleFontTypeFace;
    public int mImageBackground;
    public int mBrandLeftDp;
    public int mBrandFontColor;
    public Typeface mBrandFontTypeFace;
}
