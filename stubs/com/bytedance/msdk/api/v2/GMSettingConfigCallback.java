// Plain stand-in for com.bytedance.msdk.api.v2.GMSettingConfigCallback (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2;

/**
 * Told when the mediation config has loaded.
 */
public interface GMSettingConfigCallback {
    void configLoad();
}
