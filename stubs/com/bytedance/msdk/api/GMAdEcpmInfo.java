// Plain stand-in for com.bytedance.msdk.api.GMAdEcpmInfo (GroMore ad mediation SDK).
package com.bytedance.msdk.api;

import java.util.UUID;

/**
 * The price data of a shown ad. The stand-in has no bidding: the eCPM is "0", the network slot is the
 * requested ad unit and each ad gets its own request id.
 */
public class GMAdEcpmInfo {
    private final String adNetworkRitId;
    private final String requestId;

    public GMAdEcpmInfo(String adNetworkRitId) {
        this.adNetworkRitId = adNetworkRitId;
        this.requestId = UUID.randomUUID().toString();
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPreEcpm() {
        return "0";
    }

    @Override
    public String toString() {
        return "GMAdEcpmInfo{adNetworkRitId='" + adNetworkRitId + "', requestId='" + requestId
                + "', preEcpm='0'}";
    }
}
