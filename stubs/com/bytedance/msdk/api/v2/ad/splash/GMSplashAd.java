// Plain stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAd (GroMore ad mediation SDK): every load
// fills; showing puts the placeholder in the container, then the ad shows and is dismissed.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.standin.StandIn;

public class GMSplashAd {
    private Activity activity;
    private final GMAdEcpmInfo ecpmInfo;
    private GMSplashAdListener listener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.ecpmInfo = new GMAdEcpmInfo(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        StandIn.post(() -> {
            if (!destroyed) {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    /**
     * Adds the placeholder to the container; onAdShow and then onAdDismiss follow on the main looper.
     */
    public void showAd(ViewGroup container) {
        container.addView(StandIn.placeholder(activity),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdShow();
            }
        });
        StandIn.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdDismiss();
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        activity = null;
    }
}
