/*
 * Stand-in for the strategy SDK's lifecycle callback of a spot's Activity.
 */
package com.advance.itf;

public interface AdvanceLifecycleCallback {
    void onActivityResumed();

    void onActivityPaused();

    void onActivityDestroyed();
}
