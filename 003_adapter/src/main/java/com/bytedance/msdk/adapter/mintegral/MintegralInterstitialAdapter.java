/*
 * Loads a Mintegral interstitial through MTGInterstitialHandler for the mediation layer. loadAd
 * takes the callback from localExtra, then MtInterstitialAd builds a property map with the slot id
 * under "unit_id", creates the handler, attaches the listener and preloads. Readiness is kept in
 * its own flag rather than asked of the handler: a load success sets it before reporting, and a
 * load failure, a show or onDestroy clears it. Show, close and click events go to the interstitial
 * listener, while show failures are dropped.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;

import java.util.HashMap;
import java.util.Map;

public class MintegralInterstitialAdapter extends TTAbsAdLoaderAdapter {
    private Context context;
    private MtInterstitialAd interstitialAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // With null localExtra no ad is created and no callback is made.
        if (localExtra != null) {
            Object listenerObject = localExtra.get("tt_ad_network_callback");
            ITTAdapterInterstitialListener listener = null;
            // A missing or wrongly typed callback leaves the listener null; each event callback
            // checks the type first and then does nothing.
            if (listenerObject instanceof ITTAdapterInterstitialListener) {
                listener = (ITTAdapterInterstitialListener) listenerObject;
            }
            interstitialAd = new MtInterstitialAd(listener);
            interstitialAd.loadAd();
        }
    }

    @Override
    public String getAdNetWorkName() {
        return "mintegral";
    }

    @Override
    public String getSdkVersion() {
        return "MAL_10.9.02";
    }

    @Override
    public void destroy() {

    }


    class MtInterstitialAd extends TTBaseAd {
        private MTGInterstitialHandler handler;
        private boolean ready;

        MtInterstitialAd(ITTAdapterInterstitialListener listener) {
            super();
            super.mTTAdatperCallback = listener;
        }

        private ITTAdapterInterstitialListener getInterstitialCallback() {
            return (ITTAdapterInterstitialListener) super.mTTAdatperCallback;
        }

        public void loadAd() {
            // The unit id is the slot id and the placement id is passed as an empty string.
            Map<String, Object> interstitialProperties = new HashMap<>();
            interstitialProperties.put(MIntegralConstans.PLACEMENT_ID, "");
            interstitialProperties.put("unit_id", getAdSlotId());

            handler = new MTGInterstitialHandler(context, interstitialProperties);
            handler.setInterstitialListener(interstitialListener);
            // Preload only starts the request; readiness comes later through
            // onInterstitialLoadSuccess.
            handler.preload();

        }


        @Override
        public int getAdType() {
            return 2;
        }

        @Override
        public boolean isReady() {
            // False until a load succeeds, and false again after a load failure, a show or
            // onDestroy.
            return ready;
        }

        @Override
        public void showAd(Activity activity) {
            // The flag is cleared even if no handler exists, so every show call needs a new
            // successful load before isReady returns true.
            if (handler != null)
                handler.show();
            ready = false;
        }

        InterstitialListener interstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                // ready is set before the notification, so isReady() read from inside
                // notifyAdLoaded returns true.
                ready = true;
                MintegralInterstitialAdapter.this.notifyAdLoaded(MtInterstitialAd.this);
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                // The failure is reported with error code 30008 and readiness is then cleared.
                MintegralInterstitialAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, errorMsg));
                ready = false;
            }

            @Override
            public void onInterstitialShowSuccess() {
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener)
                    getInterstitialCallback().onInterstitialShow();
            }

            // Show failures are not forwarded to the listener.
            @Override
            public void onInterstitialShowFail(String errorMsg) {

            }

            @Override
            public void onInterstitialClosed() {
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener)
                    getInterstitialCallback().onInterstitialClosed();
            }

            @Override
            public void onInterstitialAdClick() {
                if (mTTAdatperCallback instanceof ITTAdapterInterstitialListener)
                    getInterstitialCallback().onInterstitialAdClick();
            }
        };

        @Override
        public void onDestroy() {
            // Detaching the listener stops further SDK callbacks from reaching this object once it
            // is torn down.
            if (handler != null)
                handler.setInterstitialListener(null);
            handler = null;
            ready = false;
            super.mTTAdatperCallback = null;
        }
    }
}
