// Plain stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotSplash (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * A splash request; the placeholder fills its container, so the stand-in reads none of the settings.
 */
public class GMAdSlotSplash {

    private GMAdSlotSplash() {
    }

    public static class Builder {

        public Builder setImageAdSize(int width, int height) {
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

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
