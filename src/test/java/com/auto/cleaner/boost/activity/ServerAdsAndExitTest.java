package com.auto.cleaner.boost.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.AdsOfThisCategory;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.google.gson.Gson;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Server ads fetched by the dashboard (ad server stand-in on port 80) and the exit screen showing them. */
@RunWith(RobolectricTestRunner.class)
public class ServerAdsAndExitTest {
    /**
     * A new server is made for each test instance and shut down in tearDown, so port 80 is bound
     * by only one test at a time.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A static list would otherwise carry ads over from an earlier test in the same JVM.
        BaseActivity.lstServerAds = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down frees port 80 so that the next test's start can bind it again.
        BaseActivity.lstServerAds = new ArrayList<>();
        server.shutdown();
    }

    @Test
    public void dashboardKeepsServerAdsAndCompletes() throws Exception {
        View rlAds = openDashboardAndTakeAdRequest();
        // Two ads are sent, so the list must hold both in the order the server gave them.
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"data\":["
                + "{\"appName\":\"Notes\",\"appLogo\":\"n.png\",\"appLink\":\"market://details?id=n\"},"
                + "{\"appName\":\"Mail\",\"appLogo\":\"m.png\",\"appLink\":\"market://details?id=m\"}]}"));
        // The reply is handled off the main thread, so the result reaches rlAds only once the
        // looper is drained.
        waitUntilVisible(rlAds);
        assertEquals(View.VISIBLE, rlAds.getVisibility());
        assertEquals(2, BaseActivity.lstServerAds.size());
        assertEquals("Notes", BaseActivity.lstServerAds.get(0).getAppName());
        assertEquals("market://details?id=m", BaseActivity.lstServerAds.get(1).getAppLink());
    }

    @Test
    public void serverErrorKeepsEarlierAdsAndStillCompletes() throws Exception {
        // A mutable list with one ad, so the test can show that a failed fetch neither replaces
        // the list nor changes its contents.
        List<AdsOfThisCategory> kept = new ArrayList<>(Arrays.asList(ad("Notes", "market://details?id=n")));
        BaseActivity.lstServerAds = kept;
        View rlAds = openDashboardAndTakeAdRequest();
        server.enqueue(new MockResponse().setResponseCode(500));
        waitUntilVisible(rlAds);
        assertEquals(View.VISIBLE, rlAds.getVisibility());
        // The same object with its size still 1 means the 500 reply left the earlier ads as they
        // were, while the screen still finished (rlAds visible).
        assertSame(kept, BaseActivity.lstServerAds);
        assertEquals(1, kept.size());
    }

    @Test
    public void exitScreenShowsKeptAdsAndOpensTappedOne() {
        // Three ads fill slots 1 to 3, so slot 4 must stay hidden; the third has an https link to
        // show that non-market links open too.
        BaseActivity.lstServerAds = Arrays.asList(ad("Notes", "market://details?id=n"),
                ad("Gallery", "market://details?id=g"), ad("Mail", "https://example.org/mail"));
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals("Notes", ((TextView) activity.findViewById(R.id.tvAds1)).getText().toString());
        assertEquals("Mail", ((TextView) activity.findViewById(R.id.tvAds3)).getText().toString());
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.llAds3).isShown());
        assertFalse(activity.findViewById(R.id.llAds4).isShown());
        assertTrue(activity.findViewById(R.id.rlAdLayout).isShown());
        assertEquals("market://details?id=n", click(activity, R.id.llAds1).getDataString());
        Intent third = click(activity, R.id.llAds3);
        assertEquals(Intent.ACTION_VIEW, third.getAction());
        assertEquals("https://example.org/mail", third.getDataString());
    }

    @Test
    public void exitWithoutAdsHidesAdAreaAndButtonsLeaveStayOrShowPolicy() {
        // setUp left the ad list empty, so the whole ad area is GONE.
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, yes.findViewById(R.id.rlAdLayout).getVisibility());
        click(yes, R.id.btnYes);
        assertTrue(yes.isFinishing());
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // No button starts an activity, yet the screen still finishes.
        assertNull(click(no, R.id.btnNo));
        assertTrue(no.isFinishing());
        ExitActivity policy = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(PrivacyPolicyActivity.class.getName(), click(policy, R.id.rlPolicy).getComponent().getClassName());
    }

    private View openDashboardAndTakeAdRequest() throws Exception {
        // Binding fails if port 80 is already taken or cannot be opened by the test process.
        server.start(InetAddress.getByName("127.0.0.1"), 80);
        // Sticky, so the dashboard can read it with a null receiver; the temperature is in tenths
        // of a degree Celsius, so 325 means 32.5 °C.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB of total memory and 1L << 30 is 1 GiB free.
        info.totalMem = 4L << 30;
        info.availMem = 1L << 30;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // 1000 blocks in all, with 400 free and 400 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        View rlAds = Robolectric.buildActivity(BoostMemoryActivity.class).setup().get().findViewById(R.id.rlAds);
        // takeRequest gives null after 10 s without a request, and getPath then throws, which
        // fails the test. The reply is not queued yet, so the app's call stays waiting on the
        // server while rlAds is checked and consent is set.
        assertEquals("/app/getAds?appKey=" + ctx.getPackageName(), server.takeRequest(10, TimeUnit.SECONDS).getPath());
        assertEquals(View.GONE, rlAds.getVisibility());
        AppPref.getInstance(ctx).setValue("ADS_CONSENT_SET_KEY", true);
        return rlAds;
    }

    private static void waitUntilVisible(View view) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; on timeout it returns quietly and the caller's
        // visibility assert fails.
        for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Removes the Intent from Robolectric's queue, so each call sees only the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AdsOfThisCategory ad(String name, String link) {
        // Goes through Gson so the fields are set as from a server reply; name and link are pasted
        // in unescaped and must not contain quotes.
        return new Gson().fromJson("{\"appName\":\"" + name + "\",\"appLogo\":\"logo.png\",\"appLink\":\"" + link + "\"}",
                AdsOfThisCategory.class);
    }
}
