// Plain stand-in for com.bytedance.msdk.api.AdError (GroMore ad mediation SDK).
package com.bytedance.msdk.api;

/**
 * Why an ad failed to load or show. The stand-in's loads always fill, so it makes none itself.
 */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
