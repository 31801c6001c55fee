/*
 * Stand-in for the AdMob SDK's native ad loader. Each loadAd serves the next native ad registered
 * for the ad unit with {@link #addFill} (each fill once, in order); with none left it reports no
 * fill (error 3). Results arrive later on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class AdLoader {

    private static final int ERROR_NO_FILL = 3;
    private static final Map<String, Queue<UnifiedNativeAd>> FILLS = new HashMap<>();

    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private AdListener adListener;
    private NativeAdOptions nativeAdOptions;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Registers one native ad that a later request for this ad unit gets.
     */
    public static synchronized void addFill(String adUnitId, UnifiedNativeAd ad) {
        FILLS.computeIfAbsent(adUnitId, k -> new ArrayDeque<>()).add(ad);
    }

    private static synchronized UnifiedNativeAd nextFill(String adUnitId) {
        Queue<UnifiedNativeAd> fills = FILLS.get(adUnitId);
        return fills == null ? null : fills.poll();
    }

    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = nextFill(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_NO_FILL);
                }
                return;
            }
            ad.setAdListener(adListener);
            if (unifiedListener != null) {
                unifiedListener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loader.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            loader.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
