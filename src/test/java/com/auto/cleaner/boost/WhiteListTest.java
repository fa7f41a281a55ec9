package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.ControllerActivty;
import com.auto.cleaner.boost.activity.WhiteListOfApplicationActivty;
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
    public void listsFoldersOfInstalledAppsAndSwitchingOffRemovesFromWhitelist() {
        install("com.white.alpha", "Alpha");
        install("com.white.beta", "Beta");
        for (String name : new String[] {"com.white.alpha", "com.white.beta", "com.white.gone"}) {
            new File(StaticData.PATH, name + "/cache").mkdirs();
        }
        WhiteListOfApplicationActivty activity = Robolectric.buildActivity(WhiteListOfApplicationActivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvbackgroundApp);
        String selected = app.getSharedPreferences("CleanMaster", 0).getString("applicationSelected", "");
        assertTrue(selected, selected.contains("com.white.alpha,") && selected.contains("com.white.beta,"));
        assertTrue(selected, !selected.contains("com.white.gone"));
        assertEquals(selected.split(",").length - 1, list.getAdapter().getItemCount());

        View alpha = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Alpha".contentEquals(((TextView) row.findViewById(R.id.tvAppName)).getText())) {
                alpha = row;
            }
        }
        alpha.findViewById(R.id.cbSelect).performClick();
        selected = app.getSharedPreferences("CleanMaster", 0).getString("applicationSelected", "");
        assertTrue(selected, !selected.contains("com.white.alpha") && selected.contains("com.white.beta,"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(ControllerActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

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
