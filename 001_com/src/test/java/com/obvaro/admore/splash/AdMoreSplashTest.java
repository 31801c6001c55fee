/*
 * Runs AdMoreSplash end to end under Robolectric. Each test registers a GM strategy for a fresh
 * spot id, loads and shows into a FrameLayout, moves the main looper's clock, and compares the
 * ordered listener events in events. Tracking URLs point at a local HttpServer whose handler
 * records each request path and query in hits; awaitHit polls that list because the server adds to
 * it on its own thread. setUp resets the static GM init flag, the config timeout and the config
 * delay before every test.
 */
package com.obvaro.admore.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.advance.AdvanceBaseAdspot;
import com.advance.model.SdkSupplier;
import com.advance.model.StrategyReadyInf;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.obvaro.admore.core.AMError;
import com.obvaro.admore.core.AdMoreConfig;
import com.obvaro.admore.core.AdMoreSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdMoreSplashTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Copy-on-write because the server's handler adds to the list while awaitHit iterates over it
     * on the test thread.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<Activity> controller;
    private FrameLayout container;
    private String spot;

    private final AdMoreSplashListener listener = new AdMoreSplashListener() {
        public void onSuccess() { events.add("success"); }
        public void onClick() { events.add("click"); }
        public void onShow() { events.add("show"); }
        public void onFailed(AMError e) { events.add("failed " + e.errCode); }
        public void jumpToMain() { events.add("main"); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port, which loadAndShow reads back to build the
        // tracking URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            // A length of -1 means an empty body, so each report only gets a 200.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        controller = Robolectric.buildActivity(Activity.class).setup();
        container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        // Clears the GM init flag left by an earlier test in the same process.
        AdMoreConfig.getInstance().hasGMInited = false;
        // Config arrives after 500 ms and the splash waits up to 2000 ms, so on the default path
        // the config is in time; the timeout test swaps these.
        AdMoreSDK.setGMSplashConfigLoadTimeOut(2000);
        GMMediationAdSdk.setConfigLoadDelay(500);
        // Fresh spot id per test, because strategies are registered by spot id and the splash
        // stores its AdvanceSplash in the shared config under it.
        spot = "spot" + System.nanoTime();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AdMoreSplash loadAndShow(String unitId) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SdkSupplier sup = new SdkSupplier();
        sup.mediaid = "gm-app";
        sup.adspotid = unitId;
        // The URLs carry macros such as __REQ_TIME__, __REQ_ID__ and __PRICE__; the asserts check
        // which of them the SDK fills in.
        sup.loadedtk.add(base + "loaded?rt=__REQ_TIME__&id=__REQ_ID__");
        sup.starttk.add(base + "start?rt=__REQ_TIME__");
        sup.succeedtk.add(base + "succ?p=__PRICE__");
        sup.imptk.add(base + "imp?p=__PRICE__");
        sup.clicktk.add(base + "click?id=__REQ_ID__");
        sup.failedtk.add(base + "failed?r=__REASON__");
        StrategyReadyInf strategy = new StrategyReadyInf();
        strategy.needGM = true;
        strategy.gmInf = sup;
        AdvanceBaseAdspot.registerStrategy(spot, strategy);
        AdMoreSplash splash = new AdMoreSplash(controller.get(), spot, container, listener);
        splash.loadAndShow();
        return splash;
    }

    /**
     * Moves the paused main looper's clock forward and runs every task that falls due, so config
     * delays and GM display timers fire without real waiting.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tries 250 times at 20 ms, about 5 s in all, and returns the first hit with the prefix, or
     * fails listing every hit seen.
     */
    private String awaitHit(String prefix) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (String hit : hits) {
                if (hit.startsWith(prefix)) {
                    return hit;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no report " + prefix + " in " + hits);
    }

    /**
     * Shared happy path: after 600 ms the 500 ms config delay is over, so the ad has loaded and
     * shown; clicking the drawn view adds click, and waiting out DISPLAY_MS ends the splash with
     * main.
     */
    private void runGMPath(String preEcpm, String succ, String imp) throws Exception {
        String unit = "unit" + System.nanoTime();
        GMSplashAd.registerFill(unit, preEcpm);
        loadAndShow(unit);
        idle(600);
        assertEquals(Arrays.asList("success", "show"), events);
        container.getChildAt(0).performClick();
        idle(GMSplashAd.DISPLAY_MS);
        assertEquals(Arrays.asList("success", "show", "click", "main"), events);
        // Request time, start time and click id must be filled in, while succ and imp are compared
        // whole because their price macro is what the two tests vary.
        assertFalse(awaitHit("/loaded?rt=").contains("__"));
        assertFalse(awaitHit("/start?rt=").contains("__"));
        assertEquals(succ, awaitHit("/succ"));
        assertEquals(imp, awaitHit("/imp"));
        assertFalse(awaitHit("/click?id=").contains("__"));
    }

    @Test
    public void gmSplashLoadsShowsAndClicksWithTracking() throws Exception {
        // An eCPM of 0 leaves the price macro unreplaced in both reports.
        runGMPath("0", "/succ?p=__PRICE__", "/imp?p=__PRICE__");
    }

    @Test
    public void bidPriceSwitchesSuccessAndShowToBiddingUrls() throws Exception {
        // An eCPM of 1200 reaches the success and show reports as 1200.0.
        runGMPath("1200", "/succ?p=1200.0", "/imp?p=1200.0");
    }

    @Test
    public void configTimeoutFailsJumpsToMainAndIgnoresLateConfig() throws Exception {
        // The 500 ms timeout is raised to the 1000 ms minimum, so idle(1100) passes the timeout
        // but not the 5000 ms config delay.
        GMMediationAdSdk.setConfigLoadDelay(5000);
        AdMoreSDK.setGMSplashConfigLoadTimeOut(500);
        String unit = "unit" + System.nanoTime();
        GMSplashAd.registerFill(unit, "0");
        loadAndShow(unit);
        idle(1100);
        // A config timeout fails with code 103 and still sends the app on to main.
        assertEquals(Arrays.asList("failed 103", "main"), events);
        assertEquals("/failed?r=err_103", awaitHit("/failed"));
        // Running past the late config shows it is ignored: no new events and nothing drawn in the
        // container.
        idle(5000);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertEquals(Arrays.asList("failed 103", "main"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gmLoadFailureReportsFailed() throws Exception {
        // No fill is registered for this unit, so the GM load fails with 20005 and no jumpToMain
        // follows.
        loadAndShow("unit-without-fill");
        idle(600);
        assertEquals(Arrays.asList("failed 20005"), events);
        assertEquals("/failed?r=err_20005", awaitHit("/failed"));
    }

    @Test
    public void destroyedActivityRemovesTimerAndUnregistersCallback() {
        GMMediationAdSdk.setConfigLoadDelay(5000);
        String unit = "unit" + System.nanoTime();
        GMSplashAd.registerFill(unit, "0");
        loadAndShow(unit);
        idle(100);
        // The activity is destroyed while the 5000 ms config delay is still pending; the config
        // later loads, yet no event reaches the listener.
        controller.pause().stop().destroy();
        idle(6000);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertTrue(events.isEmpty());
    }

    @Test
    public void parseErrPrefixesOnlyKnownCodes() {
        // Only codes 101, 102 and 103 gain a prefix; the one-argument form for 103 ends right
        // after its prefix, and any other code keeps code and message as given.
        assertEquals("数据为空，x", AMError.parseErr("102", "x").errMessage);
        assertEquals("advance执行失败，x", AMError.parseErr("101", "x").errMessage);
        assertEquals("config 拉取超时，", AMError.parseErr("103").errMessage);
        AMError other = AMError.parseErr("7", "x");
        assertEquals("7", other.errCode);
        assertEquals("x", other.errMessage);
    }

    /**
     * An empty app name leaves the earlier one in place, and the config timeout is kept within
     * 1000 to 15000 ms: 500 becomes 1000, 20000 becomes 15000, 3000 stays.
     */
    @Test
    public void settingsKeepNameOnEmptyAndClampTimeout() {
        AdMoreSDK.setAppName("demo");
        AdMoreSDK.setAppName("");
        assertEquals("demo", AdMoreConfig.getInstance().mGMAppName);
        AdMoreSDK.setGMSplashConfigLoadTimeOut(500);
        assertEquals(1000, AdMoreConfig.getInstance().splashConfigLoadTimeOut);
        AdMoreSDK.setGMSplashConfigLoadTimeOut(20000);
        assertEquals(15000, AdMoreConfig.getInstance().splashConfigLoadTimeOut);
        AdMoreSDK.setGMSplashConfigLoadTimeOut(3000);
        assertEquals(3000, AdMoreConfig.getInstance().splashConfigLoadTimeOut);
        assertEquals("6", AdMoreSDK.getVersion());
    }
}
