// Plain stand-in for com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption (GroMore ad mediation SDK;
// the package name is the SDK's own spelling).
package com.bytedance.msdk.api.v2.slot.paltform;

/**
 * GDT network options of an ad request; the stand-in reads none of them.
 */
public class GMAdSlotGDTOption {

    private GMAdSlotGDTOption() {
    }

    public static class Builder {

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
