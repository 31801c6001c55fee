/*
 * Stand-in for the mediation host's slot values (bridge API): the ad network's slot id for one
 * load.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

public class MediationAdSlotValueSet {

    private final String mAdnSlotId;

    public MediationAdSlotValueSet(String adnSlotId) {
        mAdnSlotId = adnSlotId;
    }

    public String getAdnSlotId() {
        return mAdnSlotId;
    }
}
