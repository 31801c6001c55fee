/*
 * Stand-in for the mediation host's base of a loaded ad (bridge API): the host calls the ad
 * through {@link #call}; the ad reaches the host through {@code mGMAd}, the host's bridge.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public abstract class MediationBaseAdBridge implements Bridge {

    protected final MediationAdSlotValueSet mAdSlotValueSet;
    protected final Bridge mGMAd;

    public MediationBaseAdBridge(MediationAdSlotValueSet adSlotValueSet, Bridge gmAd) {
        mAdSlotValueSet = adSlotValueSet;
        mGMAd = gmAd;
    }

    public abstract ValueSet values();

    /**
     * Ready to show until destroyed.
     */
    public Boolean isReadyStatus() {
        return !hasDestroyed();
    }

    public void onDestroy() {
    }

    public boolean hasDestroyed() {
        return false;
    }
}
