/*
 * Runs the app's and the host's flow as one Robolectric test and prints each callback instead of
 * asserting. A local HTTP server on a free port prints every tracking request it receives. Its
 * base URL goes into the GM supplier's success, show and click templates, and the supplier sits
 * inside a strategy registered for spot "example-spot". An AdMoreSplash then loads and shows into
 * a FrameLayout; the test clicks the splash's first child, idles for the display time and stops
 * the server. Finally a Mintegral campaign is registered, and a rewarded video is loaded through
 * MintegralRewardVideoAdapter, shown and played for VideoAdPlayer.PLAY_MS of looper time, with
 * MtgRewardPrinter printing what it hears.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.advance.AdvanceBaseAdspot;
import com.advance.model.SdkSupplier;
import com.advance.model.StrategyReadyInf;
import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.adapter.mintegral.MintegralRewardVideoAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.base.TTBaseAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.VideoAdPlayer;
import com.obvaro.admore.core.AMError;
import com.obvaro.admore.core.AdMoreSDK;
import com.obvaro.admore.splash.AdMoreSplash;
import com.obvaro.admore.splash.AdMoreSplashListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import privirio.privirio.bykvm_if122.privirio.bykvm_new1.e;

/**
 * The app's and the host's part, run under Robolectric: an AdMoreSplash through the strategy and
 * GM stand-ins, then a Mintegral rewarded video loaded through the loader e, printing every
 * callback they receive.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system choose a free port and backlog 0 takes the system default; the
        // real port is read back two lines below.
        HttpServer tracking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracking.createContext("/", ex -> {
            System.out.println("tracking " + ex.getRequestURI());
            // A length of -1 sends 200 with no body, and close ends the exchange so the sender
            // gets its answer.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        tracking.start();
        String base = "http://127.0.0.1:" + tracking.getAddress().getPort();

        AdMoreSDK.setAppName("Example");
        AdMoreSDK.setGMSplashConfigLoadTimeOut(3000);
        SdkSupplier gm = new SdkSupplier();
        gm.mediaid = "example-gm-app";
        gm.adspotid = "example-gm-splash";
        // The __PRICE__ and __REQ_ID__ placeholders stay in the templates as written, and the
        // server prints each URI as received, so the output shows what was put in their place.
        gm.succeedtk.add(base + "/success?price=__PRICE__");
        gm.imptk.add(base + "/show?price=__PRICE__");
        gm.clicktk.add(base + "/click?id=__REQ_ID__");
        StrategyReadyInf strategy = new StrategyReadyInf();
        strategy.needGM = true;
        // AdvanceBaseAdspot.loadStrategy later hands this object back on the main looper for spot
        // "example-spot".
        strategy.gmInf = gm;
        AdvanceBaseAdspot.registerStrategy("example-spot", strategy);
        GMSplashAd.registerFill("example-gm-splash", "850");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The splash shows into this container, which is set as the Activity's content so that the
        // view is attached.
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new AdMoreSplash(activity, "example-spot", container, new AdMoreSplashListener() {
            public void onSuccess() { System.out.println("AdMoreSplash onSuccess"); }
            public void onShow() { System.out.println("AdMoreSplash onShow"); }
            public void onClick() { System.out.println("AdMoreSplash onClick"); }
            public void onFailed(AMError e) { System.out.println("AdMoreSplash onFailed " + e); }
            public void jumpToMain() { System.out.println("AdMoreSplash jumpToMain"); }
        }).loadAndShow();
        // One second of looper time lets the posted strategy answer and the work that follows it
        // run.
        idle(1000);
        // This expects the splash to have added a view by now; getChildAt(0) returns null
        // otherwise and the click throws.
        container.getChildAt(0).performClick();
        // Idling for GMSplashAd.DISPLAY_MS lets the splash's timed display run to its end.
        idle(GMSplashAd.DISPLAY_MS);
        // Tracking requests go over real sockets, so a real-time pause lets them reach the server
        // before stop(0) shuts it down without waiting.
        Thread.sleep(500);
        tracking.stop(0);

        MIntegralSDKFactory.register("example-mtg-reward",
                new Campaign().setVideoCacheMs(500).setWatchedToEnd(true).setReward("coin", 10));
        AdSlot rewardSlot = new AdSlot.Builder().setAdUnitId("example-gm-reward").setAdType(7).build();
        MtgRewardPrinter printer = new MtgRewardPrinter();
        Map<String, Object> params = new HashMap<>();
        // These are the same parameter keys the adapter tests use, and printer receives both the
        // network callback events and the loader events.
        params.put("tt_ad_network_callback", printer);
        params.put("tt_ad_network_config_appid", "example-mtg-app");
        new MintegralRewardVideoAdapter().startLoad(activity, "example-mtg-reward", rewardSlot, params,
                new e(rewardSlot, "example", printer));
        idle(1000);
        // printer.ad is still null unless onAdLoaded ran during the idle above, and in that case
        // this call throws.
        printer.ad.showAd(activity);
        // Idling for VideoAdPlayer.PLAY_MS lets the timed playback events fire.
        idle(VideoAdPlayer.PLAY_MS);
    }

    /**
     * Prints what the app hears of the Mintegral rewarded video (through the loader e) and of its show.
     */
    static class MtgRewardPrinter implements TTAbsAdLoaderAdapter.AdapterLoaderListener, TTRewardedAdListener {
        /**
         * onAdLoaded sets this field, and run() shows the ad after loading.
         */
        TTBaseAd ad;
        public void onAdLoaded(TTBaseAd ad) { this.ad = ad; System.out.println("Mintegral reward loaded"); }
        /**
         * List deliveries are ignored because this flow uses one ad.
         */
        public void onAdLoaded(List<TTBaseAd> ads) { }
        public void onAdFailed(AdError e) { System.out.println("Mintegral reward failed " + e); }
        public void onAdVideoCache(TTBaseAd ad, AdError e) { System.out.println("Mintegral reward video cached"); }
        public void onRewardedAdShow() { System.out.println("Mintegral reward show"); }
        public void onRewardClick() { System.out.println("Mintegral reward click"); }
        public void onVideoComplete() { System.out.println("Mintegral reward video complete"); }
        public void onVideoError() { System.out.println("Mintegral reward video error"); }
        public void onRewardVerify(RewardItem r) {
            System.out.println("Mintegral reward verify " + r.rewardVerify() + " " + r.getAmount() + " " + r.getRewardName());
        }
        public void onRewardedAdClosed() { System.out.println("Mintegral reward close"); }
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task that falls due within
        // that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
