/*
 * Walks the app from its launch intent, screen by screen. Each activity is set up, given three
 * seconds of main-looper time and up to two seconds of real time for background answers, and then
 * has its texts printed before the intent it started is read. The walk ends on the first activity
 * that starts nothing, even after an Agree tap. Device figures are seeded before any activity
 * exists. The servers run only around launchApp and are stopped even if it throws.
 */
package com.auto.cleaner.boost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.auto.cleaner.boost.activity.BaseActivity;
import com.auto.cleaner.boost.datalayers.model.AdsOfThisCategory;
import com.auto.cleaner.boost.server.AdAndConsentServer;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * "Start the app" under Robolectric: launches the manifest's LAUNCHER activity and, as the system
 * would, each activity the shown one starts next, printing the texts on screen, until the app
 * waits for the user. On the first start that is the consent screen: the launcher then taps its
 * "Agree" as a user would, and goes on to the dashboard. The last screen is saved as a PNG
 * (-Dshot=path, default target/screenshot.png). Robolectric lacks some device facts the dashboard
 * reads; they are given here: the sticky battery broadcast, memory and storage figures. The ad
 * and consent servers are the stand-in from stubs/server, run on 127.0.0.1 for the launch
 * (src/test/resources/hosts points both server names here).
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Seeded before the first activity is built, so the first screen already reads these
        // figures.
        giveDeviceFacts(ctx);
        AdAndConsentServer server = new AdAndConsentServer(80, 8081);
        server.start();
        try {
            launchApp(ctx);
        } finally {
            // Stopped in finally so a failed launch doesn't leave the server running and its ports
            // bound.
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static void launchApp(Context ctx) throws Exception {
        // Null when the manifest declares no MAIN/LAUNCHER activity for this package.
        Intent next = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (next == null) throw new IllegalStateException("no LAUNCHER activity in manifest");
        Activity activity = null;
        while (next != null) {
            // The intent's component names the class to build; the unchecked cast assumes every
            // started intent targets an Activity.
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and making it visible.
            activity = Robolectric.buildActivity(cls, next).setup().get();
            // Robolectric's main looper is paused, so advancing its clock by three seconds runs
            // delayed posts such as screen timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            awaitServerAnswers();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + cls.getName());
            printTexts(root);
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // only once.
            next = shadowOf(activity).getNextStartedActivity();
            // getIdentifier returns 0 when the app has no btnAgree id at all, which skips the tap.
            int agree = activity.getResources().getIdentifier("btnAgree", "id", ctx.getPackageName());
            // The tap happens only when this screen started nothing itself and the button is in
            // its layout.
            if (next == null && agree != 0 && activity.findViewById(agree) != null) {
                System.out.println("== the user taps Agree");
                activity.findViewById(agree).performClick();
                // Whatever the tap starts becomes the next screen; if it starts nothing, the loop
                // ends.
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
        StringBuilder ads = new StringBuilder();
        // The separator is added only before the second and later names, giving e.g. "A, B".
        for (AdsOfThisCategory ad : BaseActivity.lstServerAds) {
            ads.append(ads.length() > 0 ? ", " : "").append(ad.getAppName());
        }
        System.out.println("== server ads kept for the exit screen: " + ads);
        // The loop runs at least once because next starts non-null, so activity is the last screen
        // built.
        View root = activity.getWindow().getDecorView();
        // The window size comes from the qualifiers: 360dp by 640dp at xhdpi, 2 px per dp, gives
        // 720 by 1280 px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("shot", "target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out);
    }

    /** The app's calls to the servers run on other threads: their answers reach the screen later. */
    private static void awaitServerAnswers() throws InterruptedException {
        // Forty rounds of 50 ms give up to two seconds of real time. The real sleep lets network
        // threads finish, and the idle after each round runs the results they posted to the main
        // looper.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void giveDeviceFacts(Context ctx) {
        // The broadcast is sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED returns
        // it. EXTRA_TEMPERATURE is in tenths of a degree Celsius: 312 is 31.2 °C.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4 << 30 is 4 GiB of total memory; 3 << 29 is 1.5 GiB available.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 3L << 29;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // The data directory reports 1,048,576 blocks, with 262,144 of them free and available,
        // one quarter.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    private static void printTexts(View v) {
        // isShown is false if this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!v.isShown()) return;
        // Buttons and other TextView subclasses are printed too; empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
