/*
 * Gathers static helpers with no shared state: an accessibility check, store and settings
 * launchers, size text and notification posting. It also holds the strings used as intent extra
 * keys and as the force-stop broadcast action. Each helper reads or starts system services
 * directly, so each needs a live Context or Activity.
 */
package com.auto.cleaner.boost.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;
import com.auto.cleaner.boost.service.CleanerAccessibilityService;

/**
 * Extra keys, the force-stop broadcast action and small helpers that read system settings or open
 * system screens.
 */
public class StaticUtils {

    /**
     * CALLED_FROM and DATA_CLEARED are keys for Intent extras; FORSTOP is the action string of a
     * broadcast.
     */
    public static final String CALLED_FROM = "called_from";
    public static final String DATA_CLEARED = "data_cleared";
    public static final String FORSTOP = "com.auto.cleaner.boost.FORSTOP";

    /**
     * True when accessibility is on and this app's CleanerAccessibilityService is among the enabled
     * services, which Settings keeps as one ':'-separated string of "package/class" names.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        // The form is this app's package name, a slash, and the service's full class name. Each
        // enabled entry is matched against it, ignoring case.
        String service = context.getPackageName() + "/" + CleanerAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        // 0 is also the default when the setting is missing, so an unset value reads as off.
        if (accessibilityEnabled != 1) {
            return false;
        }
        // Null when no service has ever been enabled.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices == null) {
            return false;
        }
        for (String enabledService : enabledServices.split(":")) {
            if (enabledService.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER with a fixed name, ignoring case; every other maker gives
        // false.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Opens the system details page of this app, where the user can grant a refused permission.
     */
    public static void openSettingScreen(Activity activity) {
        // The Uri has the form "package:" followed by this app's package name, which the details
        // screen needs to pick the app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Opens this app's store page, in the store app when there is one, otherwise in the browser.
     */
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is handled by an installed store app. Without one, startActivity
            // throws ActivityNotFoundException, and the web page of the same listing is opened
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String getsize(long size) {
        // Gives the same text as FetchMemoryDetails.formatSize; for example, 2048 gives "2 KB".
        return FetchMemoryDetails.formatSize(size);
    }

    /**
     * Posts an auto-cancelling notification whose tap starts intent. The channel is created first
     * on Android O and later, where a notification without one is not shown.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists leaves the user's settings for it unchanged,
            // so this call can repeat on every notification.
            notificationManager.createNotificationChannel(channel);
        }
        // Using id as the request code gives each notification id its own PendingIntent.
        // FLAG_UPDATE_CURRENT puts the new intent's extras into an existing PendingIntent with the
        // same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(id, builder.build());
    }
}
