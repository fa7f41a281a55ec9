/*
 * Feeds CleanerAccessibilityService hand-built TYPE_WINDOW_STATE_CHANGED events whose class name
 * gives a Settings window and whose source is a small AccessibilityNodeInfo tree. Each test then
 * checks which nodes were clicked, which broadcasts were sent and which global actions ran. The
 * static flags isCalledForForceStop and isCalledForClearCache choose the run, so setUp clears both
 * before each test. ShadowSearchableNode lets the service's id and text searches walk the built
 * tree. Every node from node() records its id in clicked when it gets ACTION_CLICK.
 */
package com.auto.cleaner.boost.service;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.auto.cleaner.boost.utils.StaticUtils;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

/** CleanerAccessibilityService walking the Settings windows of the force-stop and clear-cache runs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleanerAccessibilityServiceTest.ShadowSearchableNode.class)
public class CleanerAccessibilityServiceTest {

    /**
     * Window class names used as each event's class name to say which screen is showing.
     */
    private static final String DETAILS = "com.android.settings.applications.InstalledAppDetailsTop";
    private static final String FORCE_STOP_ID = "com.android.settings:id/force_stop_button";
    private static final String DIALOG = "android.app.AlertDialog";
    private static final String SUB_SETTINGS = "com.android.settings.SubSettings";

    /**
     * Ids of clicked nodes in click order; a node with a null id adds null.
     */
    private final List<String> clicked = new ArrayList<>();
    private CleanerAccessibilityService service;

    /** Stands in for the system-side node search, which Robolectric leaves empty: searches the built tree. */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowSearchableNode extends ShadowAccessibilityNodeInfo {
        /**
         * The node this shadow belongs to, where searches start.
         */
        @RealObject private AccessibilityNodeInfo real;

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Exact match on resource id over the node and all its descendants.
            return collect(real, n -> id.equals(n.getViewIdResourceName()), new ArrayList<>());
        }

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Case-insensitive substring match, so "cached data" finds "Cached data"; nodes
            // without text never match.
            return collect(real, n -> n.getText() != null
                    && n.getText().toString().toLowerCase().contains(text.toLowerCase()), new ArrayList<>());
        }

        private static List<AccessibilityNodeInfo> collect(AccessibilityNodeInfo n,
                Predicate<AccessibilityNodeInfo> match, List<AccessibilityNodeInfo> out) {
            // Pre-order: a node comes before its children, and the start node itself can match.
            if (match.test(n)) out.add(n);
            for (int i = 0; i < n.getChildCount(); i++) collect(n.getChild(i), match, out);
            return out;
        }
    }

    @Before
    public void setUp() {
        // Static flags outlive a test, so an earlier run's state must not leak in.
        CleanerAccessibilityService.isCalledForForceStop = false;
        CleanerAccessibilityService.isCalledForClearCache = false;
        // Creates the service and runs its onCreate.
        service = Robolectric.setupService(CleanerAccessibilityService.class);
    }

    @Test
    public void forceStopRunClicksForceStopThenOkThenReportsBack() {
        CleanerAccessibilityService.isCalledForForceStop = true;
        // Kept so that the second visit to the details window shows the same tree.
        AccessibilityNodeInfo details = root(node(Button.class, FORCE_STOP_ID, "Force stop", true));

        send(DETAILS, details);
        send(DIALOG, root(node(Button.class, "android:id/button1", "OK", true)));
        assertEquals(List.of(FORCE_STOP_ID, "android:id/button1"), clicked);
        // After OK, nothing has been broadcast and the flag is still set, so the run is not over
        // yet.
        assertTrue(broadcasts().isEmpty());
        assertTrue(CleanerAccessibilityService.isCalledForForceStop);

        // The second visit to the details window ends the run without another click.
        send(DETAILS, details);
        assertEquals(2, clicked.size());
        assertForceStopRunReported();
    }

    @Test
    public void forceStopRunEndsAndStillReportsWhenButtonIsDisabled() {
        CleanerAccessibilityService.isCalledForForceStop = true;
        AccessibilityNodeInfo button = node(Button.class, FORCE_STOP_ID, "Force stop", true);
        // A disabled button is not clicked, yet the run still ends and reports.
        button.setEnabled(false);

        send(DETAILS, root(button));

        assertTrue(clicked.isEmpty());
        assertForceStopRunReported();
    }

    @Test
    public void forceStopRunEndsAndStillReportsWhenEventHasNoSource() {
        CleanerAccessibilityService.isCalledForForceStop = true;

        // An event without a source still ends the run and reports it.
        send(DETAILS, null);

        assertForceStopRunReported();
    }

    @Test
    public void clearCacheRunClicksTheRowOfCachedData() {
        CleanerAccessibilityService.isCalledForClearCache = true;
        // The clickable row that holds the "Cached data" text is clicked, not the text node; the
        // "Storage" label is left alone.
        send(SUB_SETTINGS, root(node(TextView.class, null, "Storage", false), cachedDataRow()));

        assertEquals(List.of("row"), clicked);
        assertTrue(CleanerAccessibilityService.isCalledForClearCache);
        // The run stays flagged and does not go back after the click.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    @Test
    public void clearCacheRunWithoutCachedDataEntryEndsAndGoesBack() {
        CleanerAccessibilityService.isCalledForClearCache = true;

        send(SUB_SETTINGS, root(node(TextView.class, null, "Apps", false)));
        // Advances the main looper clock by one second, so work posted with a delay within that
        // time runs before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(clicked.isEmpty());
        assertFalse(CleanerAccessibilityService.isCalledForClearCache);
        assertEquals(List.of(GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void noRunFlaggedClicksNothing() {
        // Both flags are false, so every window must be ignored.
        send(DETAILS, root(node(Button.class, FORCE_STOP_ID, "Force stop", true)));
        send(DIALOG, root(node(Button.class, "android:id/button1", "OK", true)));
        send(SUB_SETTINGS, root(cachedDataRow()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(clicked.isEmpty());
        assertTrue(broadcasts().isEmpty());
        assertTrue(shadowOf(service).getGlobalActionsPerformed().isEmpty());
    }

    private AccessibilityNodeInfo node(Class<?> cls, String id, String text, boolean clickable) {
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setClassName(cls.getName());
        n.setViewIdResourceName(id);
        n.setText(text);
        n.setEnabled(true);
        n.setClickable(clickable);
        // Returns true only for a click, and records the id; any other action returns false.
        shadowOf(n).setOnPerformActionListener((action, args) ->
                action == AccessibilityNodeInfo.ACTION_CLICK && clicked.add(id));
        return n;
    }

    private AccessibilityNodeInfo cachedDataRow() {
        AccessibilityNodeInfo row = node(LinearLayout.class, "row", null, true);
        shadowOf(row).addChild(node(TextView.class, null, "Cached data", false));
        return row;
    }

    private AccessibilityNodeInfo root(AccessibilityNodeInfo... children) {
        // The root is not clickable, so it never shows up in clicked.
        AccessibilityNodeInfo root = node(LinearLayout.class, "root", null, false);
        for (AccessibilityNodeInfo child : children) shadowOf(root).addChild(child);
        return root;
    }

    private void send(String windowClass, AccessibilityNodeInfo source) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(windowClass);
        // The source may be null, as in forceStopRunEndsAndStillReportsWhenEventHasNoSource.
        shadowOf(event).setSourceNode(source);
        // Called directly, so the service handles the event before send returns.
        service.onAccessibilityEvent(event);
    }

    private void assertForceStopRunReported() {
        // Exactly one broadcast, StaticUtils.FORSTOP, with the flag cleared and a single back
        // action.
        assertEquals(List.of(StaticUtils.FORSTOP), broadcasts());
        assertFalse(CleanerAccessibilityService.isCalledForForceStop);
        assertEquals(List.of(GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
    }

    private static List<String> broadcasts() {
        // Actions of every broadcast the application has sent during this test.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
    }
}
