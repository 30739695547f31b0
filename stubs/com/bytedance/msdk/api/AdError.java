// Plain stand-in for com.bytedance.msdk.api.AdError (GroMore ad mediation SDK).
package com.bytedance.msdk.api;

/**
 * Why an ad failed to load or show. The stand-in's loads always fill, so it makes none itself.
 */
public class AdError {
}
