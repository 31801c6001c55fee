/*
 * Forwards every adapter result unchanged to the wrapped listener g_2; a null g_2 swallows each of
 * them. On a load success, s runs first: it stores the ad and, for ad types 7 and 8, posts a
 * delayed task on the main looper whose delay is the unit's timeout from a. onAdVideoCache
 * forwards only its first call, guarded by c_2. u builds the timeout error kept in j_2, and
 * access$4700 gives other classes a way to call u.
 */
package privirio.privirio.bykvm_if122.privirio.bykvm_new1;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.adapter.TTAbsAdLoaderAdapter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.base.TTBaseAd;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loader for one ad unit: passes the adapter's results on to the wrapped listener. For ad types 7
 * and 8 the video cache reaches it exactly once, from the adapter or from the cache timeout.
 */
public class e implements TTAbsAdLoaderAdapter.AdapterLoaderListener {

    /**
     * Set to true by s once a load result has arrived.
     */
    final AtomicBoolean a_3 = new AtomicBoolean(false);
    /**
     * Turned true by the first onAdVideoCache; every later call finds it set and is dropped.
     */
    final AtomicBoolean c_2 = new AtomicBoolean(false);
    final String f_2;
    final AdSlot h_2;
    final TTAbsAdLoaderAdapter.AdapterLoaderListener g_2;
    TTBaseAd i_2;
    AdError j_2;

    public e(AdSlot h, String f, TTAbsAdLoaderAdapter.AdapterLoaderListener g) {
        this.h_2 = h;
        this.f_2 = f;
        this.g_2 = g;
    }

    @Override
    public void onAdLoaded(TTBaseAd ad) {
        s(ad);
        if (g_2 != null) {
            g_2.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdLoaded(List<TTBaseAd> ads) {
        // A list result keeps only its first ad, or null for a null or empty list, as the ad a
        // cache notice will carry.
        s(ads == null || ads.isEmpty() ? null : ads.get(0));
        if (g_2 != null) {
            g_2.onAdLoaded(ads);
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        if (g_2 != null) {
            g_2.onAdFailed(adError);
        }
    }

    @Override
    public void onAdVideoCache(TTBaseAd ad, AdError adError) {
        // compareAndSet claims the notice even when g_2 is null, so a later call still finds it
        // taken.
        if (c_2.compareAndSet(false, true) && g_2 != null) {
            g_2.onAdVideoCache(ad, adError);
        }
    }

    private void s(TTBaseAd ad) {
        i_2 = ad;
        a_3.set(true);
        // Only ad types 7 and 8 get the timer; after a.f().a(unit, 1000) the task runs 1000 ms
        // after the load, otherwise after the 10000 ms default. A null h_2 gets no timer.
        if (h_2 != null && (h_2.getAdType() == 7 || h_2.getAdType() == 8)) {
            new Handler(Looper.getMainLooper()).postDelayed(new e$e(this),
                    privirio.privirio.bykvm_if122.privirio.a.f().d(h_2.getAdUnitId()));
        }
    }

    boolean t() {
        return g_2 == null;
    }

    private void u() {
        // Error code 0 with the timeout in the message, for example "cacheTimeout 1000"; h_2 must
        // not be null here.
        j_2 = new AdError(0, "cacheTimeout " + privirio.privirio.bykvm_if122.privirio.a.f().d(h_2.getAdUnitId()));
    }

    /**
     * Static bridge that lets code outside e reach the private u().
     */
    static void access$4700(e x) {
        x.u();
    }
}
