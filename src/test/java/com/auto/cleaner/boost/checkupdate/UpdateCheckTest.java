/*
 * Tests UpdateChecker's result callbacks, its store-page path, VersionComparator, TimeUtils' store
 * dates, and the dashboard's update dialog. Two Robolectric shadows take the place of the network.
 * ShadowUpdateChecker makes start report store version 99.0 at once, and ShadowJsoup sends
 * Jsoup.connect to a local MockWebServer, keeping only the query string. Each callback is written
 * as "version|date|update", so one list assert checks both contents and order.
 * ShadowPausedAsyncTask.overrideExecutor(Runnable::run) runs AsyncTask background work on the
 * calling thread, so results arrive once the main looper is idled.
 */
package com.auto.cleaner.boost.checkupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.auto.cleaner.boost.StartAndDashboardTest;
import com.auto.cleaner.boost.activity.BoostMemoryActivity;
import com.auto.cleaner.boost.utils.TimeUtils;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The store update check: its result callbacks, the rules they use and the dashboard's dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stands in for the unreachable store page: reports store version 99.0 through the real callback path. */
    @Implements(UpdateChecker.class)
    public static class ShadowUpdateChecker {
        @Implementation
        protected void start(PackageInfo packageInfo, VersionCall versionCall) {
            // The installed PackageInfo is passed through, so the real comparison decides the
            // update flag.
            new UpdateChecker(RuntimeEnvironment.getApplication())
                    .versionDownloadableFound(packageInfo, "99.0", "05-03-20", versionCall);
        }
    }

    /** Points the store page's address at a local server, since the store cannot be reached here. */
    @Implements(Jsoup.class)
    public static class ShadowJsoup {
        /**
         * Static and shared by all connects; each test sets it before start.
         */
        static String storeUrl;

        @Implementation
        protected static Connection connect(String url) {
            // Keeps the text from '?' on, so "…?id=<pkg>" is appended to storeUrl; a url without
            // '?' makes substring(-1) throw.
            return HttpConnection.connect(storeUrl + url.substring(url.indexOf('?')));
        }
    }

    private static PackageInfo installed(String versionName) {
        PackageInfo info = new PackageInfo();
        info.versionName = versionName;
        return info;
    }

    @Test
    public void checkerReportsUpdateOnlyForNewerStoreVersionAndNetworkErrorAsEmpty() throws Exception {
        // The app's installed version as Robolectric reports it; the 1.0 and 0.9 rows show that
        // equal or older store versions report false.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        List<String> calls = new ArrayList<>();
        VersionCall call = (p, version, date, update) -> calls.add(version + "|" + date + "|" + update);
        UpdateChecker checker = new UpdateChecker(app);
        checker.versionDownloadableFound(info, "99.0", "05-03-20", call);
        checker.versionDownloadableFound(info, "1.0", "05-03-20", call);
        checker.versionDownloadableFound(info, "0.9", "05-03-20", call);
        // A network error reports an empty version, "NetworkError" in the date slot and no update.
        checker.networkError(info, call);
        assertEquals(List.of("99.0|05-03-20|true", "1.0|05-03-20|false", "0.9|05-03-20|false", "|NetworkError|false"), calls);
    }

    @Test
    @Config(instrumentedPackages = "org.jsoup", shadows = ShadowJsoup.class)
    public void storePageGivesVersionAndDateAndAPageWithoutThemReportsUnpublished() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try (MockWebServer store = new MockWebServer()) {
            // The first page carries "Updated" and "Current Version" labels, each followed by a
            // span with the value; the second carries neither.
            store.enqueue(new MockResponse().setBody("<div><div>Updated</div><span>March 5, 2020</span></div>"
                    + "<div><div>Current Version</div><span>99.0</span></div>"));
            store.enqueue(new MockResponse().setBody("<div>Nothing about versions</div>"));
            store.start();
            ShadowJsoup.storeUrl = store.url("/store").toString();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            List<String> calls = new ArrayList<>();
            VersionCall call = (p, version, date, update) -> calls.add(version + "|" + date + "|" + update);
            // The two checks take the two queued pages in order.
            new UpdateChecker(app).start(info, call);
            new UpdateChecker(app).start(info, call);
            // Delivers the result callbacks that the checks posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // "March 5, 2020" becomes "05-03-20", and a page without a version reports
            // "Unpublished".
            assertEquals(List.of("99.0|05-03-20|true", "|Unpublished|false"), calls);
            assertEquals("/store?id=" + app.getPackageName(), store.takeRequest().getPath());
        }
    }

    @Test
    public void versionComparatorComparesDottedPartsAsNumbers() {
        // Parts are compared as numbers, so 10 > 9 makes 1.10 newer; a plain string comparison
        // would say the opposite.
        assertTrue(VersionComparator.isVersionDownloadableNewer(null, installed("1.9"), "1.10", null));
        assertFalse(VersionComparator.isVersionDownloadableNewer(null, installed("1.10"), "1.9", null));
        // Missing parts count as zero: 1 and 1.0 are equal either way, while 1.0.1 beats 1 on its
        // third part.
        assertFalse(VersionComparator.isVersionDownloadableNewer(null, installed("1"), "1.0", null));
        assertFalse(VersionComparator.isVersionDownloadableNewer(null, installed("1.0"), "1", null));
        assertTrue(VersionComparator.isVersionDownloadableNewer(null, installed("1"), "1.0.1", null));
    }

    @Test
    public void storeDateConvertsToDayMonthYearOrNull() {
        // Day-month-two-digit year: 28 November 2019 becomes 28-11-19.
        assertEquals("05-03-20", TimeUtils.getDateInddmmyyFormat("March 5, 2020"));
        assertEquals("28-11-19", TimeUtils.getDateInddmmyyFormat("November 28, 2019"));
        // Text that is not a date gives null.
        assertNull(TimeUtils.getDateInddmmyyFormat("Varies with device"));
    }

    @Test
    @Config(instrumentedPackages = "com.auto.cleaner.boost.checkupdate", shadows = ShadowUpdateChecker.class)
    public void dashboardShowsUpdateDialogWhenStoreHasNewerVersion() {
        StartAndDashboardTest.giveDeviceFacts(app);
        Activity a = Robolectric.buildActivity(BoostMemoryActivity.class).setup().get();
        // Lets the shadowed check post its result and show the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("99.0"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the app's market page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void dashboardShowsNoDialogWhenStoreIsUnreachable() {
        // No shadows here, so the real check runs synchronously, and with no store reachable its
        // result shows no dialog.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartAndDashboardTest.giveDeviceFacts(app);
        Robolectric.buildActivity(BoostMemoryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
