/*
 * Stand-in for the Mintegral native handler. load() serves the campaigns registered for the unit in
 * turn, the next after those already handed out (wrapping around), at most "ad_num" of them (nothing
 * registered: a load error; an empty registration: an empty list); registerView makes each view's
 * click an ad click and logs one impression (per handler) once the container is attached to a window.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mintegral.msdk.MIntegralConstans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener adListener;
    private View.OnAttachStateChangeListener attachListener;
    private boolean impressionLogged;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    /**
     * The tracking listener is dropped in this stub, so none of its callbacks ever fire; the SDK
     * reports redirection and download events to it.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        final String unitId = String.valueOf(properties.get("unit_id"));
        Object adNum = properties.get("ad_num");
        final int max = adNum instanceof Integer ? (Integer) adNum : 1;
        handler.post(() -> {
            List<Campaign> campaigns = MIntegralSDKFactory.next(unitId, max);
            if (adListener == null) return;
            if (campaigns == null) {
                adListener.onAdLoadError("no fill for unit " + unitId);
            } else {
                adListener.onAdLoaded(campaigns, 0);
            }
        });
    }

    public void registerView(View container, List<View> views, final Campaign campaign) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> handler.post(() -> {
                    if (adListener != null) adListener.onAdClick(campaign);
                }));
            }
        }
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (impressionLogged) return;
                impressionLogged = true;
                handler.post(() -> {
                    if (adListener != null) adListener.onLoggingImpression(0);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (container.isAttachedToWindow()) {
            attachListener.onViewAttachedToWindow(container);
        } else {
            container.addOnAttachStateChangeListener(attachListener);
        }
    }

    public void unregisterView(View container, List<View> views, Campaign campaign) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(null);
        }
        if (container != null) container.removeOnAttachStateChangeListener(attachListener);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
