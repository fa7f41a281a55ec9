/*
 * Turns the saved frequency into a repeating wake-up alarm that broadcasts to AlaramReceiver, and
 * cancels that alarm when the service is destroyed.
 */
package com.auto.cleaner.boost.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.receiver.AlaramReceiver;
import com.auto.cleaner.boost.utils.StaticData;

/**
 * Schedules the automatic clean: AlaramReceiver runs every "frequency" minutes while this service
 * lives. ControllerActivty restarts it to apply a new frequency.
 */
public class TimerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long minutes = AppPref.getInstance(this).getValue("frequency", StaticData.DEFAULT_TIME);
        // With the default of 360 minutes, the interval is 360 * 60 * 1000 = 21,600,000 ms. The
        // first alarm fires one interval after the start, not at once.
        long interval = minutes * 60 * 1000;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Setting an alarm with an equal PendingIntent replaces the earlier alarm, so repeated
        // starts reschedule it instead of adding alarms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, getAlarmIntent());
        // If the process is killed, the system restarts the service and this method runs again,
        // which sets the alarm again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent());
        super.onDestroy();
    }

    /**
     * Same request code and intent each time, so onDestroy gets back the PendingIntent the alarm
     * was set with.
     */
    private PendingIntent getAlarmIntent() {
        Intent intent = new Intent(this, AlaramReceiver.class);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
