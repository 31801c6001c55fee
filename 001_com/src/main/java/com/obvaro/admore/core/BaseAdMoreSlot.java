/*
 * Base for ad slots that run an Advance adspot and, when its strategy asks for it, a GM mediation
 * load alongside it. initStrategyListener receives the strategy, stores gmSup, reports the loaded
 * event and initialises GMUtil. On success, startGMLoad either calls the subclass's startGMADLoad
 * at once or waits for the GM config callback, optionally racing it against a main-thread timeout
 * that reports failure instead. The callBack methods forward events to the listener, and the
 * report methods send gmSup's tracking URL lists through AdvanceUtil. destroy, which also runs
 * when the adspot reports its activity destroyed, unregisters the config callback and cancels the
 * timeout.
 */
package com.obvaro.admore.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.advance.AdvanceBaseAdspot;
import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.itf.StrategyListener;
import com.advance.model.AdStatus;
import com.advance.model.SdkSupplier;
import com.advance.model.StrategyReadyInf;
import com.advance.utils.AdvanceUtil;
import com.advance.utils.LogUtil;
import com.obvaro.admore.gm.GMUtil;
import com.obvaro.admore.splash.AdMoreSplashListener;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.ArrayList;

public abstract class BaseAdMoreSlot implements BaseAdCall {

    /**
     * Built from the runtime subclass name, so each subclass gets its own log prefix.
     */
    public String TAG = "[ADMORE] " + getClass().getSimpleName() + " ";

    protected Activity mActivity;
    protected String mAdId;
    protected BaseAdMoreEventListener mBaseListener;
    /**
     * Last error for this slot; when it is set, reportGMFailed tags the failure URLs with its
     * code.
     */
    protected AMError mAMError;

    /**
     * GM settings taken from the strategy in onStrategyReady; every report method does nothing
     * while this is null.
     */
    protected SdkSupplier gmSup;
    /**
     * Set true once a GM-enabled strategy arrives, and set back to false if GMUtil.init fails.
     */
    protected boolean useGM = false;
    /**
     * Guards startGMLoad so that config registration and the load run at most once per slot.
     */
    protected boolean gmStarted = false;
    /**
     * When true, callBackSuccess calls show() right after notifying the listener.
     */
    protected boolean loadAndShow = false;
    /**
     * The config timeout is armed in startGMLoad only when this is true; it starts false here.
     */
    protected boolean configLoadNeedCount = false;
    /**
     * configLoadSucc and configLoadTimeout let the config callback and the timeout each see
     * whether the other already ran, so only the first one acts.
     */
    protected boolean configLoadSucc = false;
    protected boolean configLoadTimeout = false;

    private Handler timeOutHandler;
    private Runnable timeoutRun;
    /**
     * Adspot stored by initLifeListener; the timeout reports its failure against this object, so
     * if that call never happened the timeout skips the failure report.
     */
    private AdvanceBaseAdspot advanceBaseAdspot;

    protected BaseAdMoreSlot(Activity mActivity, String mAdId, BaseAdMoreEventListener mBaseListener) {
        this.mActivity = mActivity;
        this.mAdId = mAdId;
        this.mBaseListener = mBaseListener;
    }

    /**
     * Wraps callback so that, on onActivityDestroyed, the caller's handler runs first and
     * destroy() runs after it; a null callback still gets destroy(). A null adspot is only stored
     * and gets no hook.
     */
    protected void initLifeListener(AdvanceBaseAdspot advanceBaseAdspot, AdvanceLifecycleCallback callback) {
        try {
            this.advanceBaseAdspot = advanceBaseAdspot;
            if (advanceBaseAdspot != null) {

                advanceBaseAdspot.setAdvanceLifecycleCallback(new AdvanceLifecycleCallback() {
                    @Override
                    public void onActivityResumed() {
                        if (callback != null) {
                            callback.onActivityResumed();
                        }

                    }

                    @Override
                    public void onActivityPaused() {
                        if (callback != null) {
                            callback.onActivityPaused();
                        }

                    }

                    @Override
                    public void onActivityDestroyed() {
                        if (callback != null) {
                            callback.onActivityDestroyed();
                        }
                        destroy();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Status changes only while adspot.gmStart is false. Exceptions are swallowed.
     */
    protected void updateAdvSuccess(AdvanceBaseAdspot adspot) {
        try {
            if (adspot != null) {
                if (!adspot.gmStart) {
                    adspot.adStatus = AdStatus.SUCCESS_WITH_GM;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Uses the same gmStart guard as updateAdvSuccess but marks FAILED_WITH_GM.
     */
    protected void updateAdvFailed(AdvanceBaseAdspot adspot) {
        try {
            if (adspot != null) {
                if (!adspot.gmStart) {
                    adspot.adStatus = AdStatus.FAILED_WITH_GM;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Stores the shown ad's pre-ecpm in gmSup.bidResultPrice; a positive value later switches
     * reportGMSuccess and reportGMShow to their bidding URL variants. A value that fails to parse
     * throws inside the try and leaves the price unchanged.
     */
    protected void updateBidResult(GMAdEcpmInfo showGMAdEcpmInfo) {
        //回传竞胜结果
        try {
            LogUtil.devDebug(TAG + "updateBidResult ， showGMAdEcpmInfo = " + showGMAdEcpmInfo);
            if (gmSup!=null && showGMAdEcpmInfo != null) {
                gmSup.bidResultPrice = Double.parseDouble(showGMAdEcpmInfo.getPreEcpm());
            }
            LogUtil.devDebug(AMConst.ADMORE_SHOW_TAG + TAG + "gromore 展示价格：" +Double.parseDouble(showGMAdEcpmInfo.getPreEcpm()) + " 分（人民币）");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With loadAndShow set, success leads straight to show(), after the listener's onSuccess.
     */
    protected void callBackSuccess() {
        LogUtil.simple(TAG + " callBackSuccess");
        if (mBaseListener != null) {
            mBaseListener.onSuccess();
        }
        if (loadAndShow) {
            show();
        }
    }

    protected void callBackClick() {
        LogUtil.simple(TAG + " callBackClick");
        if (mBaseListener != null) {
            mBaseListener.onClick();
        }
    }

    protected void callBackShow() {
        LogUtil.simple(TAG + " callBackShow");
        if (mBaseListener != null) {
            mBaseListener.onShow();
        }
    }

    /**
     * A null error is logged with an empty suffix and is still passed to onFailed as null.
     */
    protected void callBackErr(AMError amError) {
        String ext = "";
        if (amError != null) {
            ext = amError.toString();
        }
        LogUtil.simple(TAG + " callBackErr " + ext);
        if (mBaseListener != null) {
            mBaseListener.onFailed(amError);
        }
    }


    /**
     * Sends gmSup.loadedtk. With a request time of zero or below, only getReplacedTime is applied;
     * otherwise getReplacedLoaded also receives the request time. Both receive the adspot's
     * advance id.
     */
    protected void reportGMLoaded(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                ArrayList<String> urls = gmSup.loadedtk;
                long reqTime = adspot.getRequestTime();
                String needReportAID = adspot.getAdvanceId();
                ArrayList<String> ltk;
                if (reqTime <= 0) {
                    ltk = AdvanceUtil.getReplacedTime(urls, needReportAID);
                } else {
                    ltk = AdvanceUtil.getReplacedLoaded(urls, reqTime, needReportAID);
                }
                new AdvanceUtil(mActivity).reportToUrls(ltk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds URLs the same way as reportGMLoaded, applied to gmSup.starttk.
     */
    protected void reportGMStart(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                ArrayList<String> urls = gmSup.starttk;
                long reqTime = adspot.getRequestTime();
                String needReportAID = adspot.getAdvanceId();
                ArrayList<String> ltk;
                if (reqTime <= 0) {
                    ltk = AdvanceUtil.getReplacedTime(urls, needReportAID);
                } else {
                    ltk = AdvanceUtil.getReplacedLoaded(urls, reqTime, needReportAID);
                }
                new AdvanceUtil(mActivity).reportToUrls(ltk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * On gmSup.succeedtk, uses getReplacedBidding with the price when bidResultPrice is positive,
     * and getReplacedTime otherwise.
     */
    protected void reportGMSuccess(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                String needReportAID =adspot.getAdvanceId();
                ArrayList<String> succTk;
                if (gmSup.bidResultPrice > 0) {
                    //  bidding 上报竞胜结果
                    succTk = AdvanceUtil.getReplacedBidding(gmSup.succeedtk, needReportAID, gmSup.bidResultPrice);

                } else {
                    succTk = AdvanceUtil.getReplacedTime(gmSup.succeedtk, needReportAID);
                }
                new AdvanceUtil(mActivity).reportToUrls(succTk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Impression URLs come from gmSup.imptk with the request time and, when bidResultPrice is
     * positive, the bid price.
     */
    protected void reportGMShow(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                long reqTime = adspot.getRequestTime();
                String needReportAID = adspot.getAdvanceId();
                ArrayList<String> succTk;
                if (gmSup.bidResultPrice > 0) {
                    //  bidding 上报竞胜结果
                    succTk = AdvanceUtil.getBidReplacedImp(gmSup.imptk, reqTime, needReportAID, gmSup.bidResultPrice);
                } else {
                    succTk = AdvanceUtil.getReplacedImp(gmSup.imptk, reqTime, needReportAID);
                }
                new AdvanceUtil(mActivity).reportToUrls(succTk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Click URLs only go through getReplacedTime with the advance id, with no request time or
     * price.
     */
    protected void reportGMClick(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                ArrayList<String> ctk = AdvanceUtil.getReplacedTime(gmSup.clicktk, adspot.getAdvanceId());
                new AdvanceUtil(mActivity).reportToUrls(ctk);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * With mAMError set, the URLs record "err_" plus its code, so a config timeout gives
     * "err_103"; without it, only the time and id are replaced.
     */
    protected void reportGMFailed(AdvanceBaseAdspot adspot) {
        try {
            if (gmSup != null && adspot != null) {
                String needReportAID = adspot.getAdvanceId();
                ArrayList<String> resultTK;
                if (mAMError != null) {
                    String failedMsg = "err_" + mAMError.errCode;
                    LogUtil.e(mAMError.toString());
                    resultTK = AdvanceUtil.recordForReport(gmSup.failedtk, failedMsg, needReportAID);
                } else {
                    resultTK = AdvanceUtil.getReplacedTime(gmSup.failedtk, needReportAID);
                }
                new AdvanceUtil(mActivity).reportToUrls(resultTK);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * A null strategy, or one without needGM, returns without touching gmSup; a gmSup that is null
     * or has no mediaid is stored, but useGM is not set. Otherwise the loaded event is reported
     * before GMUtil.init, and startGMLoad runs only from its success callback.
     */
    protected void initStrategyListener(final AdvanceBaseAdspot advanceBaseAdspot) {
        try {
            advanceBaseAdspot.setStrategyListener(new StrategyListener() {
                @Override
                public void onStrategyReady(StrategyReadyInf strategyReadyInf) {
                    if (strategyReadyInf == null) {
                        return;
                    }
                    LogUtil.devDebug(TAG + "strategyReadyInf = "+strategyReadyInf.toString());

                    if (!strategyReadyInf.needGM){
                        return;
                    }

                    gmSup = strategyReadyInf.gmInf;
                    if (gmSup == null || TextUtils.isEmpty(gmSup.mediaid)) {
                        return;
                    }
                    useGM = true;
                    reportGMLoaded(advanceBaseAdspot);
                    GMUtil.init(mActivity, gmSup, new GMUtil.InitCallBack() {
                        @Override
                        public void succ() {
                            LogUtil.devDebug(TAG + "GMUtil.init succ");
                            useGM = true;
                            startGMLoad();
                        }

                        @Override
                        public void failed() {
                            LogUtil.devDebug(TAG + "GMUtil.init failed");
                            useGM = false;
                        }
                    });

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when GM finishes loading its config after startGMLoad registered this callback. It
     * ignores a late config once the timeout has fired; otherwise it marks success before starting
     * the ad load, so a pending timeout run returns early.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            if (configLoadTimeout) {
                LogUtil.high(TAG + "已成功拉取到config，但已超时，不再响应");
                return;
            }

            LogUtil.devDebug(TAG + "startGMADLoad ,configLoad Success ");
            configLoadSucc = true;
            startGMADLoad();
        }
    };

    /**
     * If the config is already loaded, the ad load starts at once. Otherwise the callback is
     * registered and, when configLoadNeedCount is set, a timeout is posted to the main looper
     * using AdMoreConfig's splashConfigLoadTimeOut, which is 2000 ms by default.
     */
    protected void startGMLoad() {
        try {
            if (gmStarted) {
                LogUtil.high(TAG+"已经执行过gm");
                return;
            }

            // Set before any work, so a second call, such as a repeated init success, returns at
            // the check above.
            gmStarted = true;
            boolean isRegisterSuccess = GMMediationAdSdk.configLoadSuccess();
            LogUtil.devDebug(TAG + "startGMADLoad ,isRegisterSuccess = " + isRegisterSuccess);
            if (isRegisterSuccess) {
                startGMADLoad();
            } else {
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);

                if (configLoadNeedCount) {
                    timeOutHandler = new Handler(Looper.getMainLooper());
                    timeoutRun = new Runnable() {
                        @Override
                        public void run() {
                            // Also asks the SDK directly, since the config may have loaded before
                            // configLoadSucc was set; in either case no failure is reported.
                            if (configLoadSucc || GMMediationAdSdk.configLoadSuccess()) {
                                LogUtil.high(TAG + "已成功拉取到config ，跳过超时检测");
                                return;
                            }
                            //进行拉取超时回调并上报
                            configLoadTimeout = true;
                            // Setting configLoadTimeout first makes a later configLoad return
                            // without starting the ad load.
                            LogUtil.high(TAG +"拉取 gm config超时 ，回调失败");
                            mAMError = AMError.parseErr(AMConst.AD_ERR_GM_CONFIG_TIMEOUT);
                            reportGMFailed(advanceBaseAdspot);
                            callBackErr(mAMError);
                            //开屏超时直接跳出
                            if (mBaseListener != null && mBaseListener instanceof AdMoreSplashListener) {
                                ((AdMoreSplashListener) mBaseListener).jumpToMain();
                            }
                        }
                    };

                    int timeCount = AdMoreConfig.getInstance().splashConfigLoadTimeOut;
                    timeOutHandler.postDelayed(timeoutRun, timeCount);
                    LogUtil.devDebug(TAG + "start config timeout count ,  timeCount = " + timeCount);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclass hook that makes the actual GM ad request; it is called from startGMLoad when the
     * config is ready, or later from the config callback.
     */
    protected abstract void startGMADLoad();

    /**
     * Also cancels a pending timeout so it cannot report a failure after the slot is gone; the
     * null checks let this run before any timeout was armed, and errors are swallowed.
     */
    public void destroy() {
        try {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            if (timeOutHandler != null && timeoutRun != null) {
                timeOutHandler.removeCallbacks(timeoutRun);
            }
        } catch (Throwable e) {
        }
    }

}
