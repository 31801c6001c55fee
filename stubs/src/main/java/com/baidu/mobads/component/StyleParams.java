/*
 * Stand-in for the Baidu ad SDK's template style (title, image, brand), built with a Builder that
 * keeps what is set.
 */
package com.baidu.mobads.component;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class StyleParams {

    int titleFontColor;
    int titleFontSizeSp;
    Typeface titleFontTypeFace;
    Drawable imageBackground;
    int brandLeftDp;
    int brandFontColor;
    Typeface brandFontTypeFace;

    public static class Builder {
        private final StyleParams params = new StyleParams();

        public Builder setTitleFontColor(int color) {
            params.titleFontColor = color;
            return this;
        }

        public Builder setTitleFontSizeSp(int sizeSp) {
            params.titleFontSizeSp = sizeSp;
            return this;
        }

        public Builder setTitleFontTypeFace(Typeface typeface) {
            params.titleFontTypeFace = typeface;
            return this;
        }

        public Builder setImageBackground(Drawable background) {
            params.imageBackground = background;
            return this;
        }

        public Builder setBrandLeftDp(int leftDp) {
            params.brandLeftDp = leftDp;
            return this;
        }

        public Builder setBrandFontColor(int color) {
            params.brandFontColor = color;
            return this;
        }

        public Builder setBrandFontTypeFace(Typeface typeface) {
            params.brandFontTypeFace = typeface;
            return this;
        }

        public StyleParams build() {
            return params;
        }
    }
}
