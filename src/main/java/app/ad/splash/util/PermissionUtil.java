/*
 * Wraps Android permission requests and checks: requestPermissions asks for a batch,
 * hasDeclaredPermission scans the package's requested permission list, and hasPermission and
 * hasPermissions test grant state, choosing ContextCompat from API 23 on and PackageManager below
 * it.
 */
package app.ad.splash.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    /**
     * Requests all given permissions
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // Null or empty lists are skipped without any request.
        if (permissions != null && permissions.length > 0) {
            try {
                // Request code 1 is fixed, so the activity receives results under that code; any
                // exception thrown by the request is swallowed.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true if {@code Build.VERSION.SDK_INT >= 23}
     */
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Checks whether any declared permission contains the given text
     */
    public static boolean hasDeclaredPermission(Context context, String permService) {
        try {
            String[] allPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (allPermissions != null) {
                for (String permission : allPermissions) {
                    // Substring match, so a short fragment can match several full permission
                    // names.
                    if (permission.contains(permService)) {
                        return true;
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // An unknown package name or a package with no requested permissions ends here, the same
        // as no match.
        return false;
    }

    /**
     * Checks whether given permission has been granted
     */
    public static boolean hasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install, so the package manager's record for
        // this package is checked instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED :
                context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks whether all given permissions have been granted
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // The loop stops at the first permission not granted, so later ones are never checked.
        for (String permission : permissions) {
            // Check the permission one by one
            if (!hasPermission(context, permission)) {
                return false;
            }
        }

        // Also reached with an empty list, which counts as all granted.
        return true;
    }
}
