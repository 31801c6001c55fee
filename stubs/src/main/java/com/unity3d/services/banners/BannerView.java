/*
 * Stand-in for the Unity Ads 4-style banner view. {@link #load()} serves the placement when it has
 * a fill registered with {@link UnityAds#registerFill}; a click reports the click, then the
 * leaving of the app for the advertiser's page. Callbacks arrive later on the main looper.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.ads.UnityAds;

/**
 * Shows nothing: it is a blank view sized from its UnityBannerSize, and load() reports it loaded
 * only when UnityAds.isReady holds for the placement, whereas the real banner fetches and renders
 * an ad.
 */
public class BannerView extends View {

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private volatile IListener listener;
    private volatile boolean loaded;
    private volatile boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
        setOnClickListener(v -> {
            if (loaded && !destroyed) {
                postMain(() -> {
                    IListener l = listener;
                    if (l != null) {
                        l.onBannerClick(BannerView.this);
                        l.onBannerLeftApplication(BannerView.this);
                    }
                });
            }
        });
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        postMain(() -> {
            IListener l = listener;
            if (destroyed || l == null) {
                return;
            }
            if (UnityAds.isReady(placementId)) {
                loaded = true;
                l.onBannerLoaded(this);
            } else {
                l.onBannerFailedToLoad(this, new BannerErrorInfo("no fill for banner " + placementId));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density));
    }

    private static void postMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
