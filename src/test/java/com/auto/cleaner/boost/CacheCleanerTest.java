/*
 * Exercises CacheCleanerActivity against packages registered with chosen cache sizes. It covers
 * the scanned total, the list order, the overlay and accessibility dialogs shown before cleaning,
 * and the hand-off to internal storage settings with CleanerAccessibilityService flagged. It also
 * covers the delayed ResultActivity. One shadow makes opening a GIF throw; another, used by one
 * test only, makes the package size query throw. allowAccessibility, clickPositive and idle are
 * package-visible statics that PowerBoosterTest reuses.
 */
package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.res.AssetFileDescriptor;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.CacheCleanerActivity;
import com.auto.cleaner.boost.activity.ResultActivity;
import com.auto.cleaner.boost.service.CleanerAccessibilityService;
import com.auto.cleaner.boost.utils.StaticUtils;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Cache cleaner: apps with cache listed largest first, cleaning through the storage screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CacheCleanerTest.ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CacheCleanerTest {

    /** Stands in for the native GIF decoder, missing here: opening a GIF fails as an unreadable file does. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        /**
         * __constructor__ is Robolectric's hook for shadowing a constructor. It takes effect
         * because the class attribute lists pl.droidsonroids.gif under instrumentedPackages.
         */
        @Implementation
        protected void __constructor__(AssetFileDescriptor file) throws IOException {
            throw new IOException("no native GIF decoder");
        }
    }

    /** The size query as a device answers it once it no longer supports it. */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class ShadowUnsupportedSizeQuery extends ShadowApplicationPackageManager {
        @Implementation
        protected void getPackageSizeInfoAsUser(String pkgName, int uid, Object callback) {
            throw new UnsupportedOperationException("getPackageSizeInfo");
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The flag is static and the tests assert its value, so it is cleared before each one.
        CleanerAccessibilityService.isCalledForClearCache = false;
    }

    @Test
    public void cacheCleanerListsAppsWithCacheLargestFirstAndCleansThroughStorageSettings() {
        // 20 << 10 is 20,480 bytes, shown as 20 KB.
        addApp("pkg.alpha", "Alpha", 20 << 10, 0);
        addApp("pkg.beta", "Beta", 50 << 10, 0);
        // Internal and external cache add up: 30 KB + 30 KB gives Gamma's 60 KB row.
        addApp("pkg.gamma", "Gamma", 30 << 10, 30 << 10);
        // Delta's 8 KB appears in neither the rows nor the total: 60 + 50 + 20 = 130 KB.
        addApp("pkg.delta", "Delta", 8 << 10, 0);
        CacheCleanerActivity activity = start();

        assertEquals("130 KB", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Each row reads "label size", in descending size order.
        assertEquals(List.of("Gamma 60 KB", "Beta 50 KB", "Alpha 20 KB"), rows(activity));

        // With overlay and accessibility both granted, the clean tap goes straight to settings
        // with no dialog.
        ShadowSettings.setCanDrawOverlays(true);
        allowAccessibility(context);
        click(activity, R.id.tvClean);

        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(CleanerAccessibilityService.isCalledForClearCache);
        // Six seconds of looper time lets the delayed step start ResultActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is absent, so 2 proves it was set.
        assertEquals(2, result.getIntExtra(StaticUtils.CALLED_FROM, 0));
        assertEquals("130 KB", result.getStringExtra(StaticUtils.DATA_CLEARED));
        // Once the cleaning step is done, the flag is cleared again.
        assertFalse(CleanerAccessibilityService.isCalledForClearCache);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleanAsksForOverlayThenAccessibilityBeforeCleaning() {
        addApp("pkg.alpha", "Alpha", 20 << 10, 0);
        CacheCleanerActivity activity = start();

        // The overlay dialog comes first, so its button must read "Allow".
        ShadowSettings.setCanDrawOverlays(false);
        click(activity, R.id.tvClean);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, clickPositive(activity, "Allow").getAction());

        ShadowSettings.setCanDrawOverlays(true);
        click(activity, R.id.tvClean);
        // Accessibility was never enabled in this test, so the second tap shows the settings
        // dialog.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, clickPositive(activity, "Open settings").getAction());

        // Neither tap reached cleaning; clickPositive already consumed both settings intents.
        assertFalse(CleanerAccessibilityService.isCalledForClearCache);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = ShadowUnsupportedSizeQuery.class)
    public void failedSizeQueriesStillEndTheScanWithNothingListed() {
        addApp("pkg.alpha", "Alpha", 20 << 10, 0);
        CacheCleanerActivity activity = start();
        // The progress dialog is dismissed even though every size query threw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    /**
     * Marks accessibility on and lists this app's service in the flattened "package/class" form.
     */
    static void allowAccessibility(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + CleanerAccessibilityService.class.getName());
    }

    /**
     * addPackage with stats makes size queries for pkg answer from these cacheSize and
     * externalCacheSize values.
     */
    private void addApp(String pkg, String label, long cache, long externalCache) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(pkg);
        stats.cacheSize = cache;
        stats.externalCacheSize = externalCache;
        shadowOf(context.getPackageManager()).addPackage(info, stats);
    }

    private CacheCleanerActivity start() {
        // The idle runs work that setup posted, so the scan has finished before the assertions
        // run.
        CacheCleanerActivity activity = Robolectric.buildActivity(CacheCleanerActivity.class).setup().get();
        idle();
        return activity;
    }

    private static List<String> rows(CacheCleanerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvJunkCleaner);
        List<String> rows = new ArrayList<>();
        // getChildCount covers only attached rows; the few short rows used here all fit on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvPackageName)).getText());
        }
        return rows;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Intent clickPositive(Activity activity, String label) {
        // getLatestDialog is the most recently created dialog, cast to the support AlertDialog so
        // its buttons can be read.
        Button positive = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // The label check confirms which dialog is open before clicking it.
        assertEquals(label, positive.getText().toString());
        positive.performClick();
        idle();
        // Returns the intent the button started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
