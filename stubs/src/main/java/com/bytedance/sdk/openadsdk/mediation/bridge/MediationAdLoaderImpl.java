/*
 * Stand-in for the mediation host's ad loader base (bridge API). The host calls {@link #load}
 * with its bridge; the loader's results reach that bridge as calls {@link #CALL_AD_LOADED} (values
 * {@link #VALUE_AD}, {@link #VALUE_AD_BRIDGE}) and {@link #CALL_AD_FAILED} (values
 * {@link #VALUE_CODE}, {@link #VALUE_MESSAGE}).
 */
package com.bytedance.sdk.openadsdk.mediation.bridge;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public abstract class MediationAdLoaderImpl {

    public static final int CALL_AD_LOADED = 1;
    public static final int CALL_AD_FAILED = 2;
    public static final int VALUE_AD = 1;
    public static final int VALUE_AD_BRIDGE = 2;
    public static final int VALUE_CODE = 3;
    public static final int VALUE_MESSAGE = 4;

    private Bridge mGMBridge;
    private MediationAdSlotValueSet mSlotSet;

    /**
     * The host's entry: keeps its bridge and the slot values, then asks the loader to load.
     */
    public void load(Context context, MediationAdSlotValueSet slotSet, Bridge gmBridge) {
        mGMBridge = gmBridge;
        mSlotSet = slotSet;
        realLoader(context, slotSet);
    }

    public abstract void realLoader(Context context, MediationAdSlotValueSet slotSet);

    public Bridge getGMBridge() {
        return mGMBridge;
    }

    public String getAdnId() {
        return mSlotSet != null ? mSlotSet.getAdnSlotId() : null;
    }

    public void notifyAdSuccess(Bridge ad, Bridge adBridge) {
        if (mGMBridge != null) {
            mGMBridge.call(CALL_AD_LOADED, new ValueSet().put(VALUE_AD, ad).put(VALUE_AD_BRIDGE, adBridge),
                    Void.class);
        }
    }

    public void notifyAdFailed(int code, String message) {
        if (mGMBridge != null) {
            mGMBridge.call(CALL_AD_FAILED, new ValueSet().put(VALUE_CODE, code).put(VALUE_MESSAGE, message),
                    Void.class);
        }
    }
}
