/*
 * Owns the receiver that builds the notification panel, for as long as the service runs. onCreate
 * registers the receiver for ACTION_SHOW_PANEL and then sends that action to this package, so the
 * panel appears on every start. onDestroy unregisters it.
 */
package com.auto.cleaner.boost.notification.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.auto.cleaner.boost.notification.receiver.NotificationReceiver;

/**
 * Keeps the NotificationReceiver registered and posts the notification panel when it starts.
 */
public class NotificationService extends Service {

    public static final String ACTION_SHOW_PANEL = "com.auto.cleaner.boost.SHOW_PANEL";

    private NotificationReceiver notificationReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_SHOW_PANEL);
        registerReceiver(notificationReceiver, intentFilter);
        // Sent only after the receiver is registered; sent earlier, the receiver would miss this
        // first broadcast.
        sendBroadcast(new Intent(ACTION_SHOW_PANEL).setPackage(getPackageName()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it recreates it, which runs onCreate again and posts
        // the panel again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(notificationReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
