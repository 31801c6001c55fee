/*
 * Robolectric tests for the Unity configuration and the banner loader, both of which reach the
 * host only through Bridge objects. initAdn reports through initListener, and each load reports
 * through the host bridge. That bridge turns every call into a string in heard and keeps the
 * loaded ad's own bridge in loadedAd. setUp resets UnityAds before each test, because the SDK is
 * used through static calls whose state would otherwise carry over from one test to the next.
 * Tests move time forward by idling the main looper, or, in the retry cases, by advancing the
 * clock in a loop with short real sleeps until something is heard.
 */
package com.bytedance.msdk.adapter.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.init.MediationInitImpl;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationInitConfig;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The bridge-API Unity adapter driven through the host stand-in's entries. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeAdapterTest {
  /** What the host hears: init results, load results and the calls on its bridge. */
  private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
  /**
   * This is the bridge of the last loaded banner, taken from VALUE_AD, and bannerBridgeCalls
   * queries it.
   */
  private Bridge loadedAd;
  private Activity activity;

  private final MediationInitImpl.InitListener initListener =
      new MediationInitImpl.InitListener() {
        @Override
        public void onSuccess() {
          heard.add("init ok");
        }

        @Override
        public void onFail(String message) {
          heard.add("init fail " + message);
        }
      };

  private final Bridge host =
      new Bridge() {
        @Override
        public <T> T call(int key, ValueSet values, Class<T> type) {
          if (key == MediationAdLoaderImpl.CALL_AD_LOADED) {
            loadedAd = values.objectValue(MediationAdLoaderImpl.VALUE_AD, Bridge.class);
            heard.add("loaded");
          } else if (key == MediationAdLoaderImpl.CALL_AD_FAILED) {
            heard.add(
                "failed "
                    + values.objectValue(MediationAdLoaderImpl.VALUE_CODE, Integer.class)
                    + " "
                    + values.objectValue(MediationAdLoaderImpl.VALUE_MESSAGE, String.class));
          } else {
            heard.add(String.valueOf(key));
          }
          return null;
        }
      };

  @Before
  public void setUp() {
    UnityAds.reset();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private UnityAdapterConfiguration init(String appId) {
    UnityAdapterConfiguration configuration = new UnityAdapterConfiguration();
    // The third argument is the version that callFunction(8105) returns in
    // callFunctionAnswersVersions.
    configuration.initAdn(activity, new MediationInitConfig(appId, false, "5.1.0"), initListener);
    return configuration;
  }

  private void load(Context context, String slotId) {
    // Each call uses a new loader; the slot value set carries only the slot id, and host receives
    // the result.
    new UnityBannerLoader().load(context, new MediationAdSlotValueSet(slotId), host);
  }

  private void initUnity() {
    // This initializes the SDK directly, outside the configuration, then idles so the init
    // finishes before the test continues.
    UnityAds.initialize(activity, "game1", false, null);
    idle();
  }

  @Test
  public void realInitAdnInitializesOnceThenReportsAtOnce() {
    init("game1");
    // The first init reports nothing until the looper runs.
    assertTrue(heard.isEmpty());
    idle();
    assertEquals(Collections.singletonList("init ok"), heard);
    assertTrue(UnityAds.isInitialized());

    // Once the SDK is initialized, a second init reports success at once, before any idle, and
    // idling afterwards adds nothing.
    init("game1");
    assertEquals(Arrays.asList("init ok", "init ok"), heard);
    idle();
    assertEquals(2, heard.size());
  }

  @Test
  public void realInitAdnReportsFailureTextForEmptyId() {
    init("");
    idle();
    assertEquals(Collections.singletonList("init fail unity init fail: game id is empty"), heard);
    assertFalse(UnityAds.isInitialized());
  }

  @Test
  public void callFunctionAnswersVersions() {
    UnityAdapterConfiguration configuration = init("game1");
    // 8101 answers with a fixed string, 8104 with the SDK's own version, 8105 with the version
    // given to MediationInitConfig, and 8102 with null.
    assertEquals("4.3.0.25", configuration.callFunction(8101, null, String.class));
    assertEquals(UnityAds.getVersion(), configuration.callFunction(8104, null, String.class));
    assertEquals("5.1.0", configuration.callFunction(8105, null, String.class));
    assertNull(configuration.callFunction(8102, null, String.class));
  }

  @Test
  public void bannerLoadFailures() {
    // An Application context is refused at once with code 80006, without any idle.
    load(activity.getApplication(), "b1");
    assertEquals(
        Collections.singletonList("failed 80006 context type error, context need activity"), heard);

    heard.clear();
    initUnity();
    // With the SDK initialized, a slot without a registered fill fails with 80001 once the looper
    // runs.
    load(activity, "nofill");
    idle();
    assertEquals(Collections.singletonList("failed 80001 no fill for banner nofill"), heard);
  }

  @Test
  public void bannerLoadRetriesUntilInitializedThenSucceedsOnce() throws InterruptedException {
    UnityAds.registerFill("b1", null);
    load(activity, "b1");
    initUnity();
    // The load started before init and nothing is heard right after init, so the result can only
    // come from a later, delayed attempt.
    assertTrue(heard.isEmpty());
    // Each pass moves the looper clock 50 ms and sleeps 10 ms of real time. There are at most 200
    // passes, about 10 s of looper time, and the loop stops as soon as anything is heard.
    for (int i = 0; i < 200 && heard.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(10);
    }
    // One more second of looper time checks that no second result follows the first one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(Collections.singletonList("loaded"), heard);
  }

  @Test
  public void bannerLoadFailsOnceTheSdkStaysUninitializedThroughEveryRetry()
      throws InterruptedException {
    UnityAds.registerFill("b1", null);
    load(activity, "b1");
    // The SDK is never initialized here. Each pass advances the clock 50 ms and sleeps 5 ms, for
    // up to 3000 passes (150 s of clock time), until the loader gives up with this message.
    for (int i = 0; i < 3000 && heard.isEmpty(); i++) {
      ShadowSystemClock.advanceBy(Duration.ofMillis(50));
      Thread.sleep(5);
    }
    assertEquals(Collections.singletonList("failed 80001 unity sdk not initialized"), heard);
  }

  @Test
  public void bannerBridgeCalls() {
    initUnity();
    UnityAds.registerFill("b1", null);
    load(activity, "b1");
    idle();
    assertEquals(Collections.singletonList("loaded"), heard);

    // 6081 returns the banner's view, which must be a BannerView.
    View view = loadedAd.call(6081, null, View.class);
    assertTrue(view instanceof BannerView);
    // Before the click, 8121 answers true and 8120 answers false; the click then makes the ad call
    // the host with keys 1009 and 1016.
    assertEquals(Boolean.TRUE, loadedAd.call(8121, null, Boolean.class));
    assertEquals(Boolean.FALSE, loadedAd.call(8120, null, Boolean.class));
    view.performClick();
    idle();
    assertEquals(Arrays.asList("loaded", "1009", "1016"), heard);

    // After 8109, 8120 answers true and a later click no longer reaches the host, so heard stays
    // at three entries.
    assertEquals(Boolean.FALSE, loadedAd.call(8109, null, Boolean.class));
    assertEquals(Boolean.TRUE, loadedAd.call(8120, null, Boolean.class));
    idle();
    view.performClick();
    idle();
    assertEquals(3, heard.size());
  }
}
