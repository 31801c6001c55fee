/*
 * Lookups through d fall back to b, 10000 ms, for a null id or an id never set through a.
 */
package privirio.privirio.bykvm_if122.privirio;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide video-cache timeouts, in ms, per ad unit.
 */
public class a {

    private static final long b = 10000;
    private static final a c = new a();
    private final ConcurrentHashMap<String, Long> e = new ConcurrentHashMap<>();

    public static a f() {
        return c;
    }

    public void a(String adUnitId, long ms) {
        e.put(adUnitId, ms);
    }

    public long d(String adUnitId) {
        // The null check comes first because ConcurrentHashMap.get throws on a null key.
        Long ms = adUnitId == null ? null : e.get(adUnitId);
        return ms == null ? b : ms;
    }
}
