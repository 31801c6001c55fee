/*
 * Stand-in for the Mintegral SDK's factory. It also holds what the stand-in serves: the campaigns
 * a caller registered for a unit id with {@link #register}; the stand-in's handlers read them, the
 * native handler in turn ({@link #next}).
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MIntegralSDKFactory {

    private static final MIntegralSDK SDK = new MIntegralSDK();
    private static final Map<String, List<Campaign>> FILLS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> HANDED_OUT = new ConcurrentHashMap<>();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }

    /**
     * What a load of this unit serves from now on (no campaigns: an empty result; null: no fill).
     */
    public static void register(String unitId, Campaign... campaigns) {
        if (campaigns == null) FILLS.remove(unitId);
        else FILLS.put(unitId, new ArrayList<>(Arrays.asList(campaigns)));
        HANDED_OUT.remove(unitId);
    }

    /**
     * The unit's campaigns in turn: at most max, the next after those already handed out, wrapping
     * around to the first; null when nothing was registered (no fill).
     */
    public static synchronized List<Campaign> next(String unitId, int max) {
        List<Campaign> list = campaigns(unitId);
        if (list == null) return null;
        int start = HANDED_OUT.getOrDefault(unitId, 0);
        List<Campaign> result = new ArrayList<>();
        for (int i = 0; i < Math.min(max, list.size()); i++) {
            result.add(list.get((start + i) % list.size()));
        }
        HANDED_OUT.put(unitId, list.isEmpty() ? 0 : (start + result.size()) % list.size());
        return result;
    }

    /**
     * The campaigns registered for the unit, or null when nothing was (no fill).
     */
    public static List<Campaign> campaigns(String unitId) {
        return unitId == null ? null : FILLS.get(unitId);
    }

    /**
     * The first registered campaign of the unit, or null (no fill).
     */
    public static Campaign first(String unitId) {
        List<Campaign> list = campaigns(unitId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
