// Plain stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;

/**
 * The video of a native ad; the stand-in's placeholder has none, so it is never called.
 */
public interface GMVideoListener {
    void onProgressUpdate(long current, long duration);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(@NonNull AdError adError);

    void onVideoStart();
}
