/*
 * Each test resets UnityAds, then starts an adapter through startLoad with an AdSlot, a params map
 * holding a Host and an app id, and a new loader e wrapping the app listener. It then runs the
 * main looper and compares the ordered strings in heard. Load results reach heard through e, show,
 * click and close events through Host, and SDK-level ready and error notices through sdkListener.
 * The codes in failed and cache entries are the AdError codes the adapters report.
 */
package com.bytedance.msdk.adapter.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.init.UnitySdkInit;
import com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterRewardedAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.base.TTBaseAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

/**
 * The old-API Unity adapters driven through the host entry, with the core loader e as loader
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAdaptersTest {

    /** What the app (through e), the host's ad listener and an SDK listener hear, in order. */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /**
     * The ad from the last onAdLoaded; showAndIdle and the banner checks act on it.
     */
    private TTBaseAd loaded;
    private Activity activity;

    private final TTAbsAdLoaderAdapter.AdapterLoaderListener app = new TTAbsAdLoaderAdapter.AdapterLoaderListener() {
        public void onAdLoaded(TTBaseAd ad) { loaded = ad; heard.add("loaded"); }
        public void onAdLoaded(List<TTBaseAd> ads) { heard.add("loaded list"); }
        public void onAdFailed(AdError error) { heard.add("failed " + error.code); }
        // Logs only the error code: full and reward video expect 30010 right after loading, the
        // adapter's own notice, since e's timeout error carries code 0.
        public void onAdVideoCache(TTBaseAd ad, AdError error) { heard.add("cache " + error.code); }
    };

    /**
     * One object serves as host callback for every ad kind and maps each kind's show, click and
     * close onto the same words, so the sequences compare alike.
     */
    private class Host implements ITTAdapterBannerAdListener, ITTAdapterFullVideoAdListener,
            ITTAdapterRewardedAdListener {
        public void onAdShow() { heard.add("show"); }
        public void onAdClicked() { heard.add("click"); }
        public void onAdClosed() { heard.add("closed"); }
        public void onAdLeftApplication() { heard.add("left"); }
        public void onFullVideoAdShow() { heard.add("show"); }
        public void onFullVideoAdClick() { heard.add("click"); }
        public void onFullVideoAdClosed() { heard.add("closed"); }
        public void onRewardedAdShow() { heard.add("show"); }
        public void onRewardClick() { heard.add("click"); }
        public void onRewardedAdClosed() { heard.add("closed"); }
        public void onVideoComplete() { heard.add("complete"); }
        public void onSkippedVideo() { heard.add("skipped"); }
        public void onVideoError() { heard.add("video error"); }
        /**
         * Logs name, amount and verify flag; the reward test expects "reward coin 5.0 true" from
         * the slot's reward name coin and amount 5.
         */
        public void onRewardVerify(RewardItem item) {
            heard.add("reward " + item.getRewardName() + " " + item.getAmount() + " " + item.rewardVerify());
        }
    }

    /**
     * Only ready and error are logged, so heard shows just the SDK's init outcome.
     */
    private final IUnityAdsListener sdkListener = new IUnityAdsListener() {
        public void onUnityAdsReady(String placementId) { heard.add("ready " + placementId); }
        public void onUnityAdsStart(String placementId) { }
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) { }
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) { heard.add("error " + error); }
    };

    @Before
    public void setUp() {
        // Every assert on init state below, such as isInitialized being false, relies on this
        // reset before each test.
        UnityAds.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the adapter as the host does: slot, params and the core loader e. */
    private void start(TTAbsAdLoaderAdapter adapter, String slotId, int adType, String appId) {
        // Unit id is "unit-" plus the slot id, and the reward of coin 5 is read back by the reward
        // test.
        AdSlot slot = new AdSlot.Builder().setAdUnitId("unit-" + slotId).setAdType(adType)
                .setRewardName("coin").setRewardAmount(5).build();
        Map<String, Object> params = new HashMap<>();
        // The host callback and the Unity app id go in under the keys the host uses.
        params.put("tt_ad_network_callback", new Host());
        params.put("tt_ad_network_config_appid", appId);
        // Each start gets a new e, so its once-only cache guard covers that load alone.
        adapter.startLoad(activity, slotId, slot, params, new e(slot, "tag", app));
    }

    /**
     * Clears heard first, so the returned list holds only what showing and the tasks it queued
     * produced.
     */
    private List<String> showAndIdle() {
        heard.clear();
        loaded.showAd(activity);
        idle();
        return heard;
    }

    @Test
    public void sdkInitHelper() {
        // An empty game id makes init fail with INVALID_ARGUMENT and leaves the SDK uninitialized;
        // the fill for p1 reports ready only after init with a real id.
        UnityAds.setListener(sdkListener);
        UnityAds.registerFill("p1", UnityAds.FinishState.COMPLETED);
        UnitySdkInit.initUnitySDK(activity, "");
        idle();
        assertEquals(Collections.singletonList("error INVALID_ARGUMENT"), heard);
        assertFalse(UnityAds.isInitialized());

        heard.clear();
        UnitySdkInit.initUnitySDK(activity, "game1");
        idle();
        assertEquals(Collections.singletonList("ready p1"), heard);
        assertTrue(UnityAds.isInitialized());
    }

    @Test
    public void configurationNamesVersionsAndInitializeNetworkAsWritten() {
        UnityAdapterConfiguration configuration = new UnityAdapterConfiguration();
        assertEquals("unity", configuration.getAdNetworkName());
        assertEquals(UnityAds.getVersion(), configuration.getNetworkSdkVersion());
        assertEquals(UnityAds.getVersion() + ".1", configuration.getAdapterVersion());
        assertNull(configuration.getBiddingToken(activity, null));

        Map<String, String> config = new HashMap<>();
        config.put("app_id", "game1");
        // Even with app_id given, the finished listener is never called and Unity stays
        // uninitialized after the looper runs.
        configuration.initializeNetwork(activity, config, (cls, error) -> heard.add("init finished"));
        idle();
        assertTrue(heard.isEmpty());
        assertFalse(UnityAds.isInitialized());
    }

    @Test
    public void errorMapping() {
        // Both init failures map to 30000; the other errors map to 30001 through 30007 in the
        // order listed.
        Object[][] cases = {
                {UnityAds.UnityAdsError.NOT_INITIALIZED, 30001}, {UnityAds.UnityAdsError.INITIALIZE_FAILED, 30000},
                {UnityAds.UnityAdsError.INIT_SANITY_CHECK_FAIL, 30000}, {UnityAds.UnityAdsError.INVALID_ARGUMENT, 30002},
                {UnityAds.UnityAdsError.FILE_IO_ERROR, 30003}, {UnityAds.UnityAdsError.AD_BLOCKER_DETECTED, 30004},
                {UnityAds.UnityAdsError.DEVICE_ID_ERROR, 30005}, {UnityAds.UnityAdsError.SHOW_ERROR, 30006},
                {UnityAds.UnityAdsError.INTERNAL_ERROR, 30007}};
        for (Object[] c : cases) {
            AdError error = UnityAdapterUtil.errorMsg((UnityAds.UnityAdsError) c[0], "p1");
            assertEquals(c[0].toString(), c[1], error.code);
            // The message must start with "unity sdk " and end with a comma and the placement id,
            // for example ",p1".
            assertTrue(error.message, error.message.startsWith("unity sdk ") && error.message.endsWith(",p1"));
        }
    }

    @Test
    public void bannerRetriesUntilInitializedThenLoadsOnceShowsAndClicks() throws InterruptedException {
        UnityAds.registerFill("ban1", null);
        start(new UnityBannerAdapter(), "ban1", 1, "game1");
        // The adapter's own init has run, yet nothing is heard: the first banner load does not
        // report at once.
        idle();
        assertTrue(UnityAds.isInitialized());
        assertTrue(heard.isEmpty());
        // Moves the clock 50 ms at a time, up to 200 rounds or 10 s of looper time, and sleeps 10
        // ms each round so work off the main thread can finish, until something is heard.
        for (int i = 0; i < 200 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // One more second of looper time, after which a single loaded shows the load is reported
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("loaded"), heard);

        // Attaching the view logs show, clicking it click, and onDestroy closed.
        activity.setContentView(loaded.getAdView());
        idle();
        loaded.getAdView().performClick();
        idle();
        loaded.onDestroy();
        idle();
        assertEquals(Arrays.asList("loaded", "show", "click", "closed"), heard);
    }

    @Test
    public void bannerWithoutFillFails() {
        // Unity is initialized first, so the banner's failure for a unit with no fill is 30008 and
        // not an init error.
        UnitySdkInit.initUnitySDK(activity, "game1");
        idle();
        start(new UnityBannerAdapter(), "ban2", 1, "game1");
        idle();
        assertEquals(Collections.singletonList("failed 30008"), heard);
    }

    @Test
    public void fullVideoLoadsCachesAndPlaysToClose() {
        UnityAds.registerFill("fv1", UnityAds.FinishState.COMPLETED);
        // Type 8 also starts e's cache timer, but idle() never moves the clock, so the 10000 ms
        // timer does not fire and the cache entry is the adapter's 30010.
        start(new UnityFullVideoAdapter(), "fv1", 8, "game1");
        idle();
        assertEquals(Arrays.asList("loaded", "cache 30010"), heard);
        assertTrue(loaded.isReady());
        // The registered finish state picks the middle event: COMPLETED gives complete, SKIPPED
        // skipped, ERROR video error.
        assertEquals(Arrays.asList("show", "complete", "closed"), showAndIdle());
    }

    @Test
    public void fullVideoSkippedErrorAndEmptyAppId() {
        UnityAds.registerFill("fv2", UnityAds.FinishState.SKIPPED);
        UnityAds.registerFill("fv3", UnityAds.FinishState.ERROR);
        start(new UnityFullVideoAdapter(), "fv2", 8, "game1");
        idle();
        assertEquals(Arrays.asList("show", "skipped", "closed"), showAndIdle());
        loaded.onDestroy();

        heard.clear();
        start(new UnityFullVideoAdapter(), "fv3", 8, "game1");
        // No idle is needed here: with Unity already initialized by the fv2 run, the load results
        // are in heard right after start.
        assertEquals(Arrays.asList("loaded", "cache 30010"), heard);
        assertEquals(Arrays.asList("show", "video error", "closed"), showAndIdle());
        loaded.onDestroy();

        heard.clear();
        // An empty app id fails with 40009 instead of loading.
        start(new UnityFullVideoAdapter(), "fv4", 8, "");
        idle();
        assertEquals(Collections.singletonList("failed 40009"), heard);
    }

    @Test
    public void rewardCompletedGrantsTheSlotsReward() {
        UnityAds.registerFill("rw1", UnityAds.FinishState.COMPLETED);
        // Type 7 with a COMPLETED finish grants the slot's coin 5 between show and complete.
        start(new UnityRewardVideoAdapter(), "rw1", 7, "game1");
        idle();
        assertEquals(Arrays.asList("loaded", "cache 30010"), heard);
        assertEquals(Arrays.asList("show", "reward coin 5.0 true", "complete", "closed"), showAndIdle());
    }

    @Test
    public void rewardSkippedGrantsNothing() {
        // A SKIPPED finish grants nothing: no reward entry between show and closed.
        UnityAds.registerFill("rw2", UnityAds.FinishState.SKIPPED);
        start(new UnityRewardVideoAdapter(), "rw2", 7, "game1");
        idle();
        assertEquals(Arrays.asList("show", "skipped", "closed"), showAndIdle());
    }

    @Test
    public void rewardAndBannerWithEmptyAppIdFailOnlyOnce() throws InterruptedException {
        UnityAds.registerFill("ban3", null);
        // Both adapters start with an empty app id and fail with 40009; initializing Unity with a
        // real id afterwards must not turn the banner into a later load, so exactly two failures
        // are heard.
        start(new UnityRewardVideoAdapter(), "rw3", 7, "");
        start(new UnityBannerAdapter(), "ban3", 1, "");
        idle();
        UnitySdkInit.initUnitySDK(activity, "game1");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("failed 40009", "failed 40009"), heard);
    }

    @Test
    public void bannerFailsOnceTheSdkStaysUninitializedThroughEveryRetry() throws InterruptedException {
        // The app id is valid, but the main looper never runs Unity's queued init, so every retry
        // sees the SDK uninitialized.
        start(new UnityBannerAdapter(), "ban4", 1, "game1");
        // Unity's initialization stays queued on the main looper; only the clock moves.
        for (int i = 0; i < 3000 && heard.isEmpty(); i++) {
            // Up to 3000 rounds of 50 ms on the system clock, about 150 s, give the banner's
            // retries time to run out while the looper stays still.
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // The single failure is 30001, the code errorMapping gives NOT_INITIALIZED.
        assertEquals(Collections.singletonList("failed 30001"), heard);
    }
}
