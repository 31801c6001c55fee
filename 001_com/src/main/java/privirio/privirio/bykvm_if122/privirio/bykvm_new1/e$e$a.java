/*
 * Hands the outer loader's stored ad and error to its wrapped listener's onAdVideoCache.
 */
package privirio.privirio.bykvm_if122.privirio.bykvm_new1;

class e$e$a implements Runnable {

    final e$e a;

    e$e$a(e$e a) {
        this.a = a;
    }

    @Override
    public void run() {
        e o = this.a.outer;
        o.g_2.onAdVideoCache(o.i_2, o.j_2);
    }
}
