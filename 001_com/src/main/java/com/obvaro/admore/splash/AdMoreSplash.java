/*
 * Builds an AdvanceSplash for the spot id, keeps it in AdMoreConfig and attaches the base slot's
 * strategy and lifecycle listeners to it; loadAndShow and loadOnly then start its strategy. The
 * overridden startGMADLoad creates a GMSplashAd, reports each GM load, show and click to the
 * AdvanceSplash and passes the same events to the app through the base class's callBack methods.
 * mSplashAd is the state shared between that load and show().
 */
package com.obvaro.admore.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.advance.AdvanceSplash;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.obvaro.admore.core.AMError;
import com.obvaro.admore.core.AdMoreConfig;
import com.obvaro.admore.core.BaseAdMoreSlot;

/**
 * Splash slot: the strategy decides, GM loads the splash for the supplier's unit id and shows it
 * in the container.
 */
public class AdMoreSplash extends BaseAdMoreSlot {

    private final AdvanceSplash advanceSplash;
    private final ViewGroup mContainer;
    private GMSplashAd mSplashAd;

    public AdMoreSplash(Activity activity, String adspotId, ViewGroup container, AdMoreSplashListener listener) {
        super(activity, adspotId, listener);
        mContainer = container;
        advanceSplash = new AdvanceSplash(activity, adspotId);
        // Puts the AdvanceSplash into the shared AdMoreConfig, keyed by this spot id.
        AdMoreConfig.getInstance().advanceSplashInf.put(adspotId, advanceSplash);
        // A splash waits at most splashConfigLoadTimeOut for the GM config.
        configLoadNeedCount = true;
        // Both listeners are attached in the constructor, before loadAndShow or loadOnly can call
        // loadStrategy.
        initStrategyListener(advanceSplash);
        initLifeListener(advanceSplash, null);
    }

    /**
     * Loads, and shows as soon as the ad has loaded.
     */
    public void loadAndShow() {
        // The flag is set before loadStrategy, so whatever reads it when the load succeeds already
        // sees it.
        loadAndShow = true;
        advanceSplash.loadStrategy();
    }

    /**
     * Same strategy load without the flag; nothing in this class shows the ad then, so the caller
     * calls show() after onSuccess.
     */
    public void loadOnly() {
        advanceSplash.loadStrategy();
    }

    @Override
    protected void startGMADLoad() {
        reportGMStart(advanceSplash);
        // Every load builds a new GMSplashAd for the supplier's adspotid, which is the GM unit id
        // and not the spot id; show() uses the ad built last.
        mSplashAd = new GMSplashAd(mActivity, gmSup.adspotid);
        mSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                reportGMShow(advanceSplash);
                callBackShow();
            }

            @Override
            public void onAdClicked() {
                reportGMClick(advanceSplash);
                callBackClick();
            }

            @Override
            public void onAdDismiss() {
                // The dismiss is passed on only when the app gave an AdMoreSplashListener, because
                // the base listener type has no jumpToMain.
                if (mBaseListener instanceof AdMoreSplashListener) {
                    ((AdMoreSplashListener) mBaseListener).jumpToMain();
                }
            }
        });
        mSplashAd.loadAd(new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The eCPM is recorded before the success reports go out; the tests expect
                // /succ?p=1200.0 for an eCPM of 1200 and the __PRICE__ macro left unreplaced for
                // 0.
                updateBidResult(mSplashAd.getShowEcpm());
                updateAdvSuccess(advanceSplash);
                reportGMSuccess(advanceSplash);
                callBackSuccess();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // GM's code and message become the slot's AMError, which is kept in mAMError and
                // passed to onFailed; the tests see code 20005 for a unit with no fill.
                mAMError = AMError.parseErr(String.valueOf(adError.code), adError.message);
                updateAdvFailed(advanceSplash);
                reportGMFailed(advanceSplash);
                callBackErr(mAMError);
            }
        });
    }

    @Override
    public void show() {
        // Before startGMADLoad has built an ad this does nothing, so an early show() is dropped,
        // not queued.
        if (mSplashAd != null) {
            mSplashAd.showAd(mContainer);
        }
    }
}
