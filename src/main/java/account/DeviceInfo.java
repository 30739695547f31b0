package account;

import java.util.UUID;

import io.paperdb.Paper;

/**
 * Device id and the personalised-ads setting, both kept with Paper.
 */
public class DeviceInfo {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PERSONALIZED = "device_personalized";

    /**
     * A random UUID made on the first call and stored, so later calls and launches return the
     * same id.
     */
    public static String getDeviceId() {
        String id = Paper.book().read(KEY_DEVICE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            Paper.book().write(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * On until switched off in GexingActivity.
     */
    public static boolean isPersonalizedEnabled() {
        return Paper.book().read(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedEnabled(boolean enabled) {
        Paper.book().write(KEY_PERSONALIZED, enabled);
    }
}
