// Plain stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd (GroMore ad mediation SDK):
// every load fills with as many ads as the slot asks for.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private Context context;
    private final String adUnitId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new GMNativeAd(context, adUnitId, adSlot.getWidth(), adSlot.getHeight()));
            }
            callback.onAdLoaded(ads);
        });
    }

    /**
     * The loaded ads stay usable; each is destroyed on its own.
     */
    public void destroy() {
        destroyed = true;
        context = null;
    }
}
