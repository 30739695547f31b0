// Plain stand-in for com.bytedance.msdk.api.v2.GMPangleOption (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2;

/**
 * Pangle network options; the stand-in reads none of them.
 */
public class GMPangleOption {

    private GMPangleOption() {
    }

    public static class Builder {

        public Builder setAllowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
