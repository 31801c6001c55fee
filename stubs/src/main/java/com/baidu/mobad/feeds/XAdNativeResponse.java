/*
 * Stand-in for the Baidu ad SDK's native ad response: the fields are what the caller set before
 * registering it with {@link BaiduNative#register}. Impressions and clicks reach the listener of
 * the BaiduNative that served it (posted to the main looper).
 */
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    public String title;
    public String desc;
    public String iconUrl;
    public String imageUrl;
    public int mainPicWidth;
    public int mainPicHeight;
    public List<String> multiPicUrls;
    public String brandName;
    public String appPackage;
    public long appSize;
    public boolean downloadApp;
    public String ecpmLevel;
    public int styleType;
    public String videoUrl;
    public MaterialType materialType = MaterialType.NORMAL;
    public String baiduLogoUrl;
    public String adLogoUrl;
    /**
     * Download state of a download ad: set by pauseAppDownload, cleared by resumeAppDownload.
     */
    public boolean downloadPaused;

    BaiduNative owner;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getMainPicWidth() {
        return mainPicWidth;
    }

    @Override
    public int getMainPicHeight() {
        return mainPicHeight;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getAppPackage() {
        return appPackage;
    }

    @Override
    public long getAppSize() {
        return appSize;
    }

    @Override
    public boolean isDownloadApp() {
        return downloadApp;
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    @Override
    public int getStyleType() {
        return styleType;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public MaterialType getMaterialType() {
        return materialType;
    }

    @Override
    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    @Override
    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    /**
     * Unlike the Baidu SDK, which reports the impression itself, this only posts onADExposed to
     * the serving loader's listener; a response that no loader served reports nothing.
     */
    @Override
    public void recordImpression(View view) {
        final BaiduNative served = owner;
        if (served != null) {
            BaiduNative.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    served.listener.onADExposed(XAdNativeResponse.this);
                }
            });
        }
    }

    /**
     * This only posts onAdClick; unlike the Baidu SDK, it opens no landing page and starts no
     * download.
     */
    @Override
    public void handleClick(View view) {
        final BaiduNative served = owner;
        if (served != null) {
            BaiduNative.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    served.listener.onAdClick(XAdNativeResponse.this);
                }
            });
        }
    }

    /**
     * This only sets a flag; no real download is paused.
     */
    @Override
    public void pauseAppDownload() {
        if (downloadApp) {
            downloadPaused = true;
        }
    }

    @Override
    public void resumeAppDownload() {
        downloadPaused = false;
    }
}
