// Plain stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd (GroMore ad mediation SDK): one
// express ad whose view is the placeholder; render always succeeds, the view reports onAdShow when first
// attached to a window, onAdClick when clicked, and the dislike on a long click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.standin.StandIn;

public class GMNativeAd {
    private Context context;
    private final GMAdEcpmInfo ecpmInfo;
    private final float width;
    private final float height;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    GMNativeAd(Context context, String adUnitId, float width, float height) {
        this.context = context;
        this.ecpmInfo = new GMAdEcpmInfo(adUnitId);
        this.width = width;
        this.height = height;
    }

    public boolean hasDislike() {
        return true;
    }

    /**
     * A long click on the placeholder (the user disliking the ad) calls onSelected with the first
     * reason.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * The placeholder has no video, so the listener is never called.
     */
    public void setVideoListener(GMVideoListener listener) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the placeholder once; onRenderSuccess follows on the main looper, with the size the slot
     * asked for.
     */
    public void render() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (expressView == null) {
                expressView = StandIn.placeholder(context, () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }, () -> {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "不感兴趣");
                    }
                });
            }
            if (listener != null) {
                listener.onRenderSuccess(width, height);
            }
        });
    }

    /**
     * The placeholder, or null before render has succeeded.
     */
    public View getExpressView() {
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        expressView = null;
        context = null;
    }
}
