/*
 * Stand-in for the mediation host's style of Baidu template ads (title, big image, brand), read
 * field by field.
 */
package com.bytedance.msdk.api;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class BaiduNativeSmartOptStyleParams {

    public int mTitleFontColor;
    public int mTitleFontSizeSp;
    public Typeface mTitleFontTypeFace;
    public Drawable mImageBackground;
    public int mBrandLeftDp;
    public int mBrandFontColor;
    public Typeface mBrandFontTypeFace;
}
