/*
 * Stand-in for the Kuaishou SDK's load manager. It serves, for a scene's pos id, what was
 * registered for that id (at most the scene's adNum ads), later on the main looper; a pos id with
 * nothing registered gets onError.
 */
package com.kwad.sdk.api;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsLoadManager {

    public static final int ERROR_NO_AD = 40003;

    /**
     * All load managers share this registry. Fills set with register stay until they are replaced
     * and are never used up, so each load builds new ads on the same fill objects. The Kuaishou
     * SDK fetches its ads from its server instead.
     */
    private static final Map<Long, List<KsFill>> FILLS = new HashMap<>();

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> adList);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> adList);
    }

    /**
     * What the SDK serves for posId from now on (no fills: an empty list).
     */
    public static void register(long posId, KsFill... fills) {
        synchronized (FILLS) {
            FILLS.put(posId, Arrays.asList(fills));
        }
    }

    /**
     * The fills for the scene, at most adNum of them; null when nothing is registered.
     */
    private static List<KsFill> fills(KsScene scene) {
        synchronized (FILLS) {
            List<KsFill> fills = FILLS.get(scene.posId);
            if (fills == null) {
                return null;
            }
            return new ArrayList<>(fills.subList(0, Math.max(0, Math.min(scene.adNum, fills.size()))));
        }
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        final List<KsFill> fills = fills(scene);
        KsAdSDK.post(() -> {
            if (fills == null) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (KsFill fill : fills) {
                ads.add(new KsFullScreenVideoAd(fill));
            }
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final List<KsFill> fills = fills(scene);
        KsAdSDK.post(() -> {
            if (fills == null) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (KsFill fill : fills) {
                ads.add(new KsRewardVideoAd(fill));
            }
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        final List<KsFill> fills = fills(scene);
        KsAdSDK.post(() -> {
            if (fills == null) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (KsFill fill : fills) {
                ads.add(new KsFeedAd(fill));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        final List<KsFill> fills = fills(scene);
        KsAdSDK.post(() -> {
            if (fills == null) {
                listener.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (KsFill fill : fills) {
                ads.add(new KsNativeAd(fill));
            }
            listener.onNativeAdLoad(ads);
        });
    }
}
