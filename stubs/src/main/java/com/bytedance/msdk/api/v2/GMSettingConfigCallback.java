/*
 * Stand-in for the GM mediation SDK's config-ready callback.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
