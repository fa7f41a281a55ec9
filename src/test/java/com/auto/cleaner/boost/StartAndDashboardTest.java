/*
 * Robolectric tests that drive the app from its launcher entry to the dashboard
 * (BoostMemoryActivity) and through the dashboard's buttons. giveDeviceFacts seeds the battery,
 * memory and storage figures that the three dashboard gauges read. launch builds whichever
 * activity an intent names, so intents caught from getNextStartedActivity can be replayed.
 * shortcutBroadcasts counts shortcut-install broadcasts across the whole test. The first test
 * checks the consent gate and that the home shortcut is sent once; the second checks
 * permission-gated storage entries and plain navigation.
 */
package com.auto.cleaner.boost;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.*;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.notification.service.NotificationService;
import com.github.lzyzsd.circleprogress.ArcProgress;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The launcher's way to the dashboard and the dashboard's entries. */
@RunWith(RobolectricTestRunner.class)
public class StartAndDashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Battery 32.5 degrees, RAM 75% used, storage 60% used. */
    public static void giveDeviceFacts(Context ctx) {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 325 is 32.5; the CPU gauge is expected to
        // show 32, with the fraction dropped.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB free means 3 of 4 parts are used, which the RAM gauge shows as
        // 75.
        info.totalMem = 4L << 30;
        info.availMem = 1L << 30;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // 100 blocks with 40 free and 40 available leaves 60 of 100 in use, which the storage
        // gauge shows as 60.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
    }

    /**
     * The class is loaded from the intent's component name, so the intent must carry a component.
     * Idling the looper for two seconds lets delayed hand-offs from the started screen run before
     * the result is read.
     */
    private Activity launch(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return a;
    }

    /**
     * The count covers every broadcast the application has sent during the test, so it keeps
     * growing across launches.
     */
    private long shortcutBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    }

    @Test
    public void launcherAsksConsentFirstThenOpensDashboardWithGauges() throws Exception {
        giveDeviceFacts(app);
        // No consent is stored yet, so the launcher routes to the privacy policy and flags that
        // the request came from the splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = shadowOf(launch(launcher)).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("fromSplash", false));

        // With the consent key stored, the same launcher intent leads to the dashboard instead.
        AppPref.getInstance(app).setValue("ADS_CONSENT_SET_KEY", true);
        next = shadowOf(launch(launcher)).getNextStartedActivity();
        assertEquals(BoostMemoryActivity.class.getName(), next.getComponent().getClassName());
        Activity dashboard = launch(next);
        assertEquals(32, ((ArcProgress) dashboard.findViewById(R.id.apCPU)).getProgress());
        assertEquals(75, ((ArcProgress) dashboard.findViewById(R.id.apRAM)).getProgress());
        assertEquals(60, ((ArcProgress) dashboard.findViewById(R.id.apStorage)).getProgress());
        // The first dashboard start sends one shortcut broadcast and starts the notification
        // service.
        assertEquals(1, shortcutBroadcasts());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A second dashboard start must not send the shortcut again, so the count stays at 1.
        launch(next);
        assertEquals(1, shortcutBroadcasts());
    }

    @Test
    public void storageEntriesAskPermissionWithOwnCodesAndOtherEntriesNavigate() throws Exception {
        giveDeviceFacts(app);
        // With the storage permissions denied, each storage entry has to ask for them before it
        // navigates.
        shadowOf(app).denyPermissions(BoostMemoryActivity.PERMISSIONS);
        Intent dashboard = new Intent(app, BoostMemoryActivity.class);
        // Each row holds the clicked view id, the request code that entry must use, and the screen
        // that opens once access is granted.
        Object[][] entries = {{R.id.tvJunkCleaner, 1011, JunkCleanerActivity.class},
                {R.id.tvEmptyFolderCleaner, 1010, EMPTYFolderActivity.class}};
        for (Object[] e : entries) {
            int code = (int) e[1];
            Activity a = launch(dashboard);
            a.findViewById((int) e[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
            assertEquals(code, shadowOf(a).getLastRequestedPermission().requestCode);
            // The latest dialog is captured first, so assertNotSame shows that the denial itself
            // opened a new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            a.onRequestPermissionsResult(code, BoostMemoryActivity.PERMISSIONS, new int[]{PERMISSION_DENIED});
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotSame(before, dialog);
            assertTrue(dialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Storage access"));
            // Granting under the same request code opens that entry's own screen.
            a.onRequestPermissionsResult(code, BoostMemoryActivity.PERMISSIONS, new int[]{PERMISSION_GRANTED});
            assertEquals(((Class<?>) e[2]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        Activity a = launch(dashboard);
        // No ad consent is stored, so no banner is asked for.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rlAds)).getChildCount());
        // Back on the dashboard opens the exit screen rather than simply closing.
        a.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // These entries need no permission, so each click starts its screen at once.
        Object[][] links = {{R.id.ivSettingMain, SettingActivity.class}, {R.id.ivSetting, ControllerActivty.class},
                {R.id.tvAppManager, AppManagerActivity.class}};
        for (Object[] l : links) {
            a.findViewById((int) l[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(((Class<?>) l[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
