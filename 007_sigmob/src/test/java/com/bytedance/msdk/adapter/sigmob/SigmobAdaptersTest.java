/*
 * Robolectric tests that drive the Sigmob full-video and rewarded adapters and their network
 * configuration, then check the exact order of callbacks that the host and the app receive. One
 * Rec implements every listener and writes short strings to its log, and each test ends by
 * comparing that log with an expected list. The load helper starts a load, drains the main looper
 * and appends "|", so entries from loading and entries from showing stay apart. finish runs every
 * queued and delayed task so that timed playback events arrive. Ads are registered on WindAds by
 * placement id before they load, and the shared SDK instances are clicked or shown directly where
 * a test needs that event.
 */
package com.bytedance.msdk.adapter.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

@RunWith(RobolectricTestRunner.class)
public class SigmobAdaptersTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh Rec and its log
     * starts empty.
     */
    private final Rec rec = new Rec();
    /**
     * setup() takes the Activity through create, start and resume, so the adapters receive a
     * resumed Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what the app (through e) and the host's listeners hear. */
    static class Rec implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTOnNetworkInitializationFinishedListener,
            ITTAdapterFullVideoAdListener, TTRewardedAdListener {
        final List<String> log = new ArrayList<>();
        /**
         * Holds the last ad given to onAdLoaded and keeps its previous value, possibly null, when
         * a load fails.
         */
        TTBaseAd ad;

        /**
         * isReady is read when the callback arrives, so "loaded true" means the ad was already
         * ready at that moment.
         */
        public void onAdLoaded(TTBaseAd loaded) { ad = loaded; log.add("loaded " + loaded.isReady()); }
        public void onAdLoaded(List<TTBaseAd> list) { log.add("loaded " + list.size()); }
        public void onAdFailed(AdError error) { log.add("failed " + error.code + " " + error.message); }
        /**
         * The identity check shows whether the cache callback refers to the same object the loaded
         * callback delivered, so "cache true null" means that same ad with a null error.
         */
        public void onAdVideoCache(TTBaseAd cached, AdError error) { log.add("cache " + (cached == ad) + " " + error); }
        public void onNetworkInitializationFinished(Class<? extends TTBaseAdapterConfiguration> c, AdError error) { log.add("init " + error.code); }
        /**
         * The full-video and rewarded listeners write the same words for show, click and close, so
         * expected lists for both adapters read alike.
         */
        public void onFullVideoAdShow() { log.add("show"); }
        public void onFullVideoAdClick() { log.add("click"); }
        public void onFullVideoAdClosed() { log.add("close"); }
        public void onVideoComplete() { log.add("complete"); }
        public void onSkippedVideo() { log.add("skip"); }
        public void onVideoError() { log.add("error"); }
        public void onRewardedAdShow() { log.add("show"); }
        public void onRewardClick() { log.add("click"); }
        public void onRewardedAdClosed() { log.add("close"); }
        /**
         * The amount prints in its stored form, so the slot's amount of 5 shows up as "5.0" in the
         * expected logs.
         */
        public void onRewardVerify(RewardItem item) { log.add("reward " + item.rewardVerify() + " " + item.getRewardName() + " " + item.getAmount()); }
    }

    private TTBaseAd load(TTAbsAdLoaderAdapter adapter, String placementId, int adType) {
        // onRewardVerify later reports the reward name "coin" and the amount 5 set here.
        AdSlot slot = new AdSlot.Builder().setAdUnitId("unit").setAdType(adType).setUserID("user")
                .setRewardName("coin").setRewardAmount(5).build();
        Map<String, Object> params = new HashMap<>();
        // The same Rec is given as the network callback here and again to the last argument of
        // startLoad, so every event lands in one log.
        params.put("tt_ad_network_callback", rec);
        params.put("tt_ad_network_config_appid", "app1");
        adapter.startLoad(activity, placementId, slot, params, new e(slot, "tag", rec));
        // idle runs only the main-looper tasks that are already due, which is enough for load
        // callbacks but not for delayed playback.
        shadowOf(Looper.getMainLooper()).idle();
        rec.log.add("|");
        // This returns the last loaded ad even when this load failed, so callers use the result
        // only after a load that succeeds.
        return rec.ad;
    }

    private void finish() {
        // Unlike idle, this also runs delayed tasks and moves the clock forward, so complete,
        // reward and close events arrive.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void initReportsOnceAndOnlyWithAppIdAndListener() {
        // There are four calls: one with a listener but no app_id, one with app_id but no
        // listener, then two with both. The log gets "init 30012" from the first call, nothing
        // from the call without a listener, "init 30011" from the third and nothing from the
        // repeat.
        SigmobAdapterConfiguration config = new SigmobAdapterConfiguration();
        Map<String, String> noId = new HashMap<>();
        noId.put("app_key", "key");
        config.initializeNetwork(activity, noId, rec);
        Map<String, String> withId = new HashMap<>(noId);
        withId.put("app_id", "123");
        config.initializeNetwork(activity, withId, null);
        // A call without a listener has to leave the network uninitialized.
        assertFalse(config.isInitedSuccess());
        config.initializeNetwork(activity, withId, rec);
        config.initializeNetwork(activity, withId, rec);
        assertEquals(Arrays.asList("init 30012", "init 30011"), rec.log);
    }

    @Test
    public void fullVideoLoadsCachesAndPlaysToClose() {
        // With both flags false, the ad loads and plays normally, while fv-pre and fv-err in the
        // next test each set one flag.
        WindAds.registerAd("fv1", false, false);
        TTBaseAd ad = load(new SigmobFullVideoAdapter(), "fv1", 8);
        // The test idles after showing so that "show" is logged before the click goes to the
        // shared SDK instance.
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        WindFullScreenVideoAd.sharedInstance().click();
        finish();
        // A second show after close must log nothing more, because the expected list ends at
        // "close".
        ad.showAd(activity);
        finish();
        assertEquals(Arrays.asList("loaded true", "cache true null", "|", "show", "click", "complete", "close"), rec.log);
    }

    @Test
    public void fullVideoLoadErrorPreloadFailAndPlayError() {
        // Per the expected log, the first flag makes the load fail with code 0 and the placement
        // id as its message. The second flag lets the load succeed but ends playback with "error".
        WindAds.registerAd("fv-pre", true, false);
        WindAds.registerAd("fv-err", false, true);
        // fv-none is never registered, so its load fails with WindVideoAd.NO_FILL.
        load(new SigmobFullVideoAdapter(), "fv-none", 8);
        load(new SigmobFullVideoAdapter(), "fv-pre", 8);
        load(new SigmobFullVideoAdapter(), "fv-err", 8).showAd(activity);
        finish();
        assertEquals(Arrays.asList("failed " + WindVideoAd.NO_FILL + " no ad for placement fv-none", "|",
                "failed 0 fv-pre", "|", "loaded true", "cache true null", "|", "show", "error"), rec.log);
    }

    @Test
    public void rewardVerifiedOnPlayEndThenClosed() {
        WindAds.registerAd("rw1", false, false);
        TTBaseAd ad = load(new SigmobRewardVideoAdapter(), "rw1", 7);
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        WindRewardedVideoAd.sharedInstance().click();
        finish();
        // The reward entry comes after "complete" and before "close" and carries the slot's "coin"
        // and 5.
        assertEquals(Arrays.asList("loaded true", "cache true null", "|", "show", "click", "complete",
                "reward true coin 5.0", "close"), rec.log);
    }

    @Test
    public void destroyedRewardNeitherShowsNorHearsTheSdk() {
        WindAds.registerAd("rw2", false, false);
        SigmobRewardVideoAdapter adapter = new SigmobRewardVideoAdapter();
        TTBaseAd ad = load(adapter, "rw2", 7);
        // After destroy, the adapter has to be cut off from the shared SDK instance.
        adapter.destroy();
        ad.showAd(activity);
        WindRewardedVideoAd sdk = WindRewardedVideoAd.sharedInstance();
        // The SDK still reports the ad as ready, so the direct show on the next line would produce
        // entries if a listener of the destroyed adapter were still attached.
        assertTrue(sdk.isReady("rw2"));
        sdk.show(activity, new WindRewardAdRequest("rw2", "user", null));
        finish();
        // Only the load entries remain, so neither showAd nor the SDK's own show reached Rec.
        assertEquals(Arrays.asList("loaded true", "cache true null", "|"), rec.log);
    }

    @Test
    public void destroyingAnEarlierAdLeavesTheLaterAdsCallbacks() {
        WindAds.registerAd("rw3", false, false);
        WindAds.registerAd("fv5", false, false);
        SigmobRewardVideoAdapter earlier = new SigmobRewardVideoAdapter();
        load(earlier, "rw3", 7);
        TTBaseAd reward = load(new SigmobRewardVideoAdapter(), "rw3", 7);
        // Both reward adapters share placement rw3 and the shared SDK instance, and destroying the
        // earlier one must keep the later one's callbacks.
        earlier.destroy();
        TTBaseAd earlierFullVideo = load(new SigmobFullVideoAdapter(), "fv5", 8);
        TTBaseAd fullVideo = load(new SigmobFullVideoAdapter(), "fv5", 8);
        // Here the ad itself is destroyed through onDestroy, not through its adapter.
        earlierFullVideo.onDestroy();
        // Clearing the log drops the load entries so the expected list holds only playback.
        rec.log.clear();
        reward.showAd(activity);
        finish();
        fullVideo.showAd(activity);
        finish();
        // This test sends no click, so neither sequence contains "click", and only the rewarded
        // sequence has a reward line.
        assertEquals(Arrays.asList("show", "complete", "reward true coin 5.0", "close", "show", "complete", "close"),
                rec.log);
    }
}
