package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.advance.AdvanceBaseAdspot;
import com.advance.model.SdkSupplier;
import com.advance.model.StrategyReadyInf;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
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

/**
 * The app's and the host's part, run under Robolectric: an AdMoreSplash through the strategy and
 * GM stand-ins, printing every callback it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        HttpServer tracking = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracking.createContext("/", ex -> {
            System.out.println("tracking " + ex.getRequestURI());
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
        gm.succeedtk.add(base + "/success?price=__PRICE__");
        gm.imptk.add(base + "/show?price=__PRICE__");
        gm.clicktk.add(base + "/click?id=__REQ_ID__");
        StrategyReadyInf strategy = new StrategyReadyInf();
        strategy.needGM = true;
        strategy.gmInf = gm;
        AdvanceBaseAdspot.registerStrategy("example-spot", strategy);
        GMSplashAd.registerFill("example-gm-splash", "850");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new AdMoreSplash(activity, "example-spot", container, new AdMoreSplashListener() {
            public void onSuccess() { System.out.println("AdMoreSplash onSuccess"); }
            public void onShow() { System.out.println("AdMoreSplash onShow"); }
            public void onClick() { System.out.println("AdMoreSplash onClick"); }
            public void onFailed(AMError e) { System.out.println("AdMoreSplash onFailed " + e); }
            public void jumpToMain() { System.out.println("AdMoreSplash jumpToMain"); }
        }).loadAndShow();
        idle(1000);
        container.getChildAt(0).performClick();
        idle(GMSplashAd.DISPLAY_MS);
        Thread.sleep(500);
        tracking.stop(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
