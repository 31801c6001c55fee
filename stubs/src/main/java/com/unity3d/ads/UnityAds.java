/*
 * Stand-in for the Unity Ads SDK entry (3-style listener API and 4-style init listener). A
 * placement has a fill once a caller registers it with {@link #registerFill}; results arrive later
 * on the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Imitates the Unity Ads entry point without any network: a placement is ready only after
 * registerFill (which, like reset, the real SDK lacks) and initialize have both run. The test-mode
 * flag, the context and the debug flag change nothing here, whereas the real SDK serves test ads
 * in test mode.
 */
public final class UnityAds {

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    private static final String VERSION = "4.3.0";
    private static final Map<String, FinishState> sFills = new HashMap<>();
    private static final Set<IUnityAdsListener> sListeners = new LinkedHashSet<>();
    private static volatile boolean sInitialized;
    private static boolean sInitializing;
    private static boolean sDebugMode;

    private UnityAds() {
    }

    /**
     * Gives the placement a fill; a shown video ends with the given state (banners ignore it).
     */
    public static synchronized void registerFill(String placementId, FinishState finishState) {
        sFills.put(placementId, finishState);
    }

    /**
     * Back to the state of a fresh process: not initialized, no listeners, no fills (for tests).
     */
    public static synchronized void reset() {
        sFills.clear();
        sListeners.clear();
        sInitialized = false;
        sInitializing = false;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialize(activity, gameId, testMode, null);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        if (TextUtils.isEmpty(gameId)) {
            post(() -> {
                for (IUnityAdsListener l : listeners()) {
                    l.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
                }
                if (listener != null) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                            "game id is empty");
                }
            });
            return;
        }
        final boolean start;
        synchronized (UnityAds.class) {
            start = !sInitialized && !sInitializing;
            sInitializing |= start;
        }
        post(() -> {
            if (start) {
                List<String> ready;
                synchronized (UnityAds.class) {
                    sInitialized = true;
                    sInitializing = false;
                    ready = new ArrayList<>(sFills.keySet());
                }
                for (String placementId : ready) {
                    for (IUnityAdsListener l : listeners()) {
                        l.onUnityAdsReady(placementId);
                    }
                }
            }
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static synchronized void setListener(IUnityAdsListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static synchronized void removeListener(IUnityAdsListener listener) {
        sListeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        synchronized (UnityAds.class) {
            return sInitialized && placementId != null && sFills.containsKey(placementId);
        }
    }

    /**
     * Plays the placement's video: start, then finish with the registered state.
     */
    public static void show(Activity activity, final String placementId) {
        // No video plays and the activity is ignored: start and then finish are posted at once,
        // where the real SDK shows the ad full-screen before finishing.
        if (!isReady(placementId)) {
            post(() -> {
                for (IUnityAdsListener l : listeners()) {
                    l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId + " is not ready");
                }
            });
            return;
        }
        final FinishState state;
        synchronized (UnityAds.class) {
            state = sFills.get(placementId);
        }
        post(() -> {
            for (IUnityAdsListener l : listeners()) {
                l.onUnityAdsStart(placementId);
            }
        });
        post(() -> {
            for (IUnityAdsListener l : listeners()) {
                l.onUnityAdsFinish(placementId, state);
            }
        });
    }

    public static String getVersion() {
        return VERSION;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static synchronized List<IUnityAdsListener> listeners() {
        return new ArrayList<>(sListeners);
    }
}
