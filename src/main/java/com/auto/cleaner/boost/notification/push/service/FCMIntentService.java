/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification through
 * StaticUtils.showNotification. onMessageReceived reads the message into instance fields (action,
 * id, channelId, NOTIFICATION_ID) and then calls sendOtherNotification. sendOtherNotification
 * reads channelId and NOTIFICATION_ID back, so those fields must be set first. Only messages that
 * carry a notification payload produce a notification. The title comes from that payload and the
 * body from the data key "description".
 */
package com.auto.cleaner.boost.notification.push.service;

import android.content.Intent;

import com.auto.cleaner.boost.activity.SplashActivity;
import com.auto.cleaner.boost.application.BaseApplication;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;
import java.util.Random;

/******************************************************
 * This Firebase Receiver Class for Receive Firebase notification into Application
 ******************************************************/
public class FCMIntentService extends FirebaseMessagingService
{
    public int NOTIFICATION_ID = 0;
    String action = "";
    String channelId = null;
    public long id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        if (remoteMessage != null)
        {
            channelId = getPackageName().concat("PUSH");
            Map<String, String> data = remoteMessage.getData();
            action = data.get("action");
            try
            {
                // Long.parseLong throws NumberFormatException for a missing or non-numeric "id",
                // so id then keeps its previous value.
                id = Long.parseLong(data.get("id"));
            }
            catch (NumberFormatException e1)
            {
                e1.printStackTrace();
            }

            try
            {
                // Seconds since the epoch, reduced below Integer.MAX_VALUE so the cast yields a
                // non-negative int: 5,000,000,000,000 ms gives 5,000,000,000 s, which becomes
                // 705,032,706.
                NOTIFICATION_ID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Fallback ID in the range 10 to 9008.
                NOTIFICATION_ID = new Random().nextInt(8999) + 10;

            }
            sendOtherNotification(data, remoteMessage);
        }
    }

    private void sendOtherNotification(Map<String, String> data, RemoteMessage remoteMessage)
    {
        Intent notificationIntent = null;

        if (remoteMessage.getNotification() != null)
        {
            String message = "";
            String title = remoteMessage.getNotification().getTitle();

            boolean isAppRunningInBackGround = true;

            try
            {
                // If reading the static flag fails, the value stays true, so the notification then
                // opens SplashActivity.
                isAppRunningInBackGround = BaseApplication.isAppWentToBg;
            }
            catch (ExceptionInInitializerError | Exception | NoClassDefFoundError e)
            {
                e.printStackTrace();
            }

            message = data.get("description");
            if (isAppRunningInBackGround)
            {
                notificationIntent = new Intent(getApplicationContext(), SplashActivity.class);

            }

            Intent intentNotification;

            if (notificationIntent != null)
            {
                intentNotification = notificationIntent;
            }
            else
            {
                // In the foreground case the notification carries an empty Intent that names no
                // component.
                intentNotification = new Intent();
            }

            StaticUtils.showNotification(FCMIntentService.this, channelId, NOTIFICATION_ID, title, message, intentNotification);
        }
    }
}
