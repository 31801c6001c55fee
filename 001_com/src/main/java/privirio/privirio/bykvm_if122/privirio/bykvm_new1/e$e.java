/*
 * Runnable bound to an outer e that acts only while outer's a_3 is true and c_2 is false. It then
 * sets c_2, may log a cache-timeout warning and, unless t() returns true, calls e.access$4700 and
 * posts e$e$a to the UI thread.
 */
package privirio.privirio.bykvm_if122.privirio.bykvm_new1;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.adapter.util.ThreadHelper;
import com.bytedance.msdk.api.AdSlot;

class e$e implements Runnable {

    final e outer;

    e$e(e outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.a_3.get() && !this.outer.c_2.get()) {
            // c_2 is set before the work, so a later run finds it true and skips everything.
            this.outer.c_2.set(true);
            AdSlot adSlot = this.outer.h_2;
            // The warning is logged only for a non-null slot whose ad type is 7 or 8; other slots
            // go straight to the t() check.
            if (adSlot != null && (adSlot.getAdType() == 7 || adSlot.getAdType() == 8)) {
                Logger.w("TTMediationSDK", TTLogUtil.getTagSecondLevel(this.outer.f_2) + "m-sdk----设置 cacheTimeout 已到时间【" + privirio.privirio.bykvm_if122.privirio.a.f().d(this.outer.h_2.getAdUnitId()) + "】，给外部invokeAdVideoCache ...");
            }
            if (!this.outer.t()) {
                e.access$4700(this.outer);
                ThreadHelper.runOnUiThread(new e$e$a(this));
            }
        }
    }
}
