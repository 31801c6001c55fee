/*
 * Loads a Mintegral banner for the mediation layer. loadAd reads the callback, refresh time and
 * close-button flag from localExtra, then builds an inner MTBannerView that creates an
 * MTGBannerView sized from the slot's banner size code, configures it and starts its load. The
 * first load success or failure is reported once through the adapter's notify methods, while
 * impressions, clicks, leaving the app and closing go to the banner listener. destroy detaches and
 * releases the SDK view and clears the callback and the adapter's context.
 */
package com.bytedance.msdk.adapter.mintegral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdErrorUtil;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MTGBannerView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MintegralBannerAdapter extends TTAbsAdLoaderAdapter {
    private Context context;
    private MTBannerView bannerView;
    private boolean allowShowCloseBtn;
    private int refreshTime = 30;


    @Override
    public void loadAd(Context context, Map<String, Object> localExtra) {
        this.context = context;
        // With null localExtra nothing is created or loaded and no callback is made.
        if (localExtra != null) {
            Object listenerObject = localExtra.get("tt_ad_network_callback");
            ITTAdapterBannerAdListener listener = null;
            if (listenerObject instanceof ITTAdapterBannerAdListener) {
                listener = (ITTAdapterBannerAdListener) listenerObject;

            }
            // The stored value is cast straight to int, so it must be an Integer; a missing key
            // means 30.
            if (localExtra.containsKey("refresh_time")) {
                refreshTime = (int) localExtra.get("refresh_time");
            } else {
                refreshTime = 30;
            }
            // Keeps the refresh time within 30 to 120 for negatives and large values: -5 becomes
            // 30, 200 becomes 120, 45 stays 45.
            if (refreshTime < 0) {
                refreshTime = 30;
            } else if (refreshTime > 120) {
                refreshTime = 120;
            }
            // An absent key gives false; a present key must hold a Boolean for the cast to
            // succeed.
            allowShowCloseBtn = localExtra.containsKey("allow_show_close_btn") && (boolean) localExtra.get("allow_show_close_btn");

            // The listener may be null here when the callback entry is missing or of another type;
            // the event callbacks below check its type first, so they then do nothing.
            bannerView = new MTBannerView(listener);
            bannerView.loadAd();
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
        if (bannerView != null)
            bannerView.onDestroy();
    }


    class MTBannerView extends TTBaseAd {
        private MTGBannerView mtgBannerView;
        /**
         * Guards the load outcome so only the first success or failure callback is reported to the
         * adapter.
         */
        private AtomicBoolean loaded = new AtomicBoolean(false);


        MTBannerView(ITTAdapterBannerAdListener listener) {
            super();
            super.mTTAdatperCallback = listener;
            loaded.set(false);
        }

        private ITTAdapterBannerAdListener getBannerCallback() {
            return (ITTAdapterBannerAdListener) super.mTTAdatperCallback;
        }

        @Override
        public int getAdType() {
            return 1;
        }

        /**
         * Width is always the screen width; height keeps the aspect of the chosen standard size,
         * multiplying before dividing to limit integer truncation. With width 1080, code 1 gives
         * 1080*50/320 = 168; code 6 with an accepted 600x300 image gives 300*1080/600 = 540. Code
         * 6 without both accepted sizes positive falls through to the code 1 ratio, and an unknown
         * code leaves height 0.
         */
        private int[] calculateSize(int size) {
            int width = UIUtils.getScreenWidth(context);
            int height = 0;
            switch (size) {
                case 6:
                    if (mAdSolt.getImgAcceptedWidth() > 0 && mAdSolt.getImgAcceptedHeight() > 0) {
                        height = mAdSolt.getImgAcceptedHeight() * width / mAdSolt.getImgAcceptedWidth();
                        break;
                    }
                    // no accepted image size: fall back to the 320x50 ratio
                case 1:
                    height = width * 50 / 320;
                    break;
                case 2:
                    height = width * 100 / 320;
                    break;
                case 3:
                    height = width * 250 / 300;
                    break;
                case 4:
                    height = width * 60 / 468;
                    break;
                case 5:
                    height = width * 90 / 728;
                    break;
            }
            return new int[]{width, height};
        }

        /**
         * 创建banner广告大小
         *
         * @param size banner大小
         * @return MTG大小
         */
        private BannerSize createBannerSize(int size) {
            // Codes 4 and 6 pass an explicit width and height; the rest pass 0, 0. An unknown
            // code, or code 6 without both accepted sizes positive, falls out of the switch to the
            // same value as code 1.
            switch (size) {
                case 1:
                    return new BannerSize(4, 0, 0);

                case 2:
                    return new BannerSize(1, 0, 0);

                case 3:
                    return new BannerSize(2, 0, 0);

                case 4:
                    return new BannerSize(5, 468, 60);

                case 5:
                    return new BannerSize(3, 0, 0);

                case 6:
                    if (mAdSolt.getImgAcceptedWidth() > 0 && mAdSolt.getImgAcceptedHeight() > 0) {
                        return new BannerSize(5, mAdSolt.getImgAcceptedWidth(), mAdSolt.getImgAcceptedHeight());
                    }
            }

            return new BannerSize(4, 0, 0);
        }

        public void loadAd() {

            // The view is initialized, sized and given its listener before load, so no load
            // callback can arrive before the listener is attached.
            mtgBannerView = new MTGBannerView(context);
            mtgBannerView.init(createBannerSize(mAdSolt.getBannerSize()), "", getAdSlotId());
            int[] bannerSize = calculateSize(mAdSolt.getBannerSize());
            mtgBannerView.setLayoutParams(new ViewGroup.LayoutParams(bannerSize[0], bannerSize[1]));
            mtgBannerView.setAllowShowCloseBtn(allowShowCloseBtn);
            //设置轮询时间，负数按0处理
            mtgBannerView.setRefreshTime(refreshTime < 0 ? 0 : refreshTime);
            mtgBannerView.setBannerAdListener(bannerAdListener);

            mtgBannerView.load();
        }


        @Override
        public View getAdView() {
            // Before loadAd or after onDestroy the SDK view is null and the base class view is
            // returned.
            if (mtgBannerView != null)
                return mtgBannerView;
            return super.getAdView();
        }


        BannerAdListener bannerAdListener = new BannerAdListener() {
            @Override
            public void onLoadFailed(String errorMsg) {
                // Any failure after the first outcome, including one after a success, is ignored.
                if (!loaded.get()) {
                    loaded.set(true);
                    MintegralBannerAdapter.this.notifyAdFailed(AdErrorUtil.obtainAdError(30008, errorMsg));
                }
            }

            @Override
            public void onLoadSuccessed() {
                // Only the first success notifies; later success callbacks are dropped.
                if (!loaded.get()) {
                    MintegralBannerAdapter.this.notifyAdLoaded(MTBannerView.this);
                    loaded.set(true);
                }
            }

            @Override
            public void onLogImpression() {
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener)
                    getBannerCallback().onAdShow();
            }

            @Override
            public void onClick() {
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener)
                    getBannerCallback().onAdClicked();
            }

            @Override
            public void onLeaveApp() {
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener)
                    getBannerCallback().onAdLeftApplication();
            }

            // Full-screen events are not forwarded to the listener.
            @Override
            public void showFullScreen() {
            }

            @Override
            public void closeFullScreen() {
            }

            @Override
            public void onCloseBanner() {
                if (mTTAdatperCallback instanceof ITTAdapterBannerAdListener)
                    getBannerCallback().onAdClosed();
            }
        };

        @Override
        public void onDestroy() {
            // The listener is detached before release so the SDK cannot call back into this object
            // during or after teardown.
            if (mtgBannerView != null) {
                mtgBannerView.setBannerAdListener(null);
                mtgBannerView.release();
                mtgBannerView = null;
            }
            mTTAdatperCallback = null;
            // This clears the outer adapter's context field, the one calculateSize and loadAd
            // read.
            context = null;
        }
    }
}
