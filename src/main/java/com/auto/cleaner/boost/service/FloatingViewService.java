/*
 * Puts a non-focusable overlay at the top of the screen that shows the icons of the apps chosen
 * for stopping. onCreate reads the chosen packages from the "appSelected" preference, builds a
 * horizontal list over them and adds the view to the WindowManager. onDestroy removes the view.
 * The list is read once, so a later change to the preference shows only after the service is
 * created again.
 */
package com.auto.cleaner.boost.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.SelectedappListAdapter;
import com.auto.cleaner.boost.datalayers.model.AppDetails;
import com.auto.cleaner.boost.datalayers.storage.AppPref;

import java.util.ArrayList;

/**
 * While PowerBoosterActivity stops apps, shows their icons in a strip at the top of the screen,
 * above the system details pages.
 */
public class FloatingViewService extends Service {

    private WindowManager windowManager;
    private View floatingView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_view, null);
        RecyclerView rvSelectedApps = floatingView.findViewById(R.id.rvSelectedApps);
        rvSelectedApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectedApps.setAdapter(new SelectedappListAdapter(getSelectedApps(), this));

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps key input away from the strip and lets touches outside it reach
        // the windows beneath, so the pages behind stay usable.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Fails without the draw-over-other-apps permission; the run then goes on without the strip.
        try {
            windowManager.addView(floatingView, params);
        } catch (Exception ignored) {
        }
    }

    /**
     * "appSelected" is a comma-terminated list such as "a.b,c.d,". An empty value splits into one
     * empty name, which is skipped.
     */
    private ArrayList<AppDetails> getSelectedApps() {
        ArrayList<AppDetails> lstSelectedApps = new ArrayList<>();
        // For example, "a.b,,c.d," splits into "a.b", "" and "c.d", because split drops only
        // trailing empty strings. The empty middle name is then skipped.
        for (String packageName : AppPref.getInstance(this).getValue("appSelected", "").split(",")) {
            if (!packageName.isEmpty()) {
                lstSelectedApps.add(new AppDetails(packageName));
            }
        }
        return lstSelectedApps;
    }

    @Override
    public void onDestroy() {
        // Throws if the view was never added.
        try {
            windowManager.removeView(floatingView);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started and stopped.
        return null;
    }
}
