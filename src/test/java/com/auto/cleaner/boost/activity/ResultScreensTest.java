/*
 * Tests for the screens shown after a clean or boost. afterAnimation starts AnnimationActivity
 * with the given extras, advances two seconds, checks that it finished and started ResultActivity,
 * and returns that intent so the test can build the result screen. The third test seeds the
 * activity manager's running services, runs SortcutActivity, then opens DoneActivity with the
 * count it passes on.
 */
package com.auto.cleaner.boost.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.utils.StaticUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Result screens: the animation hand-off, ResultActivity, the boost shortcut and DoneActivity. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This resource string is used as an extra key.
     */
    private final String intentId = context.getString(R.string.intent_id);

    private Intent afterAnimation(Intent extras) {
        AnnimationActivity animation = Robolectric.buildActivity(AnnimationActivity.class,
                extras.setClass(context, AnnimationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(animation.isFinishing());
        Intent next = shadowOf(animation).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void animationHandsExtrasToResultWhichShowsThemAndGoesBack() {
        // A junk result (CALLED_FROM 3) with count 4 and "2 KB" cleared gives the title "2 KB junk
        // cleaned" and the detail "4 files".
        Intent next = afterAnimation(new Intent().putExtra(StaticUtils.CALLED_FROM, 3)
                .putExtra("count", 4).putExtra(StaticUtils.DATA_CLEARED, "2 KB").putExtra(intentId, 1));
        ResultActivity junk = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals("2 KB junk cleaned", text(junk, R.id.tvResultTitle));
        assertEquals("4 files", text(junk, R.id.tvResultDetail));
        // Done finishes the result screen and returns to the dashboard.
        junk.findViewById(R.id.btnDone).performClick();
        assertTrue(junk.isFinishing());
        assertEquals(BoostMemoryActivity.class.getName(),
                shadowOf(junk).getNextStartedActivity().getComponent().getClassName());

        // A booster result (CALLED_FROM 1) with count 3 reads "3 apps stopped"; back on that
        // screen finishes it without starting another.
        next = afterAnimation(new Intent().putExtra(StaticUtils.CALLED_FROM, 1).putExtra("count", 3));
        ResultActivity booster = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals("3 apps stopped", text(booster, R.id.tvResultTitle));
        booster.onBackPressed();
        assertTrue(booster.isFinishing());
        assertNull(shadowOf(booster).getNextStartedActivity());
    }

    @Test
    public void leavingAnimationEarlyOpensNoResult() {
        ActivityController<AnnimationActivity> controller = Robolectric.buildActivity(AnnimationActivity.class,
                new Intent(context, AnnimationActivity.class).putExtra(StaticUtils.CALLED_FROM, 5)).setup();
        // The screen is destroyed before its two-second delay, and even after three seconds no
        // result screen is started.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void shortcutKillsBackgroundPackagesOnceAndDoneShowsCount() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        // "com.example.one" appears twice and two system packages are included; the expected count
        // of 2 means each package is handled once and the system ones are skipped.
        for (String pkg : new String[] {"com.example.one", "com.example.two", "com.example.one",
                "com.android.systemui", "com.android.launcher3"}) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(pkg, pkg + ".Svc");
            services.add(info);
        }
        shadowOf(am).setServices(services);

        SortcutActivity shortcut = Robolectric.buildActivity(SortcutActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        // Robolectric records the last package passed to killBackgroundProcesses, so the last one
        // killed is "com.example.two", after the duplicate.
        assertEquals("com.example.two", shadowOf(am).getBackgroundPackage());
        Intent done = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra("Count", 0));

        DoneActivity doneActivity = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        String shown = ((TextView) doneActivity.findViewById(R.id.tvAppClear)).getText().toString();
        // DoneActivity shows the passed count at the start of its message.
        assertTrue(shown, shown.startsWith("2 Cache File Deleted"));
    }
}
