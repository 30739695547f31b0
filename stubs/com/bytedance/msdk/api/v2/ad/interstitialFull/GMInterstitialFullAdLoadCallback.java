// Plain stand-in for com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
// (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * The result of an interstitial load: loaded, then cached (ready to show), or failed.
 */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(@NonNull AdError adError);

    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();
}
