/*
 * Tests for AppManagerActivity's three tabs: user apps, system apps and disabled system apps.
 * setUp installs one enabled user app, one enabled system app with five launcher activities and
 * one disabled system app, then builds the activity through setup. onlyRow idles the looper,
 * asserts the list has exactly one item and returns its view. clickAndTakeIntent clicks a button
 * and returns the activity's next started intent. The second test keeps the controller so it can
 * stop the screen, change a package's state and resume to check that the chosen tab reloads.
 */
package com.auto.cleaner.boost.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.auto.cleaner.boost.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** App manager tabs over registered user, system and disabled system apps. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private ActivityController<AppManagerActivity> controller;
    private AppManagerActivity activity;

    @Before
    public void setUp() {
        // The notes app gets no launcher activity below, yet the user tab is expected to list it.
        install("com.example.notes", 0, true);
        install("com.example.gallery", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.example.oldmail", ApplicationInfo.FLAG_SYSTEM, false);
        ShadowPackageManager shadowPm = shadowOf(pm);
        // The gallery has several launcher activities, and is still one app.
        for (String name : new String[] {"com.example.gallery.Main", "com.example.gallery.Camera",
                "com.example.gallery.Album", "com.example.gallery.Edit", "com.example.gallery.Share",
                "com.example.oldmail.Main"}) {
            // The package is the component name up to its last dot; for example,
            // "com.example.gallery.Camera" gives "com.example.gallery".
            ComponentName main = new ComponentName(name.substring(0, name.lastIndexOf('.')), name);
            shadowPm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowPm.addIntentFilterForActivity(main, filter);
        }
        // The controller is kept so the reload test can drive pause, stop and restart.
        controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void tabsListUserSystemAndDisabledAppsWithTheirActions() {
        // The user tab is shown first, and its row offers uninstall but not disable.
        View user = onlyRow();
        assertEquals("com.example.notes", ((TextView) user.findViewById(R.id.tvAppPackage)).getText().toString());
        assertEquals(View.VISIBLE, user.findViewById(R.id.ibUninstall).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.ibDisable).getVisibility());
        // Uninstall starts a delete intent whose data is a "package:" URI for the row's package.
        Intent delete = clickAndTakeIntent(user.findViewById(R.id.ibUninstall));
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());

        activity.findViewById(R.id.tvSystemApps).performClick();
        View system = onlyRow();
        assertEquals("com.example.gallery", ((TextView) system.findViewById(R.id.tvAppPackage)).getText().toString());
        TextView disable = system.findViewById(R.id.ibDisable);
        assertEquals(View.GONE, system.findViewById(R.id.ibUninstall).getVisibility());
        assertEquals("DISABLE", disable.getText().toString());
        // On a system app, DISABLE opens the app's details settings page rather than changing its
        // state directly.
        Intent details = clickAndTakeIntent(disable);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.gallery", details.getDataString());

        activity.findViewById(R.id.tvDisabledApps).performClick();
        View disabled = onlyRow();
        assertEquals("com.example.oldmail", ((TextView) disabled.findViewById(R.id.tvAppPackage)).getText().toString());
        // The disabled system app shows the same button labelled ENABLE.
        assertEquals("ENABLE", ((TextView) disabled.findViewById(R.id.ibDisable)).getText().toString());
    }

    @Test
    public void returningFromDetailsPageReloadsTheChosenTab() {
        activity.findViewById(R.id.tvSystemApps).performClick();
        clickAndTakeIntent(onlyRow().findViewById(R.id.ibDisable));
        // This stands in for the screen going to the background while the details page is open.
        controller.pause().stop();
        // Reinstalling the gallery as disabled while the screen is stopped stands in for the user
        // disabling it on the details page.
        install("com.example.gallery", ApplicationInfo.FLAG_SYSTEM, false);
        // Resuming reloads the system tab, which is now empty.
        controller.restart().start().resume();
        shadowOf(getMainLooper()).idle();
        RecyclerView rvAppList = activity.findViewById(R.id.rvAppList);
        assertEquals(0, rvAppList.getAdapter().getItemCount());
        activity.findViewById(R.id.tvDisabledApps).performClick();
        // The disabled tab now holds both the gallery and the mail app.
        assertEquals(2, rvAppList.getAdapter().getItemCount());
    }

    /**
     * Calling this again for a package already installed changes its state, which the reload test
     * relies on.
     */
    private void install(String pkg, int flags, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.applicationInfo.enabled = enabled;
        shadowOf(pm).installPackage(info);
    }

    private View onlyRow() {
        shadowOf(getMainLooper()).idle();
        RecyclerView rvAppList = activity.findViewById(R.id.rvAppList);
        assertEquals(1, rvAppList.getAdapter().getItemCount());
        // This returns the view holder for item 0, which needs that row to have been laid out.
        return rvAppList.findViewHolderForAdapterPosition(0).itemView;
    }

    private Intent clickAndTakeIntent(View button) {
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
