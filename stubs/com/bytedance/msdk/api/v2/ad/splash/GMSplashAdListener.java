// Plain stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.splash;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * What happens to a shown splash ad.
 */
public interface GMSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(@NonNull AdError adError);

    void onAdSkip();

    void onAdDismiss();
}
