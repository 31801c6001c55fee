/*
 * Stand-in for the mediation host's listener of a network's init result.
 */
package com.bytedance.msdk.adapter.config;

import com.bytedance.msdk.api.AdError;

public interface TTOnNetworkInitializationFinishedListener {

    void onNetworkInitializationFinished(Class<? extends TTBaseAdapterConfiguration> configurationClass,
                                         AdError error);
}
