/*
 * Stand-in for the Baidu ad SDK's native ad response (see {@link XAdNativeResponse}).
 */
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

public interface NativeResponse {

    enum MaterialType {
        NORMAL, HTML, VIDEO
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getAppPackage();

    long getAppSize();

    boolean isDownloadApp();

    String getECPMLevel();

    int getStyleType();

    String getVideoUrl();

    MaterialType getMaterialType();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    void recordImpression(View view);

    void handleClick(View view);

    void pauseAppDownload();

    void resumeAppDownload();
}
