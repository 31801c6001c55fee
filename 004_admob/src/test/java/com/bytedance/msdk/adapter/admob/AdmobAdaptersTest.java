/*
 * Runs the AdMob native and rewarded adapters under Robolectric against fills registered per unit
 * name, and checks what the host hears. Each test registers fills and then calls load, which
 * builds a muted slot, starts the adapter with one Rec serving as both network callback and loader
 * listener, and drains the main looper so posted callbacks arrive before any assertion. Rec turns
 * every callback into a short tag in events, so a test compares the whole ordered sequence at
 * once. Native tests then read the mapped TTBaseAd fields and the view wrapping done at
 * registration; reward tests show the ad, check the reward and check the close.
 */
package com.bytedance.msdk.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.base.TTBaseAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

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
public class AdmobAdaptersTest {

    /** The host's side: loader, native, video and reward listener in one. */
    static class Rec implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTNativeAdListener,
            TTVideoListener, TTRewardedAdListener {
        /**
         * Each callback appends one tag in arrival order. Failure and cache tags carry the AdError
         * code, and list tags carry the list size, so three native ads give list:3.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Both onAdLoaded overloads add to this list, so a single-ad load and a list load are both
         * read back through ads.get(0).
         */
        final List<TTBaseAd> ads = new ArrayList<>();

        public void onAdLoaded(TTBaseAd ad) { ads.add(ad); events.add("loaded"); }
        public void onAdLoaded(List<TTBaseAd> list) { ads.addAll(list); events.add("list:" + list.size()); }
        public void onAdFailed(AdError error) { events.add("failed:" + error.code); }
        public void onAdVideoCache(TTBaseAd ad, AdError error) { events.add("cache:" + error.code); }
        public void onAdClick() { events.add("click"); }
        public void onAdShow() { events.add("show"); }
        public void onVideoStart() { events.add("videoStart"); }
        public void onVideoPause() { }
        public void onVideoResume() { }
        public void onVideoCompleted() { events.add("videoEnd"); }
        public void onVideoError(AdError error) { }
        public void onRewardedAdShow() { events.add("rewardShow"); }
        public void onRewardClick() { }
        public void onRewardedAdClosed() { events.add("closed"); }
        public void onVideoComplete() { }
        public void onVideoError() { }
        /**
         * The tag joins rewardVerify, amount and name, so a 10-coin reward reads
         * verify:true:10.0:coin, with the amount printed as a float.
         */
        public void onRewardVerify(RewardItem r) { events.add("verify:" + r.rewardVerify() + ":" + r.getAmount() + ":" + r.getRewardName()); }
    }

    /**
     * Runs every task queued on the Robolectric main looper, so callbacks the adapters post there
     * reach Rec before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count becomes the slot's ad count, which sets how many native requests the adapter
     * makes; the tests pass 1, 2 or 3.
     */
    private static Rec load(TTAbsAdLoaderAdapter adapter, String unit, int adType, int count) {
        Rec rec = new Rec();
        // The slot's unit id is the unit with a gm- prefix, while startLoad gets the bare unit,
        // which is the key the fills are registered under.
        AdSlot slot = new AdSlot.Builder().setAdUnitId("gm-" + unit).setAdType(adType).setAdCount(count)
                .setTTVideoOption(new TTVideoOption().setMuted(true)).build();
        Map<String, Object> params = new HashMap<>();
        // Rec goes in under the network callback key and again as the last startLoad argument, so
        // loader and network callbacks land in one log.
        params.put("tt_ad_network_callback", rec);
        params.put("tt_ad_network_config_appid", "admob-app");
        adapter.startLoad(Robolectric.buildActivity(Activity.class).get(), unit, slot, params, new e(slot, "tag", rec));
        idle();
        return rec;
    }

    private static NativeAd.Image image(int i) {
        // Width is 300 plus the index and height is 200, so image 0 is 300x200 and the icon, image
        // 9, is 309x200.
        return new NativeAd.Image(Uri.parse("https://img/" + i), 300 + i, 200);
    }

    private static UnifiedNativeAd fill(String headline, String body, Double rating, boolean video, int images) {
        List<NativeAd.Image> list = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            list.add(image(i));
        }
        // The assertions read the arguments in this order: headline, body, call to action,
        // advertiser (the source), icon, images, rating, store and whether the ad has video.
        return new UnifiedNativeAd(headline, body, "Install", "Maker", image(9), list, rating, "Play", video);
    }

    @Test
    public void nativeSingleRequestReportsItsAdAlone() {
        AdLoader.addFill("n1", fill("Title", "Body", 4.5, false, 1));
        Rec rec = load(new AdmobNativeAdapter(), "n1", 5, 1);

        assertEquals(Arrays.asList("loaded"), rec.events);
        TTBaseAd ad = rec.ads.get(0);
        assertEquals("Title|Body|Install|Maker|Play|https://img/9",
                ad.getTitle() + "|" + ad.getAdDescription() + "|" + ad.getActionText() + "|" + ad.getSource()
                        + "|" + ad.getStore() + "|" + ad.getIconUrl());
        // One image and no video give image mode 3, and the first image's URL and size become the
        // main image.
        assertEquals(3, ad.getImageMode());
        assertEquals("https://img/0 300x200", ad.getImageUrl() + " " + ad.getImageWidth() + "x" + ad.getImageHeight());
        assertEquals(4.5, ad.getRating(), 0);
    }

    @Test
    public void nativeThreeRequestsReportOneListWithImageModes() {
        AdLoader.addFill("n3", fill("Two images", "Body", 3.0, false, 2));
        AdLoader.addFill("n3", fill("Video", "Body", 3.0, true, 1));
        AdLoader.addFill("n3", fill("No rating", "Body", null, false, 1));
        Rec rec = load(new AdmobNativeAdapter(), "n3", 5, 3);

        // Three requests on one unit are gathered and reported as one list callback, not as three
        // loaded events.
        assertEquals(Arrays.asList("list:3"), rec.events);
        // Two images give mode 4, a video fill gives mode 5, and a null rating reads back as 0.
        assertEquals(4, rec.ads.get(0).getImageMode());
        assertEquals(Arrays.asList("https://img/0", "https://img/1"), rec.ads.get(0).getImages());
        assertEquals(5, rec.ads.get(1).getImageMode());
        assertEquals(0, rec.ads.get(2).getRating(), 0);
    }

    @Test
    public void nativeFailures() {
        AdLoader.addFill("nf1", fill("Title", null, 4.0, false, 1));
        // A fill whose body is null is reported as a failure with code 20001, not as an ad.
        assertEquals(Arrays.asList("failed:20001"), load(new AdmobNativeAdapter(), "nf1", 5, 1).events);
        // Three requests without a fill: the AdMob error is reported once, by the last one.
        assertEquals(Arrays.asList("failed:3"), load(new AdmobNativeAdapter(), "nf3", 5, 3).events);
        // Two requests, one fill: the last request fails and delivers the one ad collected.
        AdLoader.addFill("np", fill("Partly", "Body", 4.0, false, 1));
        // One fill for two requests: the second request finds nothing, yet the host sees the
        // collected ad and no failure.
        Rec partly = load(new AdmobNativeAdapter(), "np", 5, 2);
        assertEquals(Arrays.asList("list:1"), partly.events);
        assertEquals("Partly", partly.ads.get(0).getTitle());
        // Two requests, the last one missing its body: the one complete ad is delivered.
        AdLoader.addFill("nm", fill("Whole", "Body", 4.0, false, 1));
        AdLoader.addFill("nm", fill("Title", null, 4.0, false, 1));
        // The ad with the null body is dropped and the complete one is still delivered as a list
        // of one.
        assertEquals(Arrays.asList("list:1"), load(new AdmobNativeAdapter(), "nm", 5, 2).events);
    }

    @Test
    public void nativeRegisterViewForInteractionWrapsBindsAndReports() {
        AdLoader.addFill("nv", fill("Title", "Body", 4.0, true, 1));
        Rec rec = load(new AdmobNativeAdapter(), "nv", 5, 1);
        TTBaseAd ad = rec.ads.get(0);
        // The ad reads its native and video listeners from these fields, so pointing them at rec
        // routes show, click and video events into the same log.
        ad.mTTNativeAdListener = rec;
        ad.mTTVideoListener = rec;
        // Clearing the log leaves only the events caused by registration.
        rec.events.clear();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTNativeAdView container = new TTNativeAdView(activity);
        // The five TextViews get ids 1 to 5, matching the binder's title, description, action,
        // icon and main-image ids; the sixth slot is filled below with a view the binder does not
        // name.
        View[] views = new View[6];
        for (int i = 0; i < 5; i++) {
            views[i] = new TextView(activity);
            views[i].setId(i + 1);
            container.addView(views[i]);
        }
        TTMediaView media = new TTMediaView(activity);
        media.setId(10);
        media.addView(new TextView(activity));
        container.addView(media);
        views[5] = new TextView(activity); // not in the binder
        container.addView(views[5]);
        activity.setContentView(container);
        TTViewBinder binder = new TTViewBinder.Builder().titleId(1).decriptionTextId(2).callToActionId(3)
                .iconImageId(4).mainImageId(5).mediaViewId(10).build();

        ad.registerViewForInteraction(container, new ArrayList<>(), binder);
        idle();

        // Registration moves all seven children of the container into one UnifiedNativeAdView
        // wrapper, so the container's only child is the wrapper.
        assertEquals(1, container.getChildCount());
        UnifiedNativeAdView wrapper = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("tt_admob_native_view_root_tag", wrapper.getTag(R.id.tt_admob_developer_view_root_tag_key));
        // The children keep their original order inside the wrapper: the five bound views, then
        // the media view, then the unbound view, each carrying the view tag.
        assertEquals(7, wrapper.getChildCount());
        List<View> order = new ArrayList<>(Arrays.asList(views).subList(0, 5));
        order.add(media);
        order.add(views[5]);
        for (int i = 0; i < 7; i++) {
            assertSame(order.get(i), wrapper.getChildAt(i));
            assertEquals("tt_admob_native_view_tag", wrapper.getChildAt(i).getTag(R.id.tt_admob_developer_view_tag_key));
        }
        assertEquals(1, media.getChildCount());
        // The TTMediaView's own child is replaced by a single AdMob MediaView.
        assertTrue(media.getChildAt(0) instanceof MediaView);
        // With a video fill, registering and draining the looper yields show, then video start and
        // video end.
        assertEquals(Arrays.asList("show", "videoStart", "videoEnd"), rec.events);

        views[5].performClick();
        views[0].performClick();
        views[2].performClick();
        idle();
        // Three clicks give only two click events: the unbound views[5] reports nothing, while the
        // bound title and action views each report once.
        assertEquals(Arrays.asList("show", "videoStart", "videoEnd", "click", "click"), rec.events);

        // A second registration reuses the wrapper.
        ad.registerViewForInteraction(container, new ArrayList<>(), binder);
        assertSame(wrapper, container.getChildAt(0));
        // The wrapper keeps exactly seven children, so the children are not wrapped a second time.
        assertEquals(7, wrapper.getChildCount());
    }

    @Test
    public void rewardLoadsCachesShowsOnce() {
        RewardedAd.addFill("r1", new com.google.android.gms.ads.rewarded.RewardItem("coin", 10));
        Rec rec = load(new AdmobRewardVideoAdapter(), "r1", 7, 1);
        // A rewarded load reports the ad and then a cache callback carrying 30010.
        assertEquals(Arrays.asList("loaded", "cache:30010"), rec.events);
        rec.events.clear();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rec.ads.get(0).showAd(activity);
        idle();
        // One show yields show, then the verify tag built from the fill's reward, then closed.
        assertEquals(Arrays.asList("rewardShow", "verify:true:10.0:coin", "closed"), rec.events);

        // Once shown the ad is no longer loaded: a further show does nothing.
        rec.ads.get(0).showAd(activity);
        idle();
        assertEquals(3, rec.events.size());
    }

    @Test
    public void rewardWithoutFillReportsAdmobError() {
        // With no fill registered, the failure carries AdMob's error code 3 unchanged.
        assertEquals(Arrays.asList("failed:3"), load(new AdmobRewardVideoAdapter(), "r0", 7, 1).events);
    }
}
