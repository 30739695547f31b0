package prefs;

import io.paperdb.Paper;

/**
 * Start-up flags kept with Paper. Agreement is false until set; the permission prompt is pending
 * until cleared.
 */
public class AppPrefs {
    private static final String KEY_AGREED = "app_agreed";
    private static final String KEY_PERMISSION_PENDING = "app_permission_pending";

    public static boolean isAgreed() {
        return Paper.book().read(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        Paper.book().write(KEY_AGREED, agreed);
    }

    public static boolean isPermissionPending() {
        return Paper.book().read(KEY_PERMISSION_PENDING, true);
    }

    public static void setPermissionPending(boolean pending) {
        Paper.book().write(KEY_PERMISSION_PENDING, pending);
    }
}
