/*
 * Initializes the Unity Ads SDK for the mediation layer and answers version queries about it.
 * realInitAdn reports success at once if Unity Ads is already initialized; otherwise success or
 * failure arrives later through the Unity initialization listener. callFunction maps integer keys
 * to version strings.
 */
package com.bytedance.msdk.adapter.unity;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.init.MediationInitImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationInitConfig;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityAdapterConfiguration extends MediationInitImpl {

  @Override
  public void realInitAdn(Context context, MediationInitConfig config) {
    // Locking on the class serializes the isInitialized check and the initialize call across
    // instances and threads.
    synchronized (UnityAdapterConfiguration.class) {
      try {
        if (!UnityAds.isInitialized()) {
          initUnityAds(context, config.getAppId(), config);
        } else {
          notifySuccess();
        }
      } catch (Throwable e) {
        // Exceptions are only printed, so no failure is notified from this path.
        e.printStackTrace();
      }
    }
  }

  private boolean initUnityAds(Context context, String appid, MediationInitConfig config) {
    try {
      if (context == null || appid == null) {
        return false;
      }
      // Initialization runs asynchronously; notifySuccess or notifyFail fires only from the
      // listener below.
      UnityAds.initialize(
          context.getApplicationContext(),
          appid,
          mInitConfig.isDebug(),
          new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
              notifySuccess();
            }

            @Override
            public void onInitializationFailed(
                UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
              notifyFail("unity init fail: " + message);
            }
          });
    } catch (Throwable e) {
      return false;
    }

    return true;
  }

  @Override
  public <T> T callFunction(int key, ValueSet value, Class<T> type) {
    // adapter version
    if (key == 8101) {
      return (T) BuildConfig.ADAPTER_VERSION;
    }

    // Unity Ads SDK version
    if (key == 8104) {
      try {
        // If the SDK throws here, the fallback version string "0.0" is returned instead.
        return (T) UnityAds.getVersion();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      return (T) "0.0";
    }

    // GroMore version
    if (key == 8105) {
      return (T) mInitConfig.getGromoreVersion();
    }

    // Unrecognized keys yield null rather than a typed default.
    return null;
  }
}
