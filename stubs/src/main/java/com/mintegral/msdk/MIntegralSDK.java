/*
 * Stand-in for the Mintegral SDK's init entry: init takes the map built from the app id and key
 * and throws when either is missing or empty.
 */
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {

    public enum Status {
        NOT_INITIALIZED, COMPLETED
    }

    private Status status = Status.NOT_INITIALIZED;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void init(Map<String, String> map, Context context) {
        status = Status.NOT_INITIALIZED;
        if (map == null || isEmpty(map.get("app_id")) || isEmpty(map.get("app_key"))) {
            throw new IllegalArgumentException("Mintegral init: app id and app key are required");
        }
        status = Status.COMPLETED;
    }

    public Status getStatus() {
        return status;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
