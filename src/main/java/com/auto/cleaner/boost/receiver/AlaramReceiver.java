/*
 * Runs a background-process sweep and posts a notification on every broadcast it receives,
 * whatever the action. onReceive first calls CheckSetTime, which constructs temps(1), calls
 * killBackGroundProcess and then calls buildNotification with ID 0. Only after that does onReceive
 * start TimerService, and only when the action is BOOT_COMPLETED. killBackGroundProcess is static,
 * so it can be called without a receiver instance.
 */
package com.auto.cleaner.boost.receiver;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.activity.BoostMemoryActivity;
import com.auto.cleaner.boost.service.TimerService;
import com.auto.cleaner.boost.utils.temps;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/******************************************************
 * This Class kills background processes and shows a notification when it is received
 ******************************************************/
public class AlaramReceiver extends BroadcastReceiver
{
    SharedPreferences spCleanMaster;
    public int MinitCount = 0;
    int CountTime;
    long currentTime;
    String dateString;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onReceive(Context context, Intent intent)
    {
        CheckSetTime(context);
        if (("android.intent.action.BOOT_COMPLETED").equals(intent.getAction()))
        {
            Log.d("startuptest", "StartUpBootReceiver BOOT_COMPLETED");
            // On boot, the timer service starts after the sweep and notification have already
            // happened.
            Intent serviceintent = new Intent(context, TimerService.class);
            context.startService(serviceintent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void buildNotification(Context context, String title, int picknumber)
    {
        Log.e("notification", "notification");
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, BoostMemoryActivity.class);
        // CLEAR_TOP reuses an existing BoostMemoryActivity in the task and closes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With flags 0, an existing matching PendingIntent for request code 0 is reused as it is.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        builder.setContentTitle("Clean Master");
        builder.setContentText("Boost Memory SucessFull");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentIntent(contentIntent);
        Drawable d = context.getResources().getDrawable(R.drawable.ic_not);
        // Requires ic_not to resolve to a BitmapDrawable; any other drawable type makes this cast
        // throw ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        builder.setLargeIcon(bitmap);
        // DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setOngoing(false);
        // CheckSetTime passes 0 as picknumber, the same ID the notification panel receivers use,
        // so this notification replaces that panel.
        mNM.notify(picknumber, builder.build());
    }

    private void CheckSetTime(Context context)
    {
        new temps(1);

        killBackGroundProcess(context);
        buildNotification(context, "", 0);
    }

    /**
     * Also the one-tap boost of SortcutActivity. Each package is killed once, even with several
     * running services; returns the number of packages killed.
     */
    public static int killBackGroundProcess(Context context)
    {
        Set<String> killedPackages = new HashSet<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo processInfo : runningServices)
        {
            String packageName = processInfo.service.getPackageName();
            // Packages whose names contain "ui" or "launcher" anywhere are skipped, such as
            // com.android.systemui. Because of short-circuiting, only packages passing both checks
            // reach the set, and add returns false for a repeat. Example: services from a.b, a.b,
            // com.android.systemui and c.d kill a.b and c.d once each and return 2.
            if (!packageName.contains("ui") && !packageName.contains("launcher") && killedPackages.add(packageName))
            {
                activityManager.killBackgroundProcesses(processInfo.service.getPackageName());
            }
        }
        return killedPackages.size();
    }
}
