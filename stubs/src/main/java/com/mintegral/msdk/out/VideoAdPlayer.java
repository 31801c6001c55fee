/*
 * Stand-in helper (no Mintegral class) shared by the stand-in video handlers: load serves the
 * first campaign registered for the unit and caches its video after the campaign's cache delay;
 * show plays it for {@link #PLAY_MS} in a full-screen view added to the handler's activity (a
 * performClick() on that view is a click), then reports the end when watched to it, and closes.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class VideoAdPlayer {

    public static final long PLAY_MS = 15000;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    protected final String placementId;
    protected final String unitId;
    private Campaign campaign;
    private boolean ready;

    protected VideoAdPlayer(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void load() {
        ready = false;
        handler.post(() -> {
            campaign = MIntegralSDKFactory.first(unitId);
            if (campaign == null) {
                videoLoadFailed("no fill for unit " + unitId);
                return;
            }
            loaded();
            handler.postDelayed(() -> {
                ready = true;
                videoCached();
            }, campaign.getVideoCacheMs());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void playVideoMute(int muteState) {
    }

    public void clearVideoCache() {
        ready = false;
    }

    protected void play() {
        if (!ready || !(context instanceof Activity)) {
            showFailed(ready ? "no activity to show in" : "video not ready");
            return;
        }
        ready = false;
        final Campaign shown = campaign;
        final View screen = new FrameLayout(context);
        screen.setOnClickListener(v -> handler.post(this::clicked));
        ((Activity) context).addContentView(screen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(this::shown);
        handler.postDelayed(() -> {
            if (screen.getParent() instanceof ViewGroup) ((ViewGroup) screen.getParent()).removeView(screen);
            if (shown.isWatchedToEnd()) completed();
            closed(shown);
        }, PLAY_MS);
    }

    protected abstract void loaded();

    protected abstract void videoCached();

    protected abstract void videoLoadFailed(String msg);

    protected abstract void shown();

    protected abstract void showFailed(String msg);

    protected abstract void clicked();

    protected abstract void completed();

    protected abstract void closed(Campaign campaign);
}
