package utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Permission checks. Special permissions cannot be asked for with requestPermissions; the user
 * grants them on a settings screen, which getSettingsIntent opens.
 */
public class PermissionUtils {

    /**
     * True only when every given permission is granted.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        // Before Android 6 the special permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                return Settings.canDrawOverlays(context);
            }
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                return Settings.System.canWrite(context);
            }
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSpecialPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.WRITE_SETTINGS.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    /**
     * The settings screen where the user grants this special permission to the app; the app's
     * details screen for any other permission.
     */
    public static Intent getSettingsIntent(Context context, String permission) {
        String action;
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
        } else if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
        } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
        } else {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        }
        return new Intent(action, Uri.parse("package:" + context.getPackageName()));
    }

    /**
     * The app's details screen, where every permission can be switched on.
     */
    public static Intent getAppDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }
}
