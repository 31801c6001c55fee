/*
 * Stand-in for the mediation host's bridge (bridge API): one call taking a key, its values and
 * the type of the answer.
 */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {

    <T> T call(int key, ValueSet values, Class<T> type);
}
