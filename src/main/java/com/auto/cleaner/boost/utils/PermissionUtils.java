/*
 * Thin wrappers over the support library's permission calls: check grants, check whether a
 * rationale would be shown, and start the system request.
 */
package com.auto.cleaner.boost.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions.
 */
public class PermissionUtils {

    /**
     * Every permission must be granted. An empty list gives true, and the first refused permission
     * ends the loop with false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if the system would still ask for any of the permissions. False after "don't ask
     * again", when only the settings screen can grant them.
     */
    public static boolean hasPermissionDenied(Activity activity, String... permissions) {
        // This is also false before the first request, since the platform asks for a rationale
        // only after a refusal. It tells the two cases apart only once a request has been made.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
