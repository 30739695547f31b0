// Plain stand-in for com.bytedance.msdk.api.v2.GMPrivacyConfig (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2;

/**
 * What the SDK may read from the device; each answer is yes unless overridden.
 */
public abstract class GMPrivacyConfig {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
