// Plain stand-in for com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.banner;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * What happens to a shown banner.
 */
public interface GMBannerAdListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();

    void onAdShowFail(@NonNull AdError adError);
}
