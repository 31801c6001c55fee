/*
 * Stand-in for the Mintegral SDK's factory. It also holds what the stand-in serves: the campaigns
 * a caller registered for a unit id with {@link #register}; the stand-in's handlers read them.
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

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }

    /**
     * What a load of this unit serves from now on (no campaigns: an empty result).
     */
    public static void register(String unitId, Campaign... campaigns) {
        FILLS.put(unitId, new ArrayList<>(Arrays.asList(campaigns)));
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
