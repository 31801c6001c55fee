/*
 * Stand-in for the AdMob SDK's ad event listener: what a native ad reports while it loads and
 * shows. Every event does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }
}
