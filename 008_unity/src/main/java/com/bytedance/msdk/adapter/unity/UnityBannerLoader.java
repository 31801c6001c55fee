/*
 * Loads a Unity Ads banner for a mediation slot and adapts its callbacks to the bridge. If Unity
 * Ads is not yet initialized, loadBanner starts a background HandlerThread and posts message 1
 * every 50 ms. handleMsg answers each message by calling loadBanner again until the SDK is ready,
 * the ad is destroyed, the Activity is gone or the retry budget runs out. The loader fields
 * (handler, handlerThread, remainingRetries, activityRef) are shared between the outer loader and
 * the inner UnityBannerAd.
 */
package com.bytedance.msdk.adapter.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.JProtect;
import com.bytedance.msdk.adapter.util.WeakHandler;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationBaseAdBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationValueUtil;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * handleMsg is the WeakHandler callback that drives the retry loop described above.
 */
public class UnityBannerLoader extends MediationAdLoaderImpl implements WeakHandler.IHandler {
  public static final String TAG = UnityBannerLoader.class.getSimpleName();
  private WeakReference<Context> activityRef;
  private MediationAdSlotValueSet adSlotValueSet;
  private Bridge bridge;
  private WeakHandler handler = null;
  private HandlerThread handlerThread = null;
  private UnityBannerAd bannerAd = null;
  /**
   * The first attempt from realLoader does not count against this budget, so at most 1 + 255 = 256
   * attempts run. That adds up to about 255 × 50 ms ≈ 12.75 s of polling before the load fails.
   */
  private final AtomicInteger remainingRetries = new AtomicInteger(255);

  @Override
  public void realLoader(Context context, MediationAdSlotValueSet slotSet) {
    // Only an Activity is accepted, because BannerView is built from the Activity passed to
    // loadBanner.
    if (context instanceof Activity) {
      if (slotSet != null) {
        this.activityRef = new WeakReference<>(context);
        this.adSlotValueSet = slotSet;
        this.bridge = getGMBridge();
        // adSlotValueSet and bridge must be assigned before this line, because the UnityBannerAd
        // constructor reads them.
        this.bannerAd = new UnityBannerAd();
        bannerAd.loadBanner((Activity) context);
      } else {
        notifyAdFailed(
            80001,
            "context is null or adSlotValueSet is null");
      }
    } else {
      notifyAdFailed(
          80006,
          "context type error, context need activity");
    }
  }

  // Retries loading while Unity Ads is not yet initialized
  @Override
  public void handleMsg(Message message) {
    // activityRef is set in realLoader before any message can be posted, so it is non-null here.
    Context context = this.activityRef.get();
    if (message.what == 1) {
      // If the Activity is gone or the ad destroyed, nothing is reloaded or rescheduled and the
      // budget is not spent, so the retry chain ends.
      if (bannerAd != null && !bannerAd.hasDestroyed() && remainingRetries.get() > 0
          && context instanceof Activity) {
        bannerAd.loadBanner((Activity) context);
        // The count drops after loadBanner returns; any message loadBanner just queued is
        // discarded if the thread is stopped below.
        remainingRetries.decrementAndGet();
      }
    }

    // Budget used up or chain ended: stop the retry thread. A budget used up while Unity Ads is
    // still not initialized fails the load.
    if (remainingRetries.get() <= 0 || !(context instanceof Activity)
        || (bannerAd != null && bannerAd.hasDestroyed())) {
      if (bannerAd != null) {
        bannerAd.stopHandlerThread();
      }
      // The load fails only when the budget is gone and the SDK is still uninitialized, not when
      // the chain ends because the ad was destroyed or the Activity was lost.
      if (remainingRetries.get() <= 0 && !UnityAds.isInitialized()) {
        notifyAdFailed(80001, "unity sdk not initialized");
      }
    }
  }

  class UnityBannerAd extends MediationBaseAdBridge implements BannerView.IListener {
    private BannerView bannerView;
    /**
     * Ensures at most one success or failure notification, whichever BannerView callback comes
     * first.
     */
    private boolean loadNotified;
    /**
     * This field is volatile because it is written by onDestroy and read from the retry thread in
     * handleMsg.
     */
    private volatile boolean destroyed = false;

    UnityBannerAd() {
      super(UnityBannerLoader.this.adSlotValueSet, UnityBannerLoader.this.bridge);
    }

    @JProtect
    void loadBanner(Activity activity) {
      if (UnityAds.isInitialized()) {
        // The banner size is computed dynamically from the application context, and the ad unit
        // comes from getAdnId.
        bannerView =
            new BannerView(
                activity,
                UnityBannerLoader.this.getAdnId(),
                UnityBannerSize.getDynamicSize(activity.getApplicationContext()));
        bannerView.setListener(this);
        bannerView.load();
        // Once a real load has started, the retry thread is no longer needed.
        stopHandlerThread();
      } else {
        // The thread and handler are created lazily and reused across retries, so repeated calls
        // post to the same looper.
        if (handlerThread == null) {
          handlerThread = new HandlerThread("unity-banner");
          handlerThread.start();
        }

        if (handler == null) {
          handler = new WeakHandler(handlerThread.getLooper(), UnityBannerLoader.this);
        }
        handler.sendEmptyMessageDelayed(1, 50);
      }
    }

    private void stopHandlerThread() {
      if (handlerThread != null) {
        try {
          // The thread quits and both outer fields are cleared, so a later loadBanner call would
          // create a fresh thread and handler.
          handlerThread.getLooper().quit();
          handlerThread.quit();
          UnityBannerLoader.this.handlerThread = null;
          UnityBannerLoader.this.handler = null;
        } catch (Throwable e) {
          // no-op
        }
      }
    }

    @Override
    public void onDestroy() {
      this.destroyed = true;
      // The BannerView is detached and destroyed on the main thread. Its listener is cleared first
      // so no callback reaches this object afterwards.
      new Handler(Looper.getMainLooper())
          .post(
              new Runnable() {
                @Override
                public void run() {
                  if (bannerView != null) {
                    bannerView.setListener(null);
                    bannerView.destroy();
                  }
                }
              });
    }

    @Override
    public boolean hasDestroyed() {
      return destroyed;
    }

    @JProtect
    private View getBannerView() {
      return bannerView;
    }

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
      if (!loadNotified) {
        loadNotified = true;
        UnityBannerLoader.this.notifyAdSuccess(this, mGMAd);
      }
    }

    @JProtect
    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
      if (!loadNotified) {
        loadNotified = true;
        if (errorInfo != null) {
          UnityBannerLoader.this.notifyAdFailed(
              80001, errorInfo.errorMessage);
        } else {
          UnityBannerLoader.this.notifyAdFailed(
              80001, "error is null");
        }
      }
    }

    @JProtect
    @Override
    public void onBannerClick(BannerView bannerAdView) {
      // Click and leave-application events are forwarded to the mediation ad object only if one is
      // attached.
      if (mGMAd != null) {
        mGMAd.call(1009, null, Void.class);
      }
    }

    @JProtect
    @Override
    public void onBannerLeftApplication(BannerView bannerAdView) {
      if (mGMAd != null) {
        mGMAd.call(1016, null, Void.class);
      }
    }

    @Override
    public ValueSet values() {
      return null;
    }

    @Override
    public <T> T call(int key, ValueSet value, Class<T> type) {
      // banner view
      if (key == 6081) {
        return (T) getBannerView();
      }

      // ready status
      if (key == 8121) {
        return (T) isReadyStatus();
      }

      // destroyed state
      if (key == 8120) {
        return (T) Boolean.valueOf(hasDestroyed());
      }

      // destroy request
      if (key == 8109) {
        // After destroying, control falls through to return the default value for the requested
        // type.
        onDestroy();
      }
      return (T) MediationValueUtil.checkClassType(type);
    }
  }
}
