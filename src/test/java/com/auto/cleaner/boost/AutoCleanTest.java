/*
 * Checks auto-clean on Robolectric, from the interval and activation screen to the cleanup. The
 * interval spinner stores minutes in AppPref, and the activation switch starts or stops
 * TimerService and records isActivationSelected. TimerService sets a repeating alarm aimed at
 * AlaramReceiver. Running that receiver deletes cache files under StaticData.PATH according to the
 * clear-cache and whitelist flags. The fields use the same application as the app code, so prefs
 * and alarms see what the app writes.
 */
package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import com.auto.cleaner.boost.activity.ControllerActivty;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.receiver.AlaramReceiver;
import com.auto.cleaner.boost.service.TimerService;
import com.auto.cleaner.boost.utils.StaticData;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Auto-clean: interval and activation screen, TimerService alarm, AlaramReceiver run. */
@RunWith(RobolectricTestRunner.class)
public class AutoCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE; the flags written below go to the same file whose values the later
     * assertions read back.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("CleanMaster", 0);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    @Test
    public void activationSchedulesAlarmAtChosenIntervalWhoseRunCleansCachesSparingWhitelist() throws Exception {
        ControllerActivty activity = Robolectric.buildActivity(ControllerActivty.class).setup().get();
        idle();
        ((Spinner) activity.findViewById(R.id.spinnerhover)).setSelection(5);
        // The selection listener is posted to the main looper, so nothing is stored until this
        // idle.
        idle();
        assertEquals(720, AppPref.getInstance(app).getValue("frequency", 0L));
        activity.findViewById(R.id.swActivation).performClick();
        // Robolectric only records startService calls, which is why the service is built by hand
        // below.
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("isActivationSelected", false));

        // startCommand(0, 1) passes flags 0 and startId 1; onStartCommand is what schedules the
        // alarm.
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The interval is in milliseconds: 720 × 60,000 = 43,200,000.
        assertEquals(720 * 60_000L, alarm.getIntervalMs());
        assertEquals(AlaramReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Files sit two levels down under cache so that nested deletion is exercised.
        File kept = cacheFile("com.kept"), cleaned = cacheFile("com.cleaned");
        prefs.edit().putBoolean("isClearCatchSelected", true).putBoolean("isWhitelistSelected", true)
                .putString("applicationSelected", "null,com.kept,").commit();
        // send() fires the alarm's broadcast; the idle that follows delivers it to AlaramReceiver.
        alarm.operation.send();
        idle();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
        assertTrue(kept.exists());
        assertFalse(cleaned.exists());

        // Destroying the service must cancel its alarm, leaving none scheduled.
        service.destroy();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // A second click toggles activation off, which stops the service and clears the flag.
        activity.findViewById(R.id.swActivation).performClick();
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("isActivationSelected", true));
    }

    @Test
    public void runCleansNothingWithClearCacheOffAndEverythingWithWhitelistOff() throws Exception {
        File file = cacheFile("com.listed");
        // Clear-cache is not set yet, so the first run must delete nothing even though
        // whitelisting is off.
        prefs.edit().putBoolean("isWhitelistSelected", false).putString("applicationSelected", "null,com.listed,").commit();
        // The receiver is called directly, with no alarm involved.
        new AlaramReceiver().onReceive(app, new Intent());
        assertTrue(file.exists());
        prefs.edit().putBoolean("isClearCatchSelected", true).commit();
        new AlaramReceiver().onReceive(app, new Intent());
        // With whitelisting off, the listed package is cleaned as well.
        assertFalse(file.exists());
        // Only files are removed; the cache directory tree itself stays.
        assertTrue(file.getParentFile().isDirectory());
    }

    @Test
    public void bootCompletedStartsTimerService() {
        // The boot broadcast reaches the manifest receiver only when the looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storedIntervalIsShownAndOnlyUserChangeRestartsRunningService() {
        // 480 minutes is 8 hours, so the spinner must show "8".
        AppPref.getInstance(app).setValue("frequency", 480L);
        prefs.edit().putBoolean("isActivationSelected", true).commit();
        // ActivityManager is made to report TimerService as running, which makes a restart
        // observable.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, TimerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        ControllerActivty activity = Robolectric.buildActivity(ControllerActivty.class).setup().get();
        idle();
        Spinner spinner = activity.findViewById(R.id.spinnerhover);
        assertEquals("8", spinner.getSelectedItem());
        // Selecting the stored value while the screen opens must neither stop nor start the
        // service.
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
        // Position 6 is 16 hours, which gives the 960 minutes asserted below; with the service
        // running, the change stops and then restarts it.
        spinner.setSelection(6);
        idle();
        assertEquals(960, AppPref.getInstance(app).getValue("frequency", 0L));
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Builds StaticData.PATH/<package>/cache/sub/x.tmp. The results of mkdirs and createNewFile
     * are ignored.
     */
    private static File cacheFile(String app) throws Exception {
        File file = new File(StaticData.PATH + "/" + app + "/cache/sub/x.tmp");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private static void idle() {
        // Runs tasks that are already due without advancing the clock; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
