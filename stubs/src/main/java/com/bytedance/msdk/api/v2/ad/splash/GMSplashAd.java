/*
 * Stand-in for the GM mediation SDK's splash ad of one unit id. The fill is what a caller
 * registered for that unit id (its pre-ECPM); nothing registered: the load fails. A shown splash
 * is a view in the container: its click is performClick(), and it is dismissed after
 * DISPLAY_MS.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

public class GMSplashAd {

    public static final long DISPLAY_MS = 3000;
    private static final Map<String, String> FILLS = new HashMap<>();

    private final Activity activity;
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private boolean loaded;
    private String preEcpm;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Registers a splash fill for the unit id with its pre-ECPM (fen, as text).
     */
    public static void registerFill(String adUnitId, String preEcpm) {
        FILLS.put(adUnitId, preEcpm);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMSplashAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (FILLS.containsKey(adUnitId)) {
                    loaded = true;
                    preEcpm = FILLS.get(adUnitId);
                    callback.onSplashAdLoadSuccess();
                } else {
                    callback.onSplashAdLoadFail(new AdError(20005, "no fill for " + adUnitId));
                }
            }
        });
    }

    public void showAd(final ViewGroup container) {
        if (!loaded) {
            return;
        }
        final View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }
        }, DISPLAY_MS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return loaded ? new GMAdEcpmInfo(preEcpm) : null;
    }
}
