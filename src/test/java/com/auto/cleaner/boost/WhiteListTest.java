/*
 * Tests for the whitelist screen. install registers a package with a launcher activity, and
 * folders named after packages are created under StaticData.PATH. The screen lists the folders
 * that belong to installed launcher apps and keeps them in the "CleanMaster" preferences under
 * "applicationSelected" as comma-terminated package names. Clicking a row's switch removes or
 * re-adds that package in the stored list. AlaramReceiver is run directly to check that the cache
 * files of whitelisted apps survive the scheduled clean while the others are deleted.
 */
package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.ControllerActivty;
import com.auto.cleaner.boost.activity.WhiteListOfApplicationActivty;
import com.auto.cleaner.boost.receiver.AlaramReceiver;
import com.auto.cleaner.boost.utils.StaticData;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Whitelist screen: app folders of installed launcher apps, stored as the spared list. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsFoldersOfInstalledAppsAndSwitchesTakeThemOffAndBackOnTheWhitelist() throws Exception {
        install("com.white.alpha", "Alpha");
        install("com.white.beta", "Beta");
        // "com.white.gone" gets a folder but no installed package, so it must never be listed or
        // whitelisted.
        for (String name : new String[] {"com.white.alpha", "com.white.beta", "com.white.gone"}) {
            new File(StaticData.PATH, name + "/cache").mkdirs();
        }
        WhiteListOfApplicationActivty activity = Robolectric.buildActivity(WhiteListOfApplicationActivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvbackgroundApp);
        String selected = app.getSharedPreferences("CleanMaster", 0).getString("applicationSelected", "");
        // Every stored name ends in a comma, so checking for the name plus a comma cannot match a
        // longer package that starts with it.
        assertTrue(selected, selected.contains("com.white.alpha,") && selected.contains("com.white.beta,"));
        assertTrue(selected, !selected.contains("com.white.gone"));
        // The stored string holds one element that has no row, so the element count minus one
        // equals the row count; for example, three elements for two listed apps.
        assertEquals(selected.split(",").length - 1, list.getAdapter().getItemCount());

        View alpha = row(list, "Alpha"), beta = row(list, "Beta");
        // Switching Alpha off removes it from the stored list and leaves Beta untouched.
        alpha.findViewById(R.id.cbSelect).performClick();
        selected = app.getSharedPreferences("CleanMaster", 0).getString("applicationSelected", "");
        assertTrue(selected, !selected.contains("com.white.alpha") && selected.contains("com.white.beta,"));

        // Switched off and on again, both apps stay spared by the next scheduled clean.
        beta.findViewById(R.id.cbSelect).performClick();
        // After Beta was switched off on the line above, both apps are switched back on, so both
        // should be stored again.
        alpha.findViewById(R.id.cbSelect).performClick();
        beta.findViewById(R.id.cbSelect).performClick();
        File alphaCache = new File(StaticData.PATH, "com.white.alpha/cache/a.tmp");
        File betaCache = new File(StaticData.PATH, "com.white.beta/cache/b.tmp");
        File goneCache = new File(StaticData.PATH, "com.white.gone/cache/g.tmp");
        for (File file : new File[] {alphaCache, betaCache, goneCache}) {
            file.createNewFile();
        }
        // Both flags are set so that the receiver clears caches and also consults the whitelist.
        app.getSharedPreferences("CleanMaster", 0).edit().putBoolean("isClearCatchSelected", true)
                .putBoolean("isWhitelistSelected", true).commit();
        // The receiver is called directly with an empty intent, standing in for the scheduled
        // alarm.
        new AlaramReceiver().onReceive(app, new Intent());
        assertTrue(alphaCache.exists() && betaCache.exists());
        // The uninstalled app's folder was never whitelisted, so its cache file is deleted.
        assertFalse(goneCache.exists());

        // Back finishes the screen and opens ControllerActivty.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ControllerActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boundRowsKeepTheStoredWhitelistInStepWithTheirSwitches() throws Exception {
        install("com.white.alpha", "Alpha");
        install("com.white.beta", "Beta");
        for (String name : new String[] {"com.white.alpha", "com.white.beta"}) {
            new File(StaticData.PATH, name + "/cache").mkdirs();
        }
        WhiteListOfApplicationActivty activity = Robolectric.buildActivity(WhiteListOfApplicationActivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvbackgroundApp);
        View alpha = row(list, "Alpha"), beta = row(list, "Beta");
        // Beta is switched off before its position is used to rebind Alpha's row.
        beta.findViewById(R.id.cbSelect).performClick();
        SharedPreferences prefs = app.getSharedPreferences("CleanMaster", 0);

        // Alpha's row recycled for switched-off Beta leaves Alpha on the whitelist.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(alpha);
        // The position is saved first because after the rebind below, the holder reports Beta's
        // position.
        int alphaPosition = holder.getAdapterPosition();
        // Binding Alpha's view to Beta's switched-off item must not remove Alpha from the stored
        // list.
        list.getAdapter().bindViewHolder(holder, list.getChildAdapterPosition(beta));
        assertTrue(prefs.getString("applicationSelected", ""), prefs.getString("applicationSelected", "").contains("com.white.alpha,"));

        // A switched-on app missing from the stored list is added back when its row is bound.
        prefs.edit().putString("applicationSelected", "null,").commit();
        list.getAdapter().bindViewHolder(holder, alphaPosition);
        assertEquals("null,com.white.alpha,", prefs.getString("applicationSelected", ""));
    }

    /**
     * Only attached children are searched, so a row that is not laid out is not found and null is
     * returned.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.tvAppName)).getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The label comes from nonLocalizedLabel, and the launcher intent filter makes the package
     * count as a launcher app.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.publicSourceDir = "/data/app/" + pkg + ".apk";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
