// Plain stand-in for com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
// (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/**
 * What happens to a shown interstitial.
 */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullShowFail(@NonNull AdError adError);

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onAdOpened();

    void onAdLeftApplication();

    void onRewardVerify(@NonNull RewardItem rewardItem);
}
