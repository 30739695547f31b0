// Plain stand-in for com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd (GroMore ad
// mediation SDK): every load fills; showing reports the show and then the close, with nothing on screen.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.standin.StandIn;

public class GMInterstitialFullAd {
    private final GMAdEcpmInfo ecpmInfo;
    private GMInterstitialFullAdListener listener;
    private boolean destroyed;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.ecpmInfo = new GMAdEcpmInfo(adUnitId);
    }

    /**
     * The slot's size, orientation, mute and volume settings are ignored here, while the real SDK
     * sends them with its request.
     */
    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        StandIn.post(() -> {
            if (!destroyed) {
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * onInterstitialFullShow and then onInterstitialFullClosed follow on the main looper.
     */
    public void showAd(Activity activity) {
        StandIn.post(() -> {
            if (!destroyed && listener != null) {
                listener.onInterstitialFullShow();
            }
        });
        StandIn.post(() -> {
            if (!destroyed && listener != null) {
                listener.onInterstitialFullClosed();
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
