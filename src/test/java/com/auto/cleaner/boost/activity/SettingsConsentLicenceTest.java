package com.auto.cleaner.boost.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import com.auto.cleaner.boost.R;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings links, the consent screen against the consent server stand-in (port 8081) and the licence page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsConsentLicenceTest {
    /**
     * Robolectric starts any Intent by default without checking for a handler, so Rate Us records
     * this market link.
     */
    private static final String STORE = "market://details?id=com.auto.cleaner.boost";
    private final MockWebServer server = new MockWebServer();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void settingsOpensPolicyLicencesAndStorePage() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(PrivacyPolicyActivity.class.getName(), click(activity, R.id.tvPrivacyPolicy).getComponent().getClassName());
        assertEquals(LicenseDetailActivity.class.getName(), click(activity, R.id.tvLicenses).getComponent().getClassName());
        Intent store = click(activity, R.id.tvRateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    @Test
    public void rateUsFallsBackToWebStoreWithoutStoreApp() {
        String web = "https://play.google.com/store/apps/details?id=com.auto.cleaner.boost";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registers a handler only for the https page; the market link gets none.
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, starting an Intent that has no handler throws
        // ActivityNotFoundException, so the market link fails and the screen's fallback to the web
        // page is what gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(web, click(activity, R.id.tvRateUs).getDataString());
    }

    @Test
    public void policyFromServerAndAgreeFromSplashStoresPostsAndOpensDashboard() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 8081);
        // The first reply is the policy with HTML tags and the second answers the consent POST;
        // MockWebServer hands them out in this order.
        server.enqueue(new MockResponse().setBody("{\"privacyPolicy\":\"<b>Policy</b> text\"}"));
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        // fromSplash=true is what sends Agree on to the dashboard.
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                new Intent(ctx, PrivacyPolicyActivity.class).putExtra("fromSplash", true)).setup().get();
        // The package name goes along as a query parameter.
        assertEquals("/consent/privacy-policy?packageName=com.auto.cleaner.boost", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        // "<b>Policy</b> text" is shown as "Policy text", so the tags are rendered rather than
        // printed.
        assertEquals("Policy text", waitForPolicy(activity));
        Intent next = click(activity, R.id.btnAgree);
        assertTrue(prefs().getBoolean("ADS_CONSENT_SET_KEY", false));
        assertPosted(true);
        assertEquals(BoostMemoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLoadErrorShowsNoticeAndDisagreeStoresAnswerAndJustCloses() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 8081);
        // The policy load fails; the second reply is still needed for the Disagree POST.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"status\":true}"));
        // Without the fromSplash extra, the answer only closes the screen.
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // Removes the failed GET from the queue so that assertPosted gets the POST.
        server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(waitForPolicy(activity).startsWith("The privacy policy could not be loaded"));
        assertNull(click(activity, R.id.btnDisagree));
        // The key is true after Disagree as well, so it records that an answer was given, not
        // which one.
        assertTrue(prefs().getBoolean("ADS_CONSENT_SET_KEY", false));
        assertPosted(false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licencePageLoadsBundledLicences() throws Exception {
        Activity activity = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();
        WebView wvAll = activity.findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/licenses.html", shadowOf(wvAll).getLastLoadedUrl());
        // open throws if the asset is missing, and read returning -1 would mean it is empty.
        try (InputStream in = ctx.getAssets().open("licenses.html")) {
            assertTrue(in.read() != -1);
        }
    }

    private void assertPosted(boolean agree) throws InterruptedException {
        // Returns null after 10 s with no request, which makes the next line throw and fails the
        // test.
        RecordedRequest post = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", post.getMethod());
        assertEquals("/consent/policy-button", post.getPath());
        JsonObject body = new Gson().fromJson(post.getBody().readUtf8(), JsonObject.class);
        assertEquals("com.auto.cleaner.boost", body.get("packageName").getAsString());
        assertEquals(agree, body.get("isAgree").getAsBoolean());
    }

    private static String waitForPolicy(Activity activity) throws InterruptedException {
        TextView tvPolicy = activity.findViewById(R.id.tvPolicy);
        String loading = activity.getString(R.string.loading);
        // At most 500 rounds of 20 ms; contentEquals compares the displayed CharSequence, which
        // may be styled, with the plain loading string.
        for (int i = 0; i < 500 && loading.contentEquals(tvPolicy.getText()); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return tvPolicy.getText().toString();
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
