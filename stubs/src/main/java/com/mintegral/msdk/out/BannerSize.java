/*
 * Stand-in for the Mintegral banner size: a size type and, for a custom size, width and height.
 */
package com.mintegral.msdk.out;

public class BannerSize {

    private final int sizeType;
    private final int width;
    private final int height;

    public BannerSize(int sizeType, int width, int height) {
        this.sizeType = sizeType;
        this.width = width;
        this.height = height;
    }
}
