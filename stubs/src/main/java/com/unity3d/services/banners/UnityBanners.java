/*
 * Stand-in for the Unity Ads 3-style banner API: one banner at a time, served when its placement
 * has a fill registered with {@link UnityAds#registerFill}. The loaded view reports its showing
 * (attached to a window) and clicks to the listener that loaded it.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.view.BannerPosition;

/**
 * Serves a blank view as the banner, and only when UnityAds.isReady holds for the placement,
 * whereas the real SDK fetches an ad; if no listener is set, loadBanner reports nothing at all.
 */
public final class UnityBanners {

    private static IUnityBannerListener sListener;
    private static BannerPosition sPosition = BannerPosition.BOTTOM_CENTER;
    private static volatile View sBanner;
    private static String sPlacementId;

    private UnityBanners() {
    }

    public static synchronized void setBannerListener(IUnityBannerListener listener) {
        sListener = listener;
    }

    public static synchronized void setBannerPosition(BannerPosition position) {
        sPosition = position;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        final IUnityBannerListener listener;
        synchronized (UnityBanners.class) {
            listener = sListener;
        }
        post(() -> {
            if (listener == null) {
                return;
            }
            if (!UnityAds.isReady(placementId)) {
                listener.onUnityBannerError("no fill for banner " + placementId);
                return;
            }
            View banner = newBanner(activity, placementId, listener);
            synchronized (UnityBanners.class) {
                sBanner = banner;
                sPlacementId = placementId;
            }
            listener.onUnityBannerLoaded(placementId, banner);
        });
    }

    /**
     * Unloads the loaded banner; its listener hears hide, then unloaded.
     */
    public static void destroy() {
        final IUnityBannerListener listener;
        final String placementId;
        synchronized (UnityBanners.class) {
            if (sBanner == null) {
                return;
            }
            listener = sListener;
            placementId = sPlacementId;
            sBanner = null;
            sPlacementId = null;
        }
        if (listener != null) {
            post(() -> {
                listener.onUnityBannerHide(placementId);
                listener.onUnityBannerUnloaded(placementId);
            });
        }
    }

    private static View newBanner(Activity activity, final String placementId,
                                  final IUnityBannerListener listener) {
        final View banner = new View(activity);
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (banner == sBanner) {
                    post(() -> listener.onUnityBannerShow(placementId));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        banner.setOnClickListener(v -> {
            if (banner == sBanner) {
                post(() -> listener.onUnityBannerClick(placementId));
            }
        });
        return banner;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
