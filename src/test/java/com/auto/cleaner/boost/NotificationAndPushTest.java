/*
 * Verifies the ongoing panel that NotificationService posts and the notifications FCMIntentService
 * builds from push messages. Panel tests inflate the posted RemoteViews and click each entry to
 * read the started intent. The network test shows the panel waiting for a ConnectionReceiver
 * broadcast. Push tests build RemoteMessage objects from raw bundles. Each test starts with the
 * app marked as in the background.
 */
package com.auto.cleaner.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.auto.cleaner.boost.activity.CacheCleanerActivity;
import com.auto.cleaner.boost.activity.ControllerActivty;
import com.auto.cleaner.boost.activity.JunkCleanerActivity;
import com.auto.cleaner.boost.activity.PowerBoosterActivity;
import com.auto.cleaner.boost.activity.SplashActivity;
import com.auto.cleaner.boost.application.BaseApplication;
import com.auto.cleaner.boost.notification.push.service.FCMIntentService;
import com.auto.cleaner.boost.notification.receiver.ConnectionReceiver;
import com.auto.cleaner.boost.notification.service.NotificationService;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Ongoing notification panel (NotificationService and its receivers) and Firebase push messages. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAndPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Before
    public void appInBackground() {
        // The flag is static, so it is set before every test rather than relying on its initial
        // value.
        BaseApplication.isAppWentToBg = true;
    }

    @Test
    public void panelEntriesOpenCleanersWithTheirIds() {
        Robolectric.buildService(NotificationService.class).create();
        idle();
        Notification panel = shadowOf(nm).getNotification(0);
        // FLAG_ONGOING_EVENT is a bit in flags, so it is masked out and compared with 0.
        assertTrue((panel.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.layout_notification_pannel, panel.contentView.getLayoutId());
        // apply() inflates the RemoteViews into real views with their click pending intents.
        // performClick then sends them, and the application shadow records the started activity.
        View view = panel.contentView.apply(app, new FrameLayout(app));
        int[] entries = {R.id.llJunkCleaner, R.id.llCacheCleaner, R.id.llPowerBooster};
        Class<?>[] screens = {JunkCleanerActivity.class, CacheCleanerActivity.class, PowerBoosterActivity.class};
        for (int i = 0; i < 3; i++) {
            view.findViewById(entries[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Entry ids count down: 3 - i gives 3 for junk, 2 for cache and 1 for power.
            assertEquals(3 - i, started.getIntExtra("intent_id", 0));
        }
    }

    @Test
    public void withoutNetworkPanelWaitsForConnectivityChange() {
        // The arguments are detailed state, type, subtype, availability and state: a Wi-Fi network
        // reported as disconnected.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        Robolectric.buildService(NotificationService.class).create();
        idle();
        // No panel is posted yet; instead a ConnectionReceiver is registered at runtime.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() instanceof ConnectionReceiver));

        // The status changes before the broadcast, so the receiver sees a connected network when
        // it runs on idle.
        shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(R.layout.layout_notification_pannel, shadowOf(nm).getNotification(0).contentView.getLayoutId());
    }

    @Test
    public void pushInBackgroundOpensSplashAndDataOnlyPushPostsNothing() {
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        // A data-only message posts no notification.
        service.onMessageReceived(message(false));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        service.onMessageReceived(message(true));
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        // The text comes from the data key "description", not from gcm.n.body's "Body".
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Details", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Posting the notification opens no activity by itself.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWhileAppIsShownOpensNoScreen() {
        Robolectric.buildActivity(ControllerActivty.class).setup();
        Robolectric.buildService(FCMIntentService.class).create().get().onMessageReceived(message(true));
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        // With the app shown, the content intent names no component, so tapping it opens no
        // particular screen.
        assertNull(shadowOf(posted.contentIntent).getSavedIntent().getComponent());
    }

    private static RemoteMessage message(boolean withNotification) {
        Bundle bundle = new Bundle();
        bundle.putString("description", "Details");
        bundle.putString("id", "7");
        // RemoteMessage reads its notification fields from the gcm.n.* keys; without them it has
        // no notification part.
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Title");
            bundle.putString("gcm.n.body", "Body");
        }
        return new RemoteMessage(bundle);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
