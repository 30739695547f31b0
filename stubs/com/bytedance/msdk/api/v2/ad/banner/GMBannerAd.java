// Plain stand-in for com.bytedance.msdk.api.v2.ad.banner.GMBannerAd (GroMore ad mediation SDK): every load
// fills with the placeholder view; it reports onAdShow when first attached to a window, onAdClicked
// when clicked, and on a long click (the user closing it) leaves its container and reports onAdClosed.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.standin.StandIn;

public class GMBannerAd {
    private Activity activity;
    private final GMAdEcpmInfo ecpmInfo;
    private GMBannerAdListener listener;
    private View bannerView;
    private boolean destroyed;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.ecpmInfo = new GMAdEcpmInfo(adUnitId);
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            bannerView = StandIn.placeholder(activity, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, () -> {
                if (destroyed) {
                    return;
                }
                if (bannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
            callback.onAdLoaded();
        });
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The placeholder, or null before the load has filled.
     */
    public View getBannerView() {
        return bannerView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        bannerView = null;
        activity = null;
    }
}
