// Plain stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener (GroMore ad mediation
// SDK).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/**
 * What happens to a rendered express (template) native ad.
 */
public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
