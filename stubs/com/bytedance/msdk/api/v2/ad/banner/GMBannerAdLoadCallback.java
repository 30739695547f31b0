// Plain stand-in for com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.banner;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * The result of a banner load.
 */
public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(@NonNull AdError adError);

    void onAdLoaded();
}
