/*
 * Lists installed apps in three tabs and passes a tap on to the system: the uninstall prompt for a
 * user app, or the app's details page for a system app. selectedTab is shared state: showTab sets
 * it, onResume redraws it and onClick reads it to pick the intent. Each tab switch builds a fresh
 * AppListAdapter from AppListManager's list for that tab. This activity is passed in as the
 * Clickable that receives the taps.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.AppListAdapter;
import com.auto.cleaner.boost.datalayers.model.AppListManager;
import com.auto.cleaner.boost.interfaces.Complete;

/**
 * Three tabs of installed apps: user apps (uninstall), enabled system apps (disable) and disabled
 * system apps (enable). Disabling and enabling happen on the system details page of the app.
 */
public class AppManagerActivity extends BaseActivity implements AppListAdapter.Clickable {

    /**
     * Tab indexes; only their equality matters, and any value other than 1 or 2 falls into the
     * user list through showTab's default branch.
     */
    private static final int TAB_USER = 0;
    private static final int TAB_SYSTEM = 1;
    private static final int TAB_DISABLED = 2;

    AppCompatTextView tvUserApps;
    AppCompatTextView tvSystemApps;
    AppCompatTextView tvDisabledApps;
    RecyclerView rvAppList;
    private AppListManager appListManager;
    /**
     * Starts on the user tab, so the first onResume loads user apps.
     */
    private int selectedTab = TAB_USER;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_app_manager;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvUserApps = findViewById(R.id.tvUserApps);
        tvSystemApps = findViewById(R.id.tvSystemApps);
        tvDisabledApps = findViewById(R.id.tvDisabledApps);
        rvAppList = findViewById(R.id.rvAppList);
        // Created before any onResume, because showTab reads it on every resume.
        appListManager = new AppListManager(this);
        rvAppList.setLayoutManager(new LinearLayoutManager(this));
        tvUserApps.setOnClickListener(v -> showTab(TAB_USER));
        tvSystemApps.setOnClickListener(v -> showTab(TAB_SYSTEM));
        tvDisabledApps.setOnClickListener(v -> showTab(TAB_DISABLED));
    }

    /**
     * Reloads the tab when coming back from an uninstall or a details page, so the list shows the
     * apps' new state. The first load also happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showTab(selectedTab);
    }

    /**
     * Dims the other tabs and shows the apps of the chosen one.
     */
    private void showTab(int tab) {
        selectedTab = tab;
        // The selected tab is drawn at full opacity and the other two at half.
        tvUserApps.setAlpha(tab == TAB_USER ? 1f : 0.5f);
        tvSystemApps.setAlpha(tab == TAB_SYSTEM ? 1f : 0.5f);
        tvDisabledApps.setAlpha(tab == TAB_DISABLED ? 1f : 0.5f);
        AppListAdapter appListAdapter;
        switch (tab) {
            case TAB_SYSTEM:
                // The boolean pair differs per tab: true,true for user apps, false,true for
                // enabled system apps and false,false for disabled ones; AppListAdapter reads
                // them.
                appListAdapter = new AppListAdapter(appListManager.getSystemEnabledApps(), this, false, true, this);
                break;
            case TAB_DISABLED:
                appListAdapter = new AppListAdapter(appListManager.getDisabledApps(), this, false, false, this);
                break;
            default:
                appListAdapter = new AppListAdapter(appListManager.getUserInstalledAppsOnly(), this, true, true, this);
                break;
        }
        // Replacing the adapter drops the previous list, so every visit shows the current app
        // state.
        rvAppList.setAdapter(appListAdapter);
    }

    @Override
    public void onClick(int position, String path) {
        // Here path carries a package name, since it is placed after the package: scheme in both
        // branches.
        if (selectedTab == TAB_USER) {
            // The outcome of the uninstall prompt shows up when onResume reloads the tab.
            navigateToDifferentScreen(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + path)));
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Uri.fromParts builds a package:<name> URI, which is how the details screen is told
            // which app to show.
            intent.setData(Uri.fromParts("package", path, null));
            navigateToDifferentScreen(intent);
        }
    }
}
