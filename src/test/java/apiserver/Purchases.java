package apiserver;

/**
 * Test-only: makes a device VIP on the API stand-in. VIP is a purchase state, and nothing in the
 * app or the stand-in sets it.
 */
public final class Purchases {

    public static void setVip(ApiServer server, String deviceId) {
        synchronized (server) {
            server.vipDevices.add(deviceId);
        }
    }
}
