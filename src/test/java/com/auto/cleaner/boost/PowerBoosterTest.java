/*
 * Tests PowerBoosterActivity against packages with launcher activities: which apps are listed, the
 * checks before boosting, and the chain that opens one application details page per ticked app.
 * Each FORSTOP broadcast moves on to the next package after a half-second delay. The broadcast
 * after the last package opens ResultActivity with the count. CacheCleanerTest's idle,
 * clickPositive and allowAccessibility are reused.
 */
package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static com.auto.cleaner.boost.CacheCleanerTest.clickPositive;
import static com.auto.cleaner.boost.CacheCleanerTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.PowerBoosterActivity;
import com.auto.cleaner.boost.activity.ResultActivity;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.service.CleanerAccessibilityService;
import com.auto.cleaner.boost.service.FloatingViewService;
import com.auto.cleaner.boost.utils.StaticUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Power booster: lists running launcher apps and force-stops the ticked ones one details page at a time. */
@RunWith(RobolectricTestRunner.class)
public class PowerBoosterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        CleanerAccessibilityService.isCalledForForceStop = false;
        // The static counter and flag would otherwise keep values from an earlier test.
        PowerBoosterActivity.selectedApps = 0;
        // Overlay permission is granted by default; only the dialog test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void powerBoosterStopsTickedAppsOneByOneThenShowsResult() throws Exception {
        addApp("pkg.alpha", "Alpha", false);
        addApp("pkg.beta", "Beta", false);
        addApp("pkg.delta", "Delta", false);
        addApp("pkg.gamma", "Gamma", true);
        // Beta has more launcher activities, and is still listed once.
        for (String name : new String[] {"Camera", "Album", "Edit", "Share"}) addLauncher("pkg.beta", name);
        PowerBoosterActivity activity = start();
        CacheCleanerTest.allowAccessibility(app);
        RecyclerView list = activity.findViewById(R.id.rvBooster);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        // Gamma is absent because it carries FLAG_STOPPED.
        assertEquals(List.of("Alpha", "Beta", "Delta"), names);

        // Rows 0 and 2 tick Alpha and Delta.
        list.getChildAt(0).findViewById(R.id.cbApp).performClick();
        list.getChildAt(2).findViewById(R.id.cbApp).performClick();
        click(activity, R.id.tvBoost);

        assertEquals(FloatingViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The ticked packages are joined in list order, each followed by a comma.
        assertEquals("pkg.alpha,pkg.delta,", AppPref.getInstance(app).getValue("appSelected", ""));
        assertDetailsPage(shadowOf(activity).getNextStartedActivity(), "pkg.alpha");
        assertTrue(CleanerAccessibilityService.isCalledForForceStop);

        // The broadcast alone opens nothing; the next details page waits for half a second of
        // looper time.
        app.sendBroadcast(new Intent(StaticUtils.FORSTOP));
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertDetailsPage(shadowOf(activity).getNextStartedActivity(), "pkg.delta");

        app.sendBroadcast(new Intent(StaticUtils.FORSTOP));
        idle();
        // After the last package, the broadcast leads straight to the result with no delay: two
        // apps were stopped.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("count", 0));
        assertFalse(CleanerAccessibilityService.isCalledForForceStop);
    }

    @Test
    public void boostNeedsOverlayAccessibilityAndATickedApp() throws Exception {
        addApp("pkg.alpha", "Alpha", false);
        PowerBoosterActivity activity = start();

        // The checks run in order: overlay, then accessibility, then at least one ticked app.
        ShadowSettings.setCanDrawOverlays(false);
        click(activity, R.id.tvBoost);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, clickPositive(activity, "Allow").getAction());

        ShadowSettings.setCanDrawOverlays(true);
        click(activity, R.id.tvBoost);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickPositive(activity, "Open settings").getAction());

        CacheCleanerTest.allowAccessibility(app);
        click(activity, R.id.tvBoost);
        // Nothing is ticked, so only the toast appears, and neither an activity nor
        // FloatingViewService is started.
        assertEquals(app.getString(R.string.please_select_app_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tenOrMoreTickedAppsStartOnlyAfterConfirmation() throws Exception {
        // Ten apps, enough to need the confirmation dialog.
        for (int i = 0; i < 10; i++) addApp("pkg.app" + i, "App " + i, false);
        PowerBoosterActivity activity = start();
        CacheCleanerTest.allowAccessibility(app);
        click(activity, R.id.cbSelectAll);
        click(activity, R.id.tvBoost);

        // Before confirmation, nothing has started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());

        assertDetailsPage(clickPositive(activity, "Continue"), "pkg.app0");
        // split drops the trailing empty string, so "pkg.app0,…,pkg.app9," gives 10 entries.
        assertEquals(10, AppPref.getInstance(app).getValue("appSelected", "").split(",").length);
    }

    private void addApp(String pkg, String label, boolean stopped) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_STOPPED is ORed in only for stopped apps.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (stopped ? ApplicationInfo.FLAG_STOPPED : 0);
        shadowOf(app.getPackageManager()).installPackage(info);
        addLauncher(pkg, "Main");
    }

    private void addLauncher(String pkg, String name) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + "." + name);
        // The activity is registered once and then given a MAIN/LAUNCHER filter, so launcher
        // queries find it; each extra name adds one more launcher activity.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    private static PowerBoosterActivity start() throws InterruptedException {
        PowerBoosterActivity activity = Robolectric.buildActivity(PowerBoosterActivity.class).setup().get();
        // The latest dialog is the progress dialog shown during setup. Polling up to 500 × 20 ms
        // gives the background scan 10 seconds of real time.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails if the scan is still running after that wait.
        assertFalse(progress.isShowing());
        return activity;
    }

    private static void click(PowerBoosterActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void assertDetailsPage(Intent details, String pkg) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Uri.fromParts("package", pkg, null) gives e.g. "package:pkg.alpha".
        assertEquals(Uri.fromParts("package", pkg, null), details.getData());
    }
}
