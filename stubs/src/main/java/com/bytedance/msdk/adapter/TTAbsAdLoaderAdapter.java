/*
 * Stand-in for the mediation host's adapter base (old adapter API). The host calls
 * {@link #startLoad}; the adapter's notify* calls reach the host's loader listener.
 */
package com.bytedance.msdk.adapter;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;
import java.util.Map;

public abstract class TTAbsAdLoaderAdapter {

    /**
     * What the host hears of a load.
     */
    public interface AdapterLoaderListener {
        void onAdLoaded(TTBaseAd ad);

        void onAdLoaded(List<TTBaseAd> ads);

        void onAdFailed(AdError adError);

        void onAdVideoCache(TTBaseAd ad, AdError adError);
    }

    protected AdSlot mAdSolt;
    private String mAdSlotId;
    private AdapterLoaderListener mLoaderListener;
    private boolean mClientBidding;

    /**
     * The host's entry: keeps the slot and listener, then asks the adapter to load.
     */
    public void startLoad(Context context, String adnSlotId, AdSlot adSlot, Map<String, Object> params,
                          AdapterLoaderListener listener) {
        mAdSlotId = adnSlotId;
        mAdSolt = adSlot;
        mLoaderListener = listener;
        loadAd(context, params);
    }

    public abstract void loadAd(Context context, Map<String, Object> params);

    public abstract String getAdNetWorkName();

    public abstract String getSdkVersion();

    public abstract void destroy();

    public String getAdSlotId() {
        return mAdSlotId;
    }

    /**
     * How many ads the slot asks for.
     */
    public int getAdLoadCount() {
        return mAdSolt != null ? mAdSolt.getAdCount() : 1;
    }

    /**
     * Set by the host before {@link #startLoad} when the network takes part in client bidding.
     */
    public void setClientBidding(boolean clientBidding) {
        mClientBidding = clientBidding;
    }

    public boolean isClientBidding() {
        return mClientBidding;
    }

    public void notifyAdLoaded(TTBaseAd ad) {
        if (mLoaderListener != null) {
            mLoaderListener.onAdLoaded(ad);
        }
    }

    public void notifyAdLoaded(List<TTBaseAd> ads) {
        if (mLoaderListener != null) {
            mLoaderListener.onAdLoaded(ads);
        }
    }

    public void notifyAdFailed(AdError adError) {
        if (mLoaderListener != null) {
            mLoaderListener.onAdFailed(adError);
        }
    }

    public void notifyAdVideoCache(TTBaseAd ad, AdError adError) {
        if (mLoaderListener != null) {
            mLoaderListener.onAdVideoCache(ad, adError);
        }
    }
}
