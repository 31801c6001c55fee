/*
 * Stand-in for the AdMob SDK's native ad assets: an image asset of a native ad (its uri and size).
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

public class NativeAd {

    public static class Image {
        private final Uri uri;
        private final int width;
        private final int height;

        public Image(Uri uri, int width, int height) {
            this.uri = uri;
            this.width = width;
            this.height = height;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
