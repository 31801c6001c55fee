/*
 * Stand-in for the mediation host's value set (bridge API): values keyed by int that travel with
 * a bridge call.
 */
package com.bykv.vk.openvk.api.proto;

import java.util.HashMap;
import java.util.Map;

public class ValueSet {

    private final Map<Integer, Object> mValues = new HashMap<>();

    public ValueSet put(int key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public <T> T objectValue(int key, Class<T> type) {
        Object value = mValues.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
