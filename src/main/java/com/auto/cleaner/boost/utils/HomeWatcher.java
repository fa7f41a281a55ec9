/*
 * Wraps a receiver for the close-system-dialogs broadcast and turns its "reason" extra into
 * listener calls. The owner sets the listener first, then pairs startWatch with stopWatch on the
 * same Context.
 */
package com.auto.cleaner.boost.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports Home and Recent-apps presses, which the system announces as a close-system-dialogs
 * broadcast with the key in its "reason" extra.
 */
public class HomeWatcher {

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Other reasons, and a missing extra, match neither constant and are ignored. The
            // constant comes first in each test, so a null reason simply gives false.
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    /**
     * Must be set before startWatch.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, filter);
    }

    /**
     * Throws IllegalArgumentException if the watch is not started.
     */
    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }

    /**
     * The callbacks run on the main thread, because the receiver is registered without a handler.
     */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
