// Plain stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotNative (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * A native (express template) request: how many ads and the size each renders at.
 */
public class GMAdSlotNative {
    private int width;
    private int height;
    private int adCount = 1;

    private GMAdSlotNative() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * The GDT option, mute, volume and download type are ignored in this stub, while the real
         * slot carries them into the request.
         */
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
