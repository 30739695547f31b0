// Plain stand-in for com.bytedance.msdk.api.v2.GMMediationAdSdk (GroMore ad mediation SDK): no network;
// the config counts as loaded once initialize has run.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.standin.StandIn;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> callbacks = new LinkedHashSet<>();
    private static boolean configLoaded;

    private GMMediationAdSdk() {
    }

    /**
     * The config "arrives" on the main looper after this returns: it is marked loaded and every
     * registered callback gets configLoad.
     */
    public static void initialize(Context context, GMAdConfig config) {
        StandIn.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The stand-in reads nothing from the device, so the answers are not needed.
     */
    public static void updatePrivacyConfig(GMPrivacyConfig config) {
    }
}
