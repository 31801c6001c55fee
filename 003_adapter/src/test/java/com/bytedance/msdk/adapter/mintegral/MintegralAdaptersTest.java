/*
 * Starts each Mintegral adapter through startLoad as the host does, with one Rec serving both as
 * the app listener wrapped by a loader e and as the host callback in params, so every event of a
 * test lands in one ordered log. Campaigns registered with MIntegralSDKFactory for a Mintegral
 * unit id are what a load there returns, and idle moves the main looper's clock to let loads,
 * refreshes, playback and cache timeouts run. Assertions compare Rec.log; load hands back the
 * newest ad in Rec.ads.
 */
package com.bytedance.msdk.adapter.mintegral;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.init.MtSdkInit;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.VideoAdPlayer;
import com.mintegral.msdk.widget.MTGAdChoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import privirio.privirio.bykvm_if122.privirio.a;
import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {

    /** The app's listener behind the loader e, and the host's listener of every ad kind. */
    static class Rec implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTRewardedAdListener,
            ITTAdapterFullVideoAdListener, ITTAdapterInterstitialListener, ITTAdapterBannerAdListener,
            TTNativeAdListener, TTOnNetworkInitializationFinishedListener {
        /**
         * Every callback appends here in arrival order.
         */
        final List<String> log = new ArrayList<>();
        /**
         * Every delivered ad, single or from a batch, in arrival order.
         */
        final List<TTBaseAd> ads = new ArrayList<>();

        public void onAdLoaded(TTBaseAd ad) { ads.add(ad); log.add("loaded"); }
        /**
         * A batch arrives in one call, and the entry records its size, for example "loaded 2".
         */
        public void onAdLoaded(List<TTBaseAd> list) { ads.addAll(list); log.add("loaded " + list.size()); }
        public void onAdFailed(AdError error) { log.add("failed " + error.code); }
        /**
         * A null error is the adapter's own cache notice; any error, such as e's cacheTimeout,
         * logs "cache timeout".
         */
        public void onAdVideoCache(TTBaseAd ad, AdError error) { log.add(error == null ? "cache" : "cache timeout"); }
        public void onRewardVerify(RewardItem r) { log.add("reward " + r.rewardVerify() + " " + r.getRewardName() + " " + r.getAmount()); }
        /**
         * Logs only the code, which is all the init test compares.
         */
        public void onNetworkInitializationFinished(Class<? extends TTBaseAdapterConfiguration> c, AdError e) { log.add("init " + e.code); }
        public void onRewardedAdShow() { log.add("show"); }
        public void onFullVideoAdShow() { log.add("show"); }
        public void onInterstitialShow() { log.add("show"); }
        public void onAdShow() { log.add("show"); }
        public void onRewardClick() { log.add("click"); }
        public void onFullVideoAdClick() { log.add("click"); }
        public void onInterstitialAdClick() { log.add("click"); }
        public void onAdClicked() { log.add("click"); }
        public void onAdClick() { log.add("click"); }
        public void onRewardedAdClosed() { log.add("close"); }
        public void onFullVideoAdClosed() { log.add("close"); }
        public void onInterstitialClosed() { log.add("close"); }
        public void onAdClosed() { log.add("close"); }
        public void onAdLeftApplication() { log.add("left"); }
        public void onVideoComplete() { log.add("complete"); }
        public void onVideoError() { log.add("error"); }
        public void onSkippedVideo() { log.add("skip"); }
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity and Rec.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Rec app = new Rec();

    /**
     * Slot with only unit id and type; tests that need banner size or ad count build their own.
     */
    private static AdSlot slot(String unit, int type) {
        return new AdSlot.Builder().setAdUnitId(unit).setAdType(type).build();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The host's part: the adapter's entry with the loader e (wrapping the app's listener) as loader listener. */
    private TTBaseAd load(TTAbsAdLoaderAdapter adapter, String mtgUnit, AdSlot slot, Object... extra) {
        // Runs only tasks already due (idle(0)), so the return is the newest ad delivered by then,
        // or null if none came.
        start(adapter, mtgUnit, slot, extra);
        idle(0);
        return app.ads.isEmpty() ? null : app.ads.get(app.ads.size() - 1);
    }

    private void start(TTAbsAdLoaderAdapter adapter, String mtgUnit, AdSlot slot, Object... extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("tt_ad_network_callback", app);
        params.put("tt_ad_network_config_appid", "mtg-app");
        // Extra arguments are key and value pairs, such as "refresh_time", 500; an odd count
        // overruns the array.
        for (int i = 0; i < extra.length; i += 2) params.put((String) extra[i], extra[i + 1]);
        // The loader e gets the same slot, so its cache timer uses this slot's unit id and type.
        adapter.startLoad(activity, mtgUnit, slot, params, new e(slot, "mtg", app));
    }

    /**
     * A full-screen ad is taken to be the last child of the activity's content frame.
     */
    private View shownScreen() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void initReportsOnceAndFailsWithoutKey() {
        // An empty app key leaves the SDK uninitialized; with a key it reaches COMPLETED.
        MtSdkInit.initMtSDK(activity, "mtg-app", "");
        assertEquals(MIntegralSDK.Status.NOT_INITIALIZED, MIntegralSDKFactory.getMIntegralSDK().getStatus());
        MtSdkInit.initMtSDK(activity, "mtg-app", "key");
        assertEquals(MIntegralSDK.Status.COMPLETED, MIntegralSDKFactory.getMIntegralSDK().getStatus());

        MintegralAdapterConfiguration config = new MintegralAdapterConfiguration();
        Map<String, String> conf = new HashMap<>();
        conf.put("app_id", "mtg-app");
        // Without app_key the configuration reports 30012; with it, 30011 on the first call, and
        // the third call adds nothing to the log.
        config.initializeNetwork(activity, conf, app);
        conf.put("app_key", "key");
        config.initializeNetwork(activity, conf, app);
        config.initializeNetwork(activity, conf, app);
        idle(0);
        assertEquals(asList("init 30012", "init 30011"), app.log);
    }

    @Test
    public void bannerSizeRefreshClampEventsAndFailure() {
        // Banner with type 1, size 1, a 500 ms refresh request and the close button allowed.
        MIntegralSDKFactory.register("mtg-banner", new Campaign());
        TTBaseAd ad = load(new MintegralBannerAdapter(), "mtg-banner",
                new AdSlot.Builder().setAdUnitId("gm-banner").setAdType(1).setBannerSize(1).build(),
                "refresh_time", 500, "allow_show_close_btn", true);
        View view = ad.getAdView();
        // Size 1 is laid out at full screen width with a 320:50 height, so a 1080 px wide screen
        // gives 1080 * 50 / 320 = 168 px.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(width * 50 / 320, view.getLayoutParams().height);

        activity.setContentView(view);
        // 119 s is still before the first refresh, so only the first load and show are logged.
        idle(119_000);
        assertEquals(asList("loaded", "show"), app.log);
        idle(1_000); // refresh clamped to 120 s: the banner loads again, the adapter reports it loaded once
        view.performClick();
        ((ViewGroup) view).getChildAt(0).performClick(); // close control
        idle(0);
        // The refresh adds a second show but no second loaded; clicking the banner also logs left,
        // and the close control logs close.
        assertEquals(asList("loaded", "show", "show", "click", "left", "close"), app.log);

        // No campaign registered for this unit, so the banner fails with 30008.
        load(new MintegralBannerAdapter(), "mtg-none", slot("gm-banner", 1));
        assertEquals("failed 30008", app.log.get(app.log.size() - 1));
    }

    @Test
    public void fullVideoLoadCacheShowClickCompleteClose() {
        // With watchedToEnd set, playback ends in complete; the click on the shown screen during
        // play logs click.
        MIntegralSDKFactory.register("mtg-full", new Campaign().setWatchedToEnd(true));
        TTBaseAd ad = load(new MintegralFullVideoAdapter(), "mtg-full", slot("gm-full", 8));
        assertTrue(ad.isReady());
        ad.showAd(activity);
        idle(0);
        shownScreen().performClick();
        // Waiting PLAY_MS lets the video play out, which logs complete and then close.
        idle(VideoAdPlayer.PLAY_MS);
        assertEquals(asList("loaded", "cache", "show", "click", "complete", "close"), app.log);
    }

    @Test
    public void interstitialReadyShowClickClose() {
        // The interstitial has no cache step, so show follows loaded directly.
        MIntegralSDKFactory.register("mtg-inter", new Campaign());
        TTBaseAd ad = load(new MintegralInterstitialAdapter(), "mtg-inter", slot("gm-inter", 2));
        assertTrue(ad.isReady());
        ad.showAd(activity);
        idle(0);
        ViewGroup screen = (ViewGroup) shownScreen();
        screen.performClick();
        screen.getChildAt(0).performClick(); // close control
        idle(0);
        assertEquals(asList("loaded", "show", "click", "close"), app.log);
    }

    @Test
    public void nativeBatchViewsAdChoiceAndEmptyResult() {
        // Two campaigns, and ad count 2 on the slot asks for both in one batch.
        MIntegralSDKFactory.register("mtg-native", new Campaign().setAppName("Game").setAdCall("install"),
                new Campaign().setAppName("Beta").setAdCall("install"));
        load(new MintegralNativeAdapter(), "mtg-native",
                new AdSlot.Builder().setAdUnitId("gm-native").setAdType(5).setAdCount(2).build());
        assertEquals(asList("loaded 2"), app.log);
        TTBaseAd ad = app.ads.get(0);
        assertEquals(new HashSet<>(asList("Game", "Beta")),
                new HashSet<>(asList(ad.getTitle(), app.ads.get(1).getTitle())));
        // Both campaigns carry the install call to action, for which the adapter reports
        // interaction type 4.
        assertEquals(4, ad.getInteractionType());

        // Set directly on the ad so that show and click on the bound view reach Rec.
        ad.mTTNativeAdListener = app;
        TTNativeAdView container = new TTNativeAdView(activity);
        TTMediaView media = new TTMediaView(activity);
        media.setId(42);
        TextView title = new TextView(activity);
        container.addView(media);
        container.addView(title);
        TTViewBinder binder = new TTViewBinder.Builder().mediaViewId(42).build();
        ad.registerViewForInteraction(container, asList((View) title), null, binder);
        // The second registration must not add a second ad-choice badge or a second media view.
        ad.registerViewForInteraction(container, asList((View) title), null, binder);
        int choices = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MTGAdChoice) {
                choices++;
                assertEquals(R.id.tt_mtg_ad_choice, container.getChildAt(i).getId());
            }
        }
        assertEquals(1, choices);
        assertEquals(1, media.getChildCount());
        assertTrue(media.getChildAt(0) instanceof MTGMediaView);

        activity.setContentView(container);
        idle(0);
        // Attaching the container logs show, and a click on a registered view logs click.
        title.performClick();
        idle(0);
        assertEquals(asList("loaded 2", "show", "click"), app.log);

        // A unit registered with no campaigns fails with 20001, unlike an unregistered unit's
        // 30008.
        MIntegralSDKFactory.register("mtg-empty");
        load(new MintegralNativeAdapter(), "mtg-empty", slot("gm-native", 5));
        assertEquals("failed 20001", app.log.get(app.log.size() - 1));
    }

    @Test
    public void nativeBatchDeliversItsAdsWhateverFinishesItAndCountsAlone() {
        AdSlot two = new AdSlot.Builder().setAdUnitId("gm-native").setAdType(5).setAdCount(2).build();
        // The batch's second request comes back empty, then with an error.
        for (Campaign[] second : new Campaign[][] {{}, null}) {
            // Each round lets runOneTask start the first of the batch's two requests with one
            // campaign, then re-registers so the second request finds an empty list or null; both
            // rounds still deliver the one ad as "loaded 1".
            MIntegralSDKFactory.register("mtg-mixed", new Campaign().setAppName("Game"));
            start(new MintegralNativeAdapter(), "mtg-mixed", two);
            shadowOf(Looper.getMainLooper()).runOneTask();
            MIntegralSDKFactory.register("mtg-mixed", second);
            idle(0);
        }
        // Two adapters loading at the same time.
        MIntegralSDKFactory.register("mtg-native", new Campaign().setAppName("Game"));
        // This adapter's batch of two is still open when a second adapter loads a single ad on the
        // same unit; each keeps its own count, so the log ends with "loaded 2" and then "loaded
        // 1".
        start(new MintegralNativeAdapter(), "mtg-native", two);
        load(new MintegralNativeAdapter(), "mtg-native", slot("gm-native", 5));
        assertEquals(asList("loaded 1", "loaded 1", "loaded 2", "loaded 1"), app.log);
    }

    @Test
    public void rewardVerifiedOnCloseThenClosed() {
        // The reward of coin 5 comes from the campaign, and it is verified after complete and
        // before close.
        MIntegralSDKFactory.register("mtg-reward", new Campaign().setWatchedToEnd(true).setReward("coin", 5));
        TTBaseAd ad = load(new MintegralRewardVideoAdapter(), "mtg-reward", slot("gm-reward", 7));
        assertTrue(ad.isReady());
        ad.showAd(activity);
        idle(VideoAdPlayer.PLAY_MS);
        assertEquals(asList("loaded", "cache", "show", "complete", "reward true coin 5.0", "close"), app.log);

        // An unregistered unit fails with 30008, the same code as the banner.
        load(new MintegralRewardVideoAdapter(), "mtg-none", slot("gm-reward", 7));
        assertEquals("failed 30008", app.log.get(app.log.size() - 1));
    }

    @Test
    public void videoCacheReachesTheAppOnceFromTimeoutOrAdapter() {
        // Both GM units get a 1000 ms cache timeout in a; their campaigns finish caching after
        // 5000 ms and 200 ms.
        a.f().a("gm-slow", 1000);
        a.f().a("gm-fast", 1000);
        MIntegralSDKFactory.register("mtg-slow", new Campaign().setVideoCacheMs(5000));
        MIntegralSDKFactory.register("mtg-fast", new Campaign().setVideoCacheMs(200));

        load(new MintegralRewardVideoAdapter(), "mtg-slow", slot("gm-slow", 7));
        idle(5000); // timeout at 1 s; the adapter's cache notice at 5 s is not passed on
        assertEquals(asList("loaded", "cache timeout"), app.log);

        app.log.clear();
        // The fast unit caches at 200 ms, well before its 1000 ms timeout.
        load(new MintegralRewardVideoAdapter(), "mtg-fast", slot("gm-fast", 7));
        idle(2000);
        // After 2000 ms the adapter's notice, with its null error, is the only cache entry.
        assertEquals(asList("loaded", "cache"), app.log);
    }
}
