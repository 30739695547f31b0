// Plain stand-in for com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo (GroMore ad mediation SDK).
package com.bytedance.msdk.adapter.pangle;

/**
 * The fallback Pangle slot for a splash request; the stand-in never needs it, as every load fills.
 */
public class PangleNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String rit) {
    }
}
