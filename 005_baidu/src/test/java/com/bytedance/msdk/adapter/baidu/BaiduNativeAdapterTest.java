/*
 * Drives BaiduNativeAdapter under Robolectric at xhdpi against responses registered per placement
 * id, covering self-render and template ads, logo and video binding, and load failures. Each load
 * builds a fresh adapter, sets client bidding, starts the load with the shared Rec and drains the
 * main looper. It then points every loaded ad's native and video listeners at Rec and appends a
 * "|" marker. The markers split the single log into phases, so one ordered list shows which events
 * came from loading and which from later calls. Rec.ads is replaced by each list load and left
 * alone by a failure, so it holds the most recent loaded list.
 */
package com.bytedance.msdk.adapter.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.baidu.mobads.component.XNativeView;
import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.BaiduNativeSmartOptStyleParams;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.base.TTBaseAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BaiduNativeAdapterTest {

    /**
     * One Rec and one set-up Activity per test instance; every load in a test writes to the same
     * log.
     */
    private final Rec rec = new Rec();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what the app (through e) and the host's native listeners hear. */
    static class Rec implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTNativeExpressAdListener, TTVideoListener {
        final List<String> log = new ArrayList<>();
        /**
         * Replaced, not appended to, on each list callback.
         */
        List<TTBaseAd> ads = new ArrayList<>();

        public void onAdLoaded(TTBaseAd ad) { log.add("loaded"); }
        public void onAdLoaded(List<TTBaseAd> list) { ads = list; log.add("loaded " + list.size()); }
        public void onAdFailed(AdError error) { log.add("failed " + error.code); }
        public void onAdVideoCache(TTBaseAd ad, AdError error) { log.add("cache"); }
        public void onAdClick() { log.add("click"); }
        public void onAdShow() { log.add("show"); }
        /**
         * Width and height are logged as floats, e.g. "render -1.0 -2.0".
         */
        public void onRenderSuccess(View view, float width, float height) { log.add("render " + width + " " + height); }
        public void onRenderFail(View view, String msg, int code) { log.add("renderFail " + code); }
        public void onVideoStart() { log.add("start"); }
        public void onVideoPause() { }
        public void onVideoResume() { }
        public void onVideoCompleted() { log.add("complete"); }
        public void onVideoError(AdError error) { log.add("error " + error.code); }
    }

    /**
     * The title is "t" plus the style type, so the template test can recognise ad 28 by its
     * content description; ecpm is a string and may be null.
     */
    private static XAdNativeResponse response(int styleType, String ecpm, boolean download, String videoUrl, String... pics) {
        XAdNativeResponse r = new XAdNativeResponse();
        r.title = "t" + styleType;
        r.styleType = styleType;
        r.ecpmLevel = ecpm;
        r.downloadApp = download;
        r.videoUrl = videoUrl;
        r.multiPicUrls = Arrays.asList(pics);
        return r;
    }

    private void load(String placeId, AdSlot slot, boolean bidding) {
        Map<String, Object> params = new HashMap<>();
        params.put("tt_ad_network_callback", rec);
        params.put("tt_ad_network_config_appid", "app1");
        BaiduNativeAdapter adapter = new BaiduNativeAdapter();
        adapter.setClientBidding(bidding);
        adapter.startLoad(activity, placeId, slot, params, new e(slot, "tag", rec));
        shadowOf(Looper.getMainLooper()).idle();
        // The listeners are set only after loading, so anything before the marker comes from the
        // load itself.
        for (TTBaseAd ad : rec.ads) {
            ad.mTTNativeAdListener = rec;
            ad.mTTVideoListener = rec;
        }
        rec.log.add("|");
    }

    private static AdSlot slot() {
        // Ad type 5 with a 640x320 image size and no video option.
        return new AdSlot.Builder().setAdUnitId("unit").setAdType(5).setImageAdSize(640, 320).build();
    }

    @Test
    public void selfRenderAdsMapFieldsModesAndCpm() {
        XAdNativeResponse image = response(38, "120", true, null);
        image.desc = "d";
        image.iconUrl = "icon";
        image.imageUrl = "img";
        image.mainPicWidth = 640;
        image.mainPicHeight = 320;
        image.brandName = "brand";
        image.appPackage = "pkg";
        image.appSize = 2048;
        XAdNativeResponse video = response(27, null, false, null);
        video.materialType = NativeResponse.MaterialType.VIDEO;
        // Three responses: style 38 with ecpm 120 and an app download, style 27 with video
        // material and no ecpm, and style 1 with three pictures, ecpm 5 and a video URL; this load
        // runs with client bidding on.
        BaiduNative.register("1001", image, video, response(1, "5", false, "v.mp4", "a", "b", "c"));
        load("1001", slot(), true);
        TTBaseAd i = rec.ads.get(0), v = rec.ads.get(1), g = rec.ads.get(2);
        assertEquals("t38 d icon img 640x320 brand pkg 2048", i.getTitle() + " " + i.getAdDescription() + " " + i.getIconUrl()
                + " " + i.getImageUrl() + " " + i.getImageWidth() + "x" + i.getImageHeight() + " " + i.getSource()
                + " " + i.getPackageName() + " " + i.getAppSize());
        assertEquals(Arrays.asList("a", "b", "c"), g.getImages());
        // The download ad maps to interaction type 4 and the others to 3; the image modes are 3
        // for the single image, 5 for the video material and 4 for the three-picture ad, even
        // though it has a video URL.
        assertEquals(Arrays.asList(4, 3, 3, 5, 3, 4), Arrays.asList(i.getInteractionType(), i.getImageMode(),
                v.getInteractionType(), v.getImageMode(), g.getInteractionType(), g.getImageMode()));
        // With bidding on, the ecpm string is read as the cpm, 120 and 5, and a null ecpm gives
        // -1.
        assertEquals(Arrays.asList(120.0, -1.0, 5.0), Arrays.asList(i.getCpm(), v.getCpm(), g.getCpm()));
        assertTrue(i.isAppDownload() && !i.isExpressAd() && !v.isExpressAd() && i.getAdView() == null);

        // Pausing and resuming the download ad toggle the response's downloadPaused flag.
        i.onPause();
        assertTrue(image.downloadPaused);
        i.onResume();
        assertFalse(image.downloadPaused);
        i.render();
        // Render on a self-render ad fails with code 104 and produces no success event.
        assertEquals(Arrays.asList("loaded 3", "|", "renderFail 104"), rec.log);
    }

    @Test
    public void registerViewFillsLogoPlaysVideoShowsAndBindsClicks() {
        BaiduNative.register("2001", response(1, null, false, "v.mp4"));
        // A video option with mute alone, no Baidu extra options.
        load("2001", new AdSlot.Builder().setAdUnitId("unit").setAdType(5)
                .setTTVideoOption(new TTVideoOption().setMuted(true)).build(), false);
        TTBaseAd ad = rec.ads.get(0);
        TTNativeAdView container = new TTNativeAdView(activity);
        FrameLayout logo = new FrameLayout(activity);
        logo.setId(11);
        logo.setVisibility(View.GONE);
        TTMediaView media = new TTMediaView(activity);
        media.setId(12);
        TextView button = new TextView(activity);
        container.addView(logo, new FrameLayout.LayoutParams(1, 1));
        container.addView(media);
        container.addView(button);
        activity.setContentView(container);
        TTViewBinder binder = new TTViewBinder.Builder().logoLayoutId(11).mediaViewId(12).build();
        // The logo view starts GONE with a 1x1 size, so the assertions below show that
        // registration makes it visible, fills it and resizes it.
        ad.registerViewForInteraction(container, Arrays.asList((View) button), binder);

        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(1, logo.getChildCount());
        assertEquals(2, ((ViewGroup) logo.getChildAt(0)).getChildCount());
        // At xhdpi, with a density of 2, 76 by 26 pixels is 38 by 13 dp.
        assertEquals(76, logo.getLayoutParams().width);
        assertEquals(26, logo.getLayoutParams().height);
        assertEquals(1, media.getChildCount());
        // The mute flag from the slot's video option reaches the XNativeView placed in the media
        // view.
        assertTrue(((XNativeView) media.getChildAt(0)).isVideoMute());
        shadowOf(Looper.getMainLooper()).idle();
        rec.log.add("|");
        button.performClick();
        media.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Registering and idling give start, complete and show; the button in the click list and
        // the video view each produce one click.
        assertEquals(Arrays.asList("loaded 1", "|", "start", "complete", "show", "|", "click", "click"), rec.log);
        int baiduClicks = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTMediationSDK")) {
            baiduClicks += item.msg.contains("onAdClick") ? 1 : 0;
        }
        // The adapter also logs onAdClick twice under the TTMediationSDK tag, once per click.
        assertEquals(2, baiduClicks);
    }

    @Test
    public void templateAdsMapStyleTypesAndRenderFeedView() {
        BaiduNativeSmartOptStyleParams style = new BaiduNativeSmartOptStyleParams();
        style.mTitleFontSizeSp = 14;
        AdSlot slot = new AdSlot.Builder().setAdUnitId("unit").setAdType(5).setTTVideoOption(new TTVideoOption()
                .setBaiduExtraOption(new BaiduExtraOptions().setBaiduNativeSmartOptStyleParams(style))).build();
        BaiduNative.register("3001", response(28, null, false, null), response(35, null, false, null),
                response(37, null, false, null, "a", "b", "c"));
        load("3001", slot, false);
        TTBaseAd ad = rec.ads.get(0);
        // Style types 28, 35 and 37 map to image modes 3, 4 and 5.
        assertEquals(Arrays.asList(3, 4, 5), Arrays.asList(ad.getImageMode(), rec.ads.get(1).getImageMode(),
                rec.ads.get(2).getImageMode()));
        assertTrue(ad.isExpressAd() && rec.ads.get(2).isExpressAd());
        // A template ad is an express ad whose ad view is a FeedNativeView described by the ad's
        // title.
        View feed = ad.getAdView();
        assertTrue(feed instanceof FeedNativeView);
        assertEquals("t28", feed.getContentDescription());
        ad.render();
        // Rendering a template ad logs show and then a render success, with no view registration.
        assertEquals(Arrays.asList("loaded 3", "|", "show", "render -1.0 -2.0"), rec.log);
    }

    @Test
    public void loadFailuresAndLateExposureAfterDestroy() {
        BaiduNative.register("4002");
        load("4001", slot(), false);
        // Placement 4001 is never registered and gives Baidu's no-fill code, while 4002 is
        // registered with no responses and gives 20001.
        load("4002", slot(), false);
        BaiduNative.register("4003", response(1, null, false, null));
        load("4003", slot(), false);
        TTBaseAd ad = rec.ads.get(0);
        TTNativeAdView container = new TTNativeAdView(activity);
        // Registering with null click views and an empty binder, then destroying before the looper
        // runs, leaves nothing after the final marker, so no show is reported for the destroyed
        // ad.
        ad.registerViewForInteraction(container, null, new TTViewBinder.Builder().build());
        ad.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed " + BaiduNative.NO_FILL_CODE, "|", "failed 20001", "|", "loaded 1", "|"), rec.log);
    }
}
