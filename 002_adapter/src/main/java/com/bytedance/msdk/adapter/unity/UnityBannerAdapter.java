/*
 * Loads a Unity banner for one ad slot and reports load, failure, show, click and close to the
 * mediation callback. loadAd checks the app id, registers a shared SDK listener, starts SDK
 * initialization and asks a UnityBannerAd to load. If the SDK is not initialized yet, the banner
 * posts message 1 after 50 ms on a private HandlerThread. handleMsg retries the load until
 * initialization completes or the retry counter runs out, and then the thread is stopped. The
 * thread, its WeakHandler and the counter are shared by the inner banner and the outer adapter.
 * The banner's notified flag lets only the first load outcome through.
 */
package com.bytedance.msdk.adapter.unity;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.WeakHandler;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UnityBannerAdapter extends TTAbsAdLoaderAdapter implements
        WeakHandler.IHandler {

    public static final String TAG = UnityBannerAdapter.class.getSimpleName();
    /**
     * Delivers retry messages to handleMsg on handlerThread's looper. It is created on the first
     * load that finds the SDK uninitialized, and releaseHandler sets it back to null.
     */
    private WeakHandler weakHandler = null;
    /**
     * Background thread whose looper runs the retries; releaseHandler quits and clears it once the
     * banner loads or the retries run out.
     */
    private HandlerThread handlerThread = null;

    private String appId;
    private Context context;
    /**
     * A new banner is created on each loadAd call that has a non-empty app id; handleMsg reloads
     * through it.
     */
    private UnityBannerAd bannerAd = null;
    /**
     * One instance for the adapter's lifetime, so destroy removes the same listener that loadAd
     * registered.
     */
    private final UnityAdsListener adsListener = new UnityAdsListener();

    /**
     * Caps the retries at 255. With 50 ms between posts, the adapter waits at least about 12.75
     * seconds (255 × 50 ms) before it fails with NOT_INITIALIZED.
     */
    private AtomicInteger remainingRetries = new AtomicInteger(255);


    /**
     * Case-insensitive match against this adapter's slot id. Null or empty ids never match, so
     * events for other placements are ignored.
     */
    private boolean isSlotMatch(String placementId) {
        return !TextUtils.isEmpty(placementId) && placementId.equalsIgnoreCase(getAdSlotId());
    }

    /**
     * Does nothing when params is null. The context must be an Activity, because it is cast for
     * initialization and for banner loading. If the app id key is absent, the value from an
     * earlier call is kept.
     */
    @Override
    public void loadAd(Context context, Map<String, Object> params) {
        this.context = context;
        if (params != null) {
            if (params.containsKey("tt_ad_network_config_appid")) {
                appId = (String) params
                        .get("tt_ad_network_config_appid");
            }

            Object listenerObject = params.get("tt_ad_network_callback");

            ITTAdapterBannerAdListener listener = null;

            if (listenerObject instanceof ITTAdapterBannerAdListener) {
                listener = (ITTAdapterBannerAdListener) listenerObject;
            }

            // A missing app id reports failure only when a banner-type callback was supplied; the
            // error is logged either way.
            if (TextUtils.isEmpty(appId)) {
                if (listener != null) {
                    notifyAdFailed(new AdError(40009,"Unity AppId can not be null "));
                }
                Logger.e("TTMediationSDK", "Unity Banner Ad Error ,Unity AppId can not be null  ");
                return;
            }

            UnityAds.setDebugMode(Logger.isDebug());
            UnityAds.setListener(adsListener);
            // Initialization may finish later. loadBanner checks UnityAds.isInitialized and falls
            // back to the retry loop when it is not done yet.
            UnityAds.initialize((Activity) context, appId, Logger.isDebug());
            bannerAd = new UnityBannerAd(listener);
            bannerAd.loadBanner((Activity)context);
        }

    }

    @Override
    public String getAdNetWorkName() {
        return "unity";
    }

    @Override
    public String getSdkVersion() {
        return UnityAds.getVersion();
    }

    /**
     * Runs on handlerThread. For message 1 it reloads and then spends one retry, so the counter
     * drops after loadBanner has already posted the next message. For example, from 1 a failed
     * attempt posts again, the count becomes 0, and the block below quits the looper, which drops
     * that pending message.
     */
    @Override
    public void handleMsg(Message message) {
        if (message.what == 1) {
            if (bannerAd != null && remainingRetries.get() > 0) {
                bannerAd.loadBanner((Activity)context);
                remainingRetries.decrementAndGet();
            }
        }
        // Once the retries are used up, the background thread is stopped and the handler is
        // dropped; if the SDK is still not initialized, the load fails.
        if (remainingRetries.get() <= 0) {
            if (bannerAd != null) {
                bannerAd.releaseHandler();
                // If the final attempt found the SDK initialized, no failure is reported here; the
                // banner callbacks decide the outcome.
                if (!UnityAds.isInitialized()) {
                    notifyAdFailed(UnityAdapterUtil.errorMsg(UnityAds.UnityAdsError.NOT_INITIALIZED, getAdSlotId()));
                }
            }
        }
    }

    /**
     * Only unregisters the shared SDK listener; UnityBannerAd.onDestroy tears down the banner
     * itself.
     */
    @Override
    public void destroy() {
        UnityAds.removeListener(adsListener);
    }

    /**
     * The ad handed to the mediation layer. It also acts as the SDK banner listener and keeps the
     * view the SDK delivers.
     */
    class UnityBannerAd extends TTBaseAd implements IUnityBannerListener {

        private View bannerView;
        /**
         * Set by the first load, unload or error event, so the callback gets at most one
         * loaded-or-failed result from this banner.
         */
        private boolean notified;

        UnityBannerAd(ITTAdapterBannerAdListener listener) {
            super.mTTAdatperCallback = listener;
        }

        private ITTAdapterBannerAdListener getListener() {
            return (ITTAdapterBannerAdListener) super.mTTAdatperCallback;
        }

        /**
         * Quits the looper and the thread and drops both references, so the next uninitialized
         * load starts a fresh thread. It does nothing when no thread exists, and any error while
         * quitting is swallowed.
         */
        private void releaseHandler() {
            if (handlerThread != null) {
                try {
                    handlerThread.getLooper().quit();
                    handlerThread.quit();
                    handlerThread = null;
                    weakHandler = null;
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * When the SDK is initialized, it destroys any previous banner, sets this object as the
         * listener, requests the slot's banner at bottom center and stops the retry thread.
         * Otherwise it reuses or creates the thread and handler and posts message 1 after 50 ms,
         * which handleMsg turns into another call here.
         */
        void loadBanner(Activity activity) {

            Logger.e("TTMediationSDK", "loadBannerAd=" + UnityAds.isInitialized());

            if (UnityAds.isInitialized()) {
                UnityBanners.destroy();
                UnityBanners.setBannerListener(this);
                UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                UnityBanners.loadBanner(activity, UnityBannerAdapter.this.getAdSlotId());
                releaseHandler();
            } else {
                // SDK not initialized yet: retry on a background handler
                if (handlerThread == null) {
                    handlerThread = new HandlerThread("unity-banner");
                    handlerThread.start();
                }
                if (weakHandler == null) {
                    weakHandler = new WeakHandler(handlerThread.getLooper(), UnityBannerAdapter.this);
                }
                weakHandler.sendEmptyMessageDelayed(1, 50);
            }
        }

        public int getAdType() {
            // Reports the type of the outer adapter's slot.
            return UnityBannerAdapter.this.mAdSolt.getAdType();
        }

        @Override
        public void onDestroy() {
            UnityBanners.destroy();
        }

        @Override
        public View getAdView() {
            return bannerView;
        }

        /**
         * The view is stored for every matching event, but only the first outcome is reported: a
         * non-null view means loaded, and a null view fails with 20001.
         */
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            if (isSlotMatch(placementId)) {
                bannerView = view;
                if (!notified) {
                    notified = true;

                    if (bannerView != null) {
                        notifyAdLoaded(this);
                    } else {
                        notifyAdFailed(AdErrorUtil.obtainAdError(20001, AdError.getMessage(20001)));
                    }
                }
            }
        }

        /**
         * An unload before any outcome is a failure with code 30008, carrying the message text for
         * 20001. After an outcome it is ignored.
         */
        @Override
        public void onUnityBannerUnloaded(String placementId) {
            if (isSlotMatch(placementId) && !notified) {
                notified = true;
                notifyAdFailed(AdErrorUtil.obtainAdError(30008, AdError.getMessage(20001)));
            }
        }

        /**
         * Show, click and hide are forwarded only to a banner-type callback, and they do not
         * compare the placement id.
         */
        @Override
        public void onUnityBannerShow(String placementId) {
            if (super.mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                getListener().onAdShow();
            }
            Logger.e("TTMediationSDK", "Unity Ad onUnityBannerShow, placementId=" + placementId);
        }

        @Override
        public void onUnityBannerClick(String placementId) {
            if (super.mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                getListener().onAdClicked();
            }
            Logger.e("TTMediationSDK", "Unity Ad onUnityBannerClick, placementId=" + placementId);
        }

        @Override
        public void onUnityBannerHide(String placementId) {
            if (super.mTTAdatperCallback instanceof ITTAdapterBannerAdListener) {
                getListener().onAdClosed();
            }
            Logger.e("TTMediationSDK", "Unity Ad onUnityBannerHide, placementId=" + placementId);
        }

        /**
         * Errors are not filtered by placement. The first error before any outcome fails the load
         * with 30008 and the SDK's message.
         */
        @Override
        public void onUnityBannerError(String message) {
            if (!notified) {
                notified = true;
                notifyAdFailed(AdErrorUtil.obtainAdError(30008, message));
            }
        }

    }

    /**
     * Only logs SDK-wide events for this slot; the banner's outcome comes from UnityBannerAd's
     * callbacks.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            if (isSlotMatch(placementId)) {
                Logger.d("TTMediationSDK", "Unity Banner Ad onUnityAdsReady, placementId=" + placementId);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            if (isSlotMatch(placementId)) {
                Logger.d("TTMediationSDK", "Unity Banner Ad onUnityAdsStart, placementId=" + placementId);
            }
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            if (isSlotMatch(placementId)) {
                Logger.d("TTMediationSDK", "Unity Banner Ad onUnityAdsFinish, placementId=" + placementId + "," + finishState.name());
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            // The SDK message goes where errorMsg expects a placement id, so it appears after the
            // comma in the logged error text.
            Logger.d("TTMediationSDK", "Unity Banner Ad onUnityAdsError , " + UnityAdapterUtil.errorMsg(error,message));
        }
    }
}
