/*
 * Stand-in for the Sigmob SDK's entry: starts the SDK with an app id and key, tells its version,
 * and holds the ads it serves, registered per placement id by {@link #registerAd}.
 */
package com.sigmob.windad;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    private static final Map<String, Fill> FILLS = new ConcurrentHashMap<>();

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "1.0";
    }

    /**
     * From now on the placement is filled with an ad; its preload or its playback may fail.
     */
    public static void registerAd(String placementId, boolean preloadFails, boolean playFails) {
        FILLS.put(placementId, new Fill(preloadFails, playFails));
    }

    static Fill fillOf(String placementId) {
        return placementId == null ? null : FILLS.get(placementId);
    }

    /**
     * Starts the SDK: true when there is a context and the options carry an app id.
     */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        return context != null && options != null && options.appId != null && !options.appId.isEmpty();
    }

    static final class Fill {
        final boolean preloadFails;
        final boolean playFails;

        Fill(boolean preloadFails, boolean playFails) {
            this.preloadFails = preloadFails;
            this.playFails = playFails;
        }
    }
}
