// Plain stand-in for com.bytedance.msdk.api.v2.GMAdConfig (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

/**
 * The settings GMMediationAdSdk.initialize starts with; the stand-in fetches no config, so it reads
 * none of them.
 */
public class GMAdConfig {

    private GMAdConfig() {
    }

    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig();
        }
    }
}
