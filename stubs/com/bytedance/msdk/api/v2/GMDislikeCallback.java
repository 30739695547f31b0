// Plain stand-in for com.bytedance.msdk.api.v2.GMDislikeCallback (GroMore ad mediation SDK).
package com.bytedance.msdk.api.v2;

import androidx.annotation.Nullable;

/**
 * The dislike menu of an ad.
 */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, @Nullable String value);

    void onCancel();

    void onRefuse();
}
