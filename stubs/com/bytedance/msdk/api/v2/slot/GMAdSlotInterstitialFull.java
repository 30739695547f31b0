// Plain stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * An interstitial request; the stand-in shows nothing, so it reads none of the settings.
 */
public class GMAdSlotInterstitialFull {

    private GMAdSlotInterstitialFull() {
    }

    public static class Builder {

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
