/*
 * Runs the Ks adapters under Robolectric: network init, full-screen video, native template and
 * self-render feeds, and reward video, each fed by fills registered per numeric slot id with
 * KsLoadManager. Each load sets client bidding, starts the adapter with the shared Rec, drains the
 * main looper and appends a "|" marker, so the single log splits into load and later phases.
 * finish runs the looper to the end of its tasks, including delayed ones, and is used wherever
 * playback or exposure events are posted after the call that starts them. Rec logs the same show,
 * click and close tags for every ad type, so tests compare one ordered list however the events
 * arrived.
 */
package com.bytedance.msdk.adapter.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.config.TTBaseAdapterConfiguration;
import com.bytedance.msdk.adapter.config.TTOnNetworkInitializationFinishedListener;
import com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.kwad.sdk.api.KsFill;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

@RunWith(RobolectricTestRunner.class)
public class KsAdaptersTest {

    /**
     * One Rec and one set-up Activity per test instance, shared by every load in the test.
     */
    private final Rec rec = new Rec();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what the app (through e) and the host's listeners hear. */
    static class Rec implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTOnNetworkInitializationFinishedListener,
            ITTAdapterFullVideoAdListener, TTRewardedAdListener, TTNativeExpressAdListener, TTVideoListener,
            TTDislikeCallback {
        final List<String> log = new ArrayList<>();
        List<TTBaseAd> ads = new ArrayList<>();

        /**
         * A single-ad load is wrapped as a one-element list, so rec.ads.get(0) works for both load
         * callbacks.
         */
        public void onAdLoaded(TTBaseAd ad) { ads = Collections.singletonList(ad); log.add("loaded"); }
        public void onAdLoaded(List<TTBaseAd> list) { ads = list; log.add("loaded " + list.size()); }
        public void onAdFailed(AdError error) { log.add("failed " + error.code); }
        public void onAdVideoCache(TTBaseAd ad, AdError error) { log.add("cache " + error.code); }
        /**
         * Only the AdError code is logged, e.g. "init 30012".
         */
        public void onNetworkInitializationFinished(Class<? extends TTBaseAdapterConfiguration> c, AdError error) { log.add("init " + error.code); }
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
         * The reward tag logs verify flag, name and float amount, e.g. "reward true coin 5.0".
         */
        public void onRewardVerify(RewardItem item) { log.add("reward " + item.rewardVerify() + " " + item.getRewardName() + " " + item.getAmount()); }
        public void onAdClick() { log.add("click"); }
        public void onAdShow() { log.add("show"); }
        public void onRenderSuccess(View view, float width, float height) { log.add("render " + width + " " + height); }
        public void onRenderFail(View view, String msg, int code) { log.add("renderFail " + code); }
        public void onVideoStart() { log.add("start"); }
        public void onVideoPause() { }
        public void onVideoResume() { }
        public void onVideoCompleted() { log.add("complete"); }
        public void onVideoError(AdError error) { log.add("error " + error.code); }
        /**
         * Only the dislike position is logged, e.g. "dislike -1".
         */
        public void onSelected(int position, String value) { log.add("dislike " + position); }
    }

    /**
     * Every slot carries reward name coin and amount 5. For native loads, the tests use style 1
     * for template ads, 2 for self-render ads and 3 for a type that loads nothing; orientation 2
     * gives a landscape full-screen video.
     */
    private AdSlot slot(int adType, int styleType, int orientation, int count) {
        return new AdSlot.Builder().setAdUnitId("unit").setAdType(adType).setAdStyleType(styleType)
                .setOrientation(orientation).setAdCount(count).setRewardName("coin").setRewardAmount(5).build();
    }

    private void load(TTAbsAdLoaderAdapter adapter, String slotId, AdSlot slot, boolean bidding) {
        Map<String, Object> params = new HashMap<>();
        params.put("tt_ad_network_callback", rec);
        params.put("tt_ad_network_config_appid", "app1");
        adapter.setClientBidding(bidding);
        adapter.startLoad(activity, slotId, slot, params, new e(slot, "tag", rec));
        shadowOf(Looper.getMainLooper()).idle();
        rec.log.add("|");
    }

    private void finish() {
        // Unlike idle, runToEndOfTasks also runs tasks posted with a delay.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    @Test
    public void initReportsOnceAndOnlyWithAppId() {
        KsAdapterConfiguration config = new KsAdapterConfiguration();
        Map<String, String> noId = new HashMap<>();
        noId.put("app_name", "demo");
        config.initializeNetwork(activity, noId, rec);
        Map<String, String> withId = new HashMap<>(noId);
        withId.put("app_id", "123");
        config.initializeNetwork(activity, withId, rec);
        config.initializeNetwork(activity, withId, rec);
        new KsAdapterConfiguration().initializeNetwork(activity, new HashMap<>(), rec);
        // Only two of the four calls are heard: the first lacks app_id and reports 30012, the
        // second reports 30011 and marks the config inited, while the repeat and the fresh
        // instance with an empty map report nothing.
        assertEquals(Arrays.asList("init 30012", "init 30011"), rec.log);
        assertTrue(config.isInitedSuccess());
    }

    @Test
    public void fullVideoLoadsCachesAndPlaysToClose() {
        KsLoadManager.register(2001, new KsFill().ecpm(-3));
        load(new KsFullVideoAdapter(), "2001", slot(8, 0, 2, 1), true);
        TTBaseAd ad = rec.ads.get(0);
        // With bidding on, the fill's ecpm of -3 is reported as a cpm of 0.
        assertEquals(0, ad.getCpm(), 0);
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ((KsFullVideoAdapter.KsFullVideoAd) ad).fullScreenVideoAd.click();
        finish();
        assertEquals(Arrays.asList("loaded", "cache 30010", "|", "show", "click", "complete", "close"), rec.log);
        // Orientation 2 in the slot makes the show request a landscape screen on the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void fullVideoFailuresAndDisabledAd() {
        KsLoadManager.register(2002);
        KsFill fill = new KsFill().skip(true);
        KsLoadManager.register(2003, fill);
        load(new KsFullVideoAdapter(), "abc", slot(8, 0, 1, 1), false);
        load(new KsFullVideoAdapter(), "2002", slot(8, 0, 1, 1), false);
        // The non-numeric id abc fails with 40025, the registered but empty 2002 fails with 20001,
        // and the unregistered 2999 passes KsLoadManager's no-ad code through.
        load(new KsFullVideoAdapter(), "2999", slot(8, 0, 1, 1), false);
        load(new KsFullVideoAdapter(), "2003", slot(8, 0, 1, 1), false);
        TTBaseAd ad = rec.ads.get(0);
        ad.showAd(activity);
        finish();
        fill.enable(false);
        // Disabling the fill makes the ad expired, and the later show adds nothing to the log.
        assertTrue(ad.isAdExpired());
        ad.showAd(activity);
        finish();
        assertEquals(Arrays.asList("failed 40025", "|", "failed 20001", "|", "failed " + KsLoadManager.ERROR_NO_AD, "|",
                "loaded", "cache 30010", "|", "show", "skip", "close"), rec.log);
        // Orientation 1 leaves the activity's requested orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void templateFeedRendersShowsClicksAndDislikes() {
        // Two fills for one request of count 2: the first has ecpm 350, and the second has no feed
        // view.
        KsLoadManager.register(3001, new KsFill().ecpm(350), new KsFill().noFeedView());
        load(new KsNativeAdapter(), "3001", slot(5, 1, 1, 2), true);
        TTBaseAd ad = rec.ads.get(0);
        assertEquals(350, ad.getCpm(), 0);
        ad.mTTNativeAdListener = rec;
        ad.setDislikeCallback(activity, rec);
        // render logs success without waiting for display, while show arrives only after the view
        // is on screen and the looper runs.
        ad.render();
        View view = ad.getAdView();
        activity.setContentView(view);
        finish();
        view.performClick();
        view.findViewWithTag(com.kwad.sdk.api.KsFeedAd.DISLIKE_TAG).performClick();
        finish();
        rec.ads.get(1).mTTNativeAdListener = rec;
        rec.ads.get(1).render();
        // The fill without a feed view fails to render with code 106.
        assertEquals(Arrays.asList("loaded 2", "|", "render -1.0 -2.0", "show", "click", "dislike -1", "renderFail 106"), rec.log);
    }

    @Test
    public void selfRenderMapsFieldsAndWiresViews() {
        KsLoadManager.register(4001,
                new KsFill().texts("app", "desc", "get", "icon", "src").interactionType(1).appScore(4.5f).material(1),
                new KsFill().interactionType(2).material(2, new KsImage("u1", 640, 320)),
                new KsFill().interactionType(3).material(3, new KsImage("u1", 1, 1), new KsImage("u2", 1, 1)));
        load(new KsNativeAdapter(), "4001", slot(5, 2, 1, 3), false);
        TTBaseAd video = rec.ads.get(0), single = rec.ads.get(1), group = rec.ads.get(2);
        // The store text is the app score, so 4.5 reads back as "4.5".
        assertEquals("app get 4.5", video.getTitle() + " " + video.getActionText() + " " + video.getStore());
        assertTrue(video.isAppDownload());
        assertEquals(Arrays.asList(4, 5, 3, 3, -1, 4), Arrays.asList(video.getInteractionType(), video.getImageMode(),
                single.getInteractionType(), single.getImageMode(), group.getInteractionType(), group.getImageMode()));
        assertEquals("u1 640 320", single.getImageUrl() + " " + single.getImageWidth() + " " + single.getImageHeight());
        assertEquals(Arrays.asList("u1", "u2"), group.getImages());

        TTNativeAdView container = new TTNativeAdView(activity);
        TextView title = new TextView(activity);
        ImageView image = new ImageView(activity);
        FrameLayout logo = new FrameLayout(activity);
        logo.setId(11);
        TTMediaView media = new TTMediaView(activity);
        media.setId(12);
        for (View child : Arrays.asList(title, image, logo, media)) {
            container.addView(child);
        }
        video.mTTNativeAdListener = rec;
        video.mTTVideoListener = rec;
        List<View> clickViews = new ArrayList<>(Collections.singletonList(title));
        // The image passed as a creative view is appended to the caller's clickViews list, the
        // logo container gets an ImageView, and the media view gets a single child.
        video.registerViewForInteraction(container, clickViews, Collections.singletonList(image),
                new TTViewBinder.Builder().logoLayoutId(11).mediaViewId(12).build());
        assertEquals(Arrays.asList(title, image), clickViews);
        assertTrue(logo.getChildAt(0) instanceof ImageView);
        assertEquals(1, media.getChildCount());
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        image.performClick();
        finish();
        // Clicking the creative image reports click between the video start and the video
        // completion.
        assertEquals(Arrays.asList("loaded 3", "|", "show", "start", "click", "complete"), rec.log);
    }

    @Test
    public void otherStyleTypesLoadNothing() {
        KsLoadManager.register(4002, new KsFill());
        load(new KsNativeAdapter(), "4002", slot(5, 3, 1, 1), false);
        // A native slot with style type 3 produces no callback at all, only the marker.
        assertEquals(Collections.singletonList("|"), rec.log);
    }

    @Test
    public void rewardVerifiesWithSlotNameAndAmount() {
        KsFill fill = new KsFill();
        KsLoadManager.register(5001, fill);
        load(new KsRewardVideoAdapter(), "5001", slot(7, 0, 1, 1), false);
        TTBaseAd ad = rec.ads.get(0);
        assertTrue(ad.isReady());
        ad.showAd(activity);
        finish();
        // The reward name and amount come from the slot, so the verify tag reads coin 5.0.
        assertEquals(Arrays.asList("loaded", "cache 30010", "|", "show", "complete", "reward true coin 5.0", "close"), rec.log);
        fill.enable(false);
        // Disabling the fill turns isReady from true to false.
        assertFalse(ad.isReady());
    }
}
