package com.auto.cleaner.boost.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;

import java.util.HashSet;
import java.util.Set;

/**
 * Target of the home screen shortcut: kills background processes at once and shows how many on
 * DoneActivity.
 */
public class SortcutActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_annimation;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, DoneActivity.class);
        intent.putExtra("Count", killBackGroundProcess());
        navigateToDifferentScreen(intent);
        finish();
    }

    /**
     * Same rule as AlaramReceiver: packages whose name contains "ui" or "launcher" are spared.
     * Returns the number of packages killed; a package with several services counts once.
     */
    private int killBackGroundProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Set<String> killedPackages = new HashSet<>();
        for (ActivityManager.RunningServiceInfo processInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String packageName = processInfo.service.getPackageName();
            if (!packageName.contains("ui") && !packageName.contains("launcher") && killedPackages.add(packageName)) {
                activityManager.killBackgroundProcesses(packageName);
            }
        }
        return killedPackages.size();
    }
}
