/*
 * Stand-in for the Mintegral banner view. load() serves the first campaign registered for the unit
 * (else onLoadFailed); once loaded and attached it logs an impression; performClick() reports a
 * click and leaving the app; its close control (shown when allowed) closes the banner. With a
 * refresh time above 0 a loaded banner loads again after that many seconds.
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MTGBannerView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView closeView;
    private final Runnable refresh = this::load;
    private String unitId;
    private boolean allowShowCloseBtn;
    private int refreshTime;
    private BannerAdListener listener;
    private boolean loaded;

    public MTGBannerView(Context context) {
        super(context);
        closeView = new ImageView(context);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(v -> close());
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * This stub keeps only the unit id and ignores the size and placement id; the SDK's banner
     * takes its dimensions from the given size.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            Campaign campaign = MIntegralSDKFactory.first(unitId);
            if (campaign == null) {
                loaded = false;
                if (listener != null) listener.onLoadFailed("no fill for unit " + unitId);
                return;
            }
            loaded = true;
            closeView.setVisibility(allowShowCloseBtn ? View.VISIBLE : View.GONE);
            if (listener != null) listener.onLoadSuccessed();
            if (isAttachedToWindow()) logImpression();
            if (refreshTime > 0) handler.postDelayed(refresh, refreshTime * 1000L);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) handler.post(this::logImpression);
    }

    private void logImpression() {
        if (listener != null) listener.onLogImpression();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onClick();
                    listener.onLeaveApp();
                }
            });
        }
        return handled;
    }

    private void close() {
        handler.removeCallbacks(refresh);
        loaded = false;
        setVisibility(View.GONE);
        handler.post(() -> {
            if (listener != null) listener.onCloseBanner();
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
