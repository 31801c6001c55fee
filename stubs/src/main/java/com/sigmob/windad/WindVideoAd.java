/*
 * Stand-in for what the Sigmob SDK's full-screen and rewarded video ads share: loading a
 * placement's registered ad, readiness per placement, and playing it. Every callback is posted to
 * the main looper; the subclasses pass it to their listener.
 */
package com.sigmob.windad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class WindVideoAd {

    public static final int NO_FILL = 1001;
    static final int PLAY_ERROR = 1002;
    /** How long the video plays; a click is taken while it plays. */
    private static final long PLAY_MS = 15000;

    private final Map<String, WindAds.Fill> loaded = new HashMap<>();
    private String playing;

    public void loadAd(WindAdRequest request) {
        final String id = request.getPlacementId();
        final WindAds.Fill fill = WindAds.fillOf(id);
        if (fill == null) {
            post(() -> onLoadError(new WindAdError(NO_FILL, "no ad for placement " + id), id));
        } else if (fill.preloadFails) {
            post(() -> onPreLoadFail(id));
        } else {
            post(() -> onPreLoadSuccess(id));
            post(() -> {
                loaded.put(id, fill);
                onLoadSuccess(id);
            });
        }
    }

    public boolean isReady(String placementId) {
        return loaded.containsKey(placementId);
    }

    /**
     * Plays the loaded ad of the request's placement once: start, then after {@link #PLAY_MS}
     * end and closed, or a play error when its fill says so.
     */
    public void show(Activity activity, WindAdRequest request) {
        final String id = request.getPlacementId();
        final WindAds.Fill fill = loaded.remove(id);
        if (fill == null) {
            throw new IllegalArgumentException("placement " + id + " is not ready");
        }
        playing = id;
        post(() -> onPlayStart(id));
        if (fill.playFails) {
            post(() -> {
                playing = null;
                onPlayError(new WindAdError(PLAY_ERROR, "video can't be played"), id);
            });
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                playing = null;
                onPlayEnd(id);
                onClosed(id);
            }, PLAY_MS);
        }
    }

    /**
     * The user clicks the ad that is playing.
     */
    public void click() {
        final String id = playing;
        if (id != null) {
            post(() -> onClicked(id));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected abstract void onPreLoadSuccess(String placementId);

    protected abstract void onPreLoadFail(String placementId);

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindAdError error, String placementId);

    protected abstract void onPlayStart(String placementId);

    protected abstract void onPlayEnd(String placementId);

    protected abstract void onPlayError(WindAdError error, String placementId);

    protected abstract void onClicked(String placementId);

    protected abstract void onClosed(String placementId);
}
