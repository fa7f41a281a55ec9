/*
 * Builds and posts the ongoing notification panel, whose three rows open the junk, cache and power
 * shortcut activities. onReceive checks the network first. When online, it fills channelId and
 * bigView, wires the rows, posts the panel with ID 0 and unregisters any ConnectionReceiver this
 * instance registered earlier. When offline, it registers a ConnectionReceiver so the same panel
 * is posted once the network returns. The connectionReceiver field links the two branches and
 * keeps one instance from registering twice.
 */
package com.auto.cleaner.boost.notification.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.activity.CacheCleanerActivity;
import com.auto.cleaner.boost.activity.JunkCleanerActivity;
import com.auto.cleaner.boost.activity.PowerBoosterActivity;
import com.auto.cleaner.boost.application.BaseApplication;

/******************************************************
 * This class create notification pannel which is define on layout_notification_pannel.xml
 ******************************************************/
public class NotificationReceiver extends BroadcastReceiver
{
    /**
     * Non-null only between an offline registration and the next online broadcast handled by this
     * same instance.
     */
    public ConnectionReceiver connectionReceiver;
    String channelId = null;
    RemoteViews bigView;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable())
        {
            // Must be set before setNotificationpannel, which passes it to both the builder and
            // the channel.
            channelId = context.getPackageName().concat("ANDROID");
            bigView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_pannel);//bigView of notification
            setDataandSetonClickListner(context);
            setNotificationpannel(context);
            // Drops the fallback listener after posting, so later connectivity changes stop
            // reposting the panel.
            if (connectionReceiver != null)
            {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        }
        else
        {
            if (connectionReceiver == null)//no network yet: listen for connectivity changes so the pannel is shown once it returns
            {
                connectionReceiver = new ConnectionReceiver();
                IntentFilter intentFilter = new IntentFilter();
                // Both connectivity changes and Wi-Fi state changes reach ConnectionReceiver,
                // which rechecks the network itself.
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                // Until unregistered, ConnectionReceiver receives every later broadcast matching
                // these two actions.
                context.getApplicationContext().registerReceiver(connectionReceiver, intentFilter);
            }
        }
    }

    /******************************************************
     * Set OnClickPendingIntent on RemoteViews Button
     ******************************************************/
    private void setDataandSetonClickListner(Context context)
    {
        //intent for JunkCleanerActivity
        Intent junkCleanerIntent = new Intent(context, JunkCleanerActivity.class);
        // The values stored under intent_id tell the three rows apart: 3 for junk, 2 for cache, 1
        // for power.
        junkCleanerIntent.putExtra(context.getString(R.string.intent_id), 3);
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK,
        // which works only alongside it, clears the activity's existing task first.
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 is shared, but the differing target classes keep the three PendingIntents
        // separate. FLAG_UPDATE_CURRENT replaces the extras on an existing match.
        PendingIntent junkCleanerPendingIntent = PendingIntent.getActivity(context, 0, junkCleanerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //intent for CacheCleanerActivity
        Intent cacheCleanerIntent = new Intent(context, CacheCleanerActivity.class);
        cacheCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cacheCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cacheCleanerIntent.putExtra(context.getString(R.string.intent_id), 2);
        PendingIntent cacheCleanerPendingIntent = PendingIntent.getActivity(context, 0, cacheCleanerIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //intent for PowerBoosterActivity
        Intent powerBoosterIntent = new Intent(context, PowerBoosterActivity.class);
        powerBoosterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        powerBoosterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        powerBoosterIntent.putExtra(context.getString(R.string.intent_id), 1);
        PendingIntent powerBoosterPendingIntent = PendingIntent.getActivity(context, 0, powerBoosterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // These IDs are rows of layout_notification_pannel, and bigView must already be inflated,
        // as onReceive does first.
        bigView.setOnClickPendingIntent(R.id.llJunkCleaner, junkCleanerPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llCacheCleaner, cacheCleanerPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llPowerBooster, powerBoosterPendingIntent);
    }


    /******************************************************
     * Here code for showing Notification
     ******************************************************/
    public void setNotificationpannel(final Context context)
    {
        // Priority matters only below Android O, where channels do not exist; setOngoing stops the
        // user from dismissing the panel by swipe.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))//Title of Notification
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setCustomContentView(bigView)
                .setOngoing(true);
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);


            notificationChannel.setDescription(context.getString(R.string.scheduled_notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            // Creating a channel whose ID already exists does not add another, so calling this on
            // every broadcast keeps a single channel.
            mNotifyManager.createNotificationChannel(notificationChannel);

        }
        // Fixed ID 0 means a repost replaces the previous panel instead of stacking.
        // AlaramReceiver's notification also uses ID 0, so it replaces the panel too.
        mNotifyManager.notify(0, notificationBuilder.build());
    }
}
