/*
 * Posts the app's ongoing shortcut notification once connectivity is back. NotificationReceiver
 * registers this receiver for connectivity and Wi-Fi state broadcasts when there is no network,
 * and onReceive does nothing while still offline. When online, onReceive sets channelId and
 * inflates bigView. It then calls setDataandSetonClickListner to wire the three shortcut rows,
 * followed by setNotificationpannel to post the panel; that order must hold because each step
 * reads what the earlier ones set. This receiver never unregisters itself; NotificationReceiver
 * does that.
 */
package com.auto.cleaner.boost.notification.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
 * Receives connectivity changes and shows the notification pannel once the network is available
 ******************************************************/

public class ConnectionReceiver extends BroadcastReceiver
{
    Context context;
    RemoteViews bigView;
    String channelId = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        if (((BaseApplication) context.getApplicationContext()).isNetworkAvailable())
        {
            // Same channel ID as NotificationReceiver, so both post into one channel.
            channelId = context.getPackageName().concat("ANDROID");
            bigView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_pannel);//bigView of notification
            setDataandSetonClickListner(context);
            setNotificationpannel(context);
        }
    }

    /******************************************************
     * Set OnClickPendingIntent on RemoteViews Button
     ******************************************************/
    private void setDataandSetonClickListner(Context context)
    {
        //intent for JunkCleanerActivity
        Intent junkCleanerIntent = new Intent(context, JunkCleanerActivity.class);
        // The value stored under the intent_id key tells the three rows apart: 3 here, 2 for cache
        // and 1 for power.
        junkCleanerIntent.putExtra(context.getString(R.string.intent_id), 3);
        // NEW_TASK is needed to start an activity from a non-activity context, and with CLEAR_TASK
        // any existing task of that activity is cleared first.
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        junkCleanerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // All three PendingIntents share request code 0 but target different activity classes, so
        // they stay distinct. FLAG_UPDATE_CURRENT refreshes the extras of an existing matching
        // one.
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

        bigView.setOnClickPendingIntent(R.id.llJunkCleaner, junkCleanerPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llCacheCleaner, cacheCleanerPendingIntent);
        bigView.setOnClickPendingIntent(R.id.llPowerBooster, powerBoosterPendingIntent);
    }

    /******************************************************
     * Here code for showing Notification After the connectivity change
     ******************************************************/
    public void setNotificationpannel(final Context context)
    {
        // PRIORITY_MAX only takes effect below Android O; from O on, the channel importance
        // applies. setOngoing keeps the panel from being swiped away.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))//Title of Notification
                .setSmallIcon(R.drawable.ic_notification)//Set Notification icon
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setCustomContentView(bigView)
                .setOngoing(true);
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O, and recreating a channel with an existing ID does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);


            notificationChannel.setDescription(context.getString(R.string.scheduled_notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(true);
            mNotifyManager.createNotificationChannel(notificationChannel);

        }
        // ID 0 is also used by NotificationReceiver and AlaramReceiver, so each post replaces
        // whatever notification of this app is showing under ID 0.
        mNotifyManager.notify(0, notificationBuilder.build());
    }
}
