/*
 * Stand-in for the mediation host's ad-network init base (bridge API). The host calls
 * {@link #initAdn}; the network's notifySuccess / notifyFail reach the host's listener.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.init;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationInitConfig;

public abstract class MediationInitImpl {

    /**
     * What the host hears of an init.
     */
    public interface InitListener {
        void onSuccess();

        void onFail(String message);
    }

    protected MediationInitConfig mInitConfig;
    private InitListener mListener;

    /**
     * The host's entry: keeps the config and listener, then asks the network to initialize.
     */
    public void initAdn(Context context, MediationInitConfig config, InitListener listener) {
        mInitConfig = config;
        mListener = listener;
        realInitAdn(context, config);
    }

    public abstract void realInitAdn(Context context, MediationInitConfig config);

    public abstract <T> T callFunction(int key, ValueSet value, Class<T> type);

    public void notifySuccess() {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    public void notifyFail(String message) {
        if (mListener != null) {
            mListener.onFail(message);
        }
    }
}
