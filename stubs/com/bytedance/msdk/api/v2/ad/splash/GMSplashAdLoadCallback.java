// Plain stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.splash;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * The result of a splash load.
 */
public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(@NonNull AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
