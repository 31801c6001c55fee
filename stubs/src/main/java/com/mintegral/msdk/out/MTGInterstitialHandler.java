/*
 * Stand-in for the Mintegral interstitial handler. preload() serves the first campaign registered
 * for the "unit_id" property (else a load failure); show() puts the ad in a full-screen view added
 * to the handler's activity: a performClick() on that view is a click, one on its close control
 * (its first child) closes the ad.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Map;

public class MTGInterstitialHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        this.context = context;
        Object unit = properties == null ? null : properties.get("unit_id");
        this.unitId = unit == null ? null : unit.toString();
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        loaded = false;
        handler.post(() -> {
            loaded = MIntegralSDKFactory.first(unitId) != null;
            if (listener == null) return;
            if (loaded) {
                listener.onInterstitialLoadSuccess();
            } else {
                listener.onInterstitialLoadFail("no fill for unit " + unitId);
            }
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            final String msg = loaded ? "no activity to show in" : "ad not loaded";
            handler.post(() -> {
                if (listener != null) listener.onInterstitialShowFail(msg);
            });
            return;
        }
        loaded = false;
        final FrameLayout screen = new FrameLayout(context);
        ImageView closeView = new ImageView(context);
        screen.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        screen.setOnClickListener(v -> handler.post(() -> {
            if (listener != null) listener.onInterstitialAdClick();
        }));
        closeView.setOnClickListener(v -> {
            if (screen.getParent() instanceof ViewGroup) ((ViewGroup) screen.getParent()).removeView(screen);
            handler.post(() -> {
                if (listener != null) listener.onInterstitialClosed();
            });
        });
        ((Activity) context).addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (listener != null) listener.onInterstitialShowSuccess();
        });
    }
}
