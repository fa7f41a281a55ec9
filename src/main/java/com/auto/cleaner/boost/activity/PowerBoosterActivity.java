/*
 * Lists the user-installed apps that are still running, lets the user tick some, and then opens
 * each ticked app's system details screen in turn so that the accessibility service can act on it.
 * A background task fills the shared app list, and the adapter reports each tick back through
 * isSelected. The Boost click checks overlay and accessibility access, saves the chosen package
 * names, starts the floating service and opens the first details screen. Each FORSTOP broadcast
 * then either schedules the next screen or, once all are opened or the run was interrupted, drops
 * the handled rows and moves to the result screen. The counter, the selection list and the static
 * flags are shared by these callbacks, so the order of calls matters.
 */
package com.auto.cleaner.boost.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.BoostAppsAdapter;
import com.auto.cleaner.boost.datalayers.model.AppData;
import com.auto.cleaner.boost.datalayers.model.AppListManager;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.service.CleanerAccessibilityService;
import com.auto.cleaner.boost.service.FloatingViewService;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.HomeWatcher;
import com.auto.cleaner.boost.utils.PopUtils;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.auto.cleaner.boost.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PowerBoosterActivity extends BaseActivity implements BoostAppsAdapter.Checked, Complete {

    /**
     * Static and volatile, set to true by a Home or Back press during a run and read by the
     * receiver and onResume; while true, the chain stops and the user is sent to the result
     * screen.
     */
    public static volatile boolean isServiceInterrupted = false;
    /**
     * Running tally of ticked rows, changed by isSelected and selectAllCheckBoxes and compared
     * with the list size to decide the select-all box state; resetAllGlobals sets it back to zero.
     */
    public static int selectedApps; // Total Selected Apps....
    /**
     * True from the start of a run until the receiver sees it end.
     */
    boolean isServiceStarted = false;
    BoostAppsAdapter boostAppsAdapter;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.cbSelectAll)
    AppCompatCheckBox cbSelectAll;
    @BindView(R.id.cvToolbar)
    CardView cvToolbar;
    @BindView(R.id.ivPowerBooster)
    ImageView ivPowerBooster;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvSize)
    AppCompatTextView tvSize;
    @BindView(R.id.tvBoost)
    AppCompatTextView tvBoost;
    @BindView(R.id.cvPower)
    CardView cvPower;
    @BindView(R.id.rvBooster)
    CustomRecyclerView rvBooster;
    @BindView(R.id.ivEmptyImage)
    ImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlPowerBooster)
    RelativeLayout rlPowerBooster;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Request code used when opening the system accessibility settings.
     */
    private final int ACCESSIBILITY_REQUEST_CODE = 64;
    private AppListManager appListManager;
    /**
     * Index of the next app in lstToBeForceStopped to open, incremented after each launch. With 3
     * apps selected, screens open at indexes 0, 1 and 2, and count ends at 3, which equals the
     * size, so the receiver treats the run as finished.
     */
    private int count = 0;
    /**
     * The background task replaces this reference outright, so the adapter only sees the new list
     * once onPostExecute passes it to updateList.
     */
    private List<AppData> lstTotalFetchedAppsDetails = new ArrayList<>();
    /**
     * Rebuilt from the ticked rows on every Boost click.
     */
    private List<AppData> lstToBeForceStopped = new ArrayList<>();
    private HomeWatcher mHomeWatcher;
    /**
     * Stays 0 when the extra is absent and becomes -1 when the extra exists but holds no int; a
     * value of 1 makes Back open BoostMemoryActivity.
     */
    private int intentId;
    /**
     * True when the screen was launched with the intent id extra; finishActivity then forwards
     * that extra and keeps this activity instead of calling finish().
     */
    boolean isOutside;

    /**
     * Held in a field so that isSelected can detach it and attach it again around a programmatic
     * setChecked.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            selectAllCheckBoxes(isChecked);
        }
    };

    @Override
    protected Integer getLayoutId() {

        return R.layout.activity_power_booster;
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    /**
     * The adapter must exist before the fetch task runs, because onPostExecute calls updateList on
     * it, and the receiver is registered before any run can send FORSTOP.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }
        getBundle();
        AdUtils.displayBanner(rlAds, this);
        AdUtils.loadInterstitial(this);
        isOutside = getIntent().hasExtra(getString(R.string.intent_id));
        // Clears the static flag, which a previous instance may have left set to true.
        isServiceInterrupted = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StaticUtils.FORSTOP);
        registerReceiver(forstopBroadcastReceiver, intentFilter);
        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
        appListManager = new AppListManager(PowerBoosterActivity.this);
        initHomeWatcher();
        setAdapter();
        new FetchAppsAsyncTask(PowerBoosterActivity.this).execute();

    }

    private void getBundle() {
        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            intentId = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }
    }


    private void setAdapter() {
        boostAppsAdapter = new BoostAppsAdapter(lstTotalFetchedAppsDetails, this, 1, this);
        RecyclerView.LayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
        rvBooster.setLayoutManager(mlayoutmanager);
        rvBooster.setHasFixedSize(true);
        rvBooster.setEmptyView(llEmptyViewMain);
        rvBooster.setAdapter(boostAppsAdapter);
        rvBooster.setEmptyData(getString(R.string.message_empty_folder), false);

    }


    /**
     * A short or long Home press marks the run as interrupted and stops watching, so that onResume
     * ends the run when the user returns; watching starts only when a run begins in onViewClicked.
     */
    private void initHomeWatcher() {

        mHomeWatcher = new HomeWatcher(PowerBoosterActivity.this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                try {
                    isServiceInterrupted = true;
                    mHomeWatcher.stopWatch();
                } catch (Exception e) {
                }
            }


            @Override
            public void onHomeLongPressed() {
                try {
                    isServiceInterrupted = true;
                    mHomeWatcher.stopWatch();
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Checks permissions in a fixed order: overlay first on M and above, then accessibility. A run
     * starts only when both are granted. The ticked package names are joined with a trailing
     * comma, for example "a.b,c.d,". Ten or more picks go through a confirmation dialog first,
     * while fewer start at once. Both paths store the names under "appSelected", reset count,
     * start the floating service if it is not already running, and open the first details screen.
     */
    @OnClick(R.id.tvBoost)
    public void onViewClicked() {

        ///M+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            PopUtils.showDrawOverOtherPermissionDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                }
            });
        } else {
            // When Accessibility is turned off:
            if (!StaticUtils.isAccessibilitySettingsOn(getApplicationContext())) {
                PopUtils.showAccessibilityPermissionDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        startActivityForResult(intent, ACCESSIBILITY_REQUEST_CODE);
                    }
                });
            } else {
                try {
                    // Starting the watcher here means a Home press counts as an interruption only
                    // while a run is under way.
                    mHomeWatcher.startWatch();
                } catch (Exception e) {
                }

                //**Get Selected Apps Detail**//
                lstToBeForceStopped.clear();
                String appNamesTobeForceStopped = "";

                for (int i = 0; i < lstTotalFetchedAppsDetails.size(); i++) {
                    AppData mAppData = lstTotalFetchedAppsDetails.get(i);
                    if (mAppData.isChecked()) {
                        appNamesTobeForceStopped = appNamesTobeForceStopped + mAppData.getPackageName() + ",";
                        lstToBeForceStopped.add(mAppData);
                    }
                }

                // An empty selection shows a toast and starts nothing, so
                // callActivityResultForForceStop is never reached with an empty list.
                if (lstToBeForceStopped.size() == 0) {
                    Toast.makeText(PowerBoosterActivity.this, R.string.please_select_app_first, Toast.LENGTH_SHORT).show();
                } else {
                    if (lstToBeForceStopped.size() >= 10) {

                        // Copied into a final local so the anonymous click listener can capture
                        // it.
                        final String finalAppnames = appNamesTobeForceStopped;
                        PopUtils.showIfAppsAreMoreDialog(PowerBoosterActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AppPref.getInstance(getApplicationContext()).setValue("appSelected", finalAppnames);
                                count = 0;
                                if (!isMyServiceRunning(FloatingViewService.class)) {
                                    initializeView();
                                }
                                isServiceStarted = true;
                                callActivityResultForForceStop();
                            }
                        });
                    } else {
                        //**Pass Selected Detail In Spref**//
                        AppPref.getInstance(getApplicationContext()).setValue("appSelected", appNamesTobeForceStopped);
                        count = 0;
                        if (!isMyServiceRunning(FloatingViewService.class)) {
                            initializeView();
                        }
                        isServiceStarted = true;
                        callActivityResultForForceStop();
                    }
                }
            }
        }


    }

    @Override
    protected void onDestroy() {

        // Clears the service flag and releases the receiver. The watcher may still be active if no
        // Home press stopped it, so it is stopped inside a try block.
        CleanerAccessibilityService.isCalledForForceStop = false;
        unregisterReceiver(forstopBroadcastReceiver);
        // The watcher may still be registered when no Home press stopped it.
        try {
            mHomeWatcher.stopWatch();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Runs on each FORSTOP broadcast. While count is below the selection size and the run is not
     * interrupted, it opens the next details screen after 500 ms. Otherwise it ends the run
     * through forceStopCompleted.
     */
    BroadcastReceiver forstopBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (count != lstToBeForceStopped.size() && !isServiceInterrupted) {
                if (!isServiceInterrupted) {
                    handler.postDelayed(runnable, 500);                        // Call Back TO check For Clear Status
                } else {
                    handler.removeCallbacks(runnable);
                }
            } else {
                isServiceStarted = false;
                forceStopCompleted(); // Sending Values to Result Activity
            }
        }
    };

    /**
     * Created during field initialisation on the main thread, so the posted runnable runs on the
     * main looper.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            callActivityResultForForceStop();
        }
    };

    /**
     * Clears both flags, stops the services after a one-second delay, removes rows whose app name
     * matches a selected app, refreshes the adapter and moves to the result screen with the
     * current count.
     */
    private void forceStopCompleted() {

        // Stopping Service
        CleanerAccessibilityService.isCalledForForceStop = false;
        isServiceInterrupted = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopServices();
            }
        }, 1000);

        // Removing Clear Apps:

        for (int k = 0; k < lstTotalFetchedAppsDetails.size(); k++) {
            for (int j = 0; j < lstToBeForceStopped.size(); j++) {

                // Rows are matched by app name, not by package name.
                if (lstTotalFetchedAppsDetails.get(k).getAppName().equals(lstToBeForceStopped.get(j).getAppName())) {
                    lstTotalFetchedAppsDetails.remove(k);
                    boostAppsAdapter.notifyItemRemoved(k);
                }
            }
        }

        boostAppsAdapter.notifyItemRangeChanged(0, lstTotalFetchedAppsDetails.size());
        finishActivity();
    }

    /**
     * Compares the class name of every running service the system reports with the given class.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void initializeView() {

        Intent intent = new Intent(PowerBoosterActivity.this, FloatingViewService.class);
        startService(intent);

    }

    /**
     * Shows a non-cancelable progress dialog while the list is fetched off the main thread.
     */
    private class FetchAppsAsyncTask extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        FetchAppsAsyncTask(Context mContext) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {

            // Runs on a worker thread and replaces the list reference, so the adapter keeps the
            // old list until onPostExecute.
            lstTotalFetchedAppsDetails = appListManager.getUserInstalledUnStoppedApps();
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {

            // Updating View...
            boostAppsAdapter.updateList(lstTotalFetchedAppsDetails);
            // With nothing to list, the select-all box is hidden.
            if (lstTotalFetchedAppsDetails.size() == 0)
                cbSelectAll.setVisibility(View.GONE);
            progressDialog.dismiss();

        }
    }

    /**
     * Sets the service flag, opens the details screen of the app at index count with no history,
     * animation or recents entry, and then advances count. The caller must ensure count is below
     * the selection size, which the receiver's check and the non-empty selection guarantee.
     */
    private void callActivityResultForForceStop() {
        CleanerAccessibilityService.isCalledForForceStop = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", lstToBeForceStopped.get(count).getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 100);
        count++;
    }


    /**
     * Sets every row to the same state and sets the tally to match. For 7 rows, checking the box
     * gives 7 and unchecking it gives 0.
     */
    public void selectAllCheckBoxes(boolean value) {

        for (AppData mAppsDetail : lstTotalFetchedAppsDetails) {
            mAppsDetail.setChecked(value);
        }
        // The tally follows, so a later single tick or untick counts from here.
        selectedApps = value ? lstTotalFetchedAppsDetails.size() : 0;
        boostAppsAdapter.notifyDataSetChanged();
    }

    /**
     * If Home was pressed during a run, returning here stops the services and goes straight to the
     * result screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CleanerAccessibilityService.isCalledForForceStop = false;
        if (isServiceInterrupted) {
            stopServices();
            finishActivity();
            isServiceInterrupted = false;
        }
    }

    /**
     * Resets the per-run counter and the shared tally.
     */
    private void resetAllGlobals() {
        count = 0;
        selectedApps = 0;
    }


    /**
     * Adjusts the tally, stores the row state, and sets the select-all box while its listener is
     * detached, so the change does not run selectAllCheckBoxes and overwrite every row. For
     * example, with 5 rows and 4 ticked, ticking the fifth makes the tally 5, which equals the
     * size, so the box becomes checked.
     */
    @Override
    public void isSelected(int position, boolean isChecked) {

        if (isChecked) {
            selectedApps++;
        } else {
            selectedApps--;
        }
        lstTotalFetchedAppsDetails.get(position).setChecked(isChecked);
        boostAppsAdapter.notifyDataSetChanged();
        cbSelectAll.setOnCheckedChangeListener(null);
        cbSelectAll.setChecked(lstTotalFetchedAppsDetails.size() == selectedApps);
        cbSelectAll.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    /**
     * Reloads the banner and interstitial when the callback returned by getCallBack fires.
     */
    @Override
    public void onComplete() {
        AdUtils.displayBanner(rlAds, this);
        AdUtils.loadInterstitial(this);
    }

    /**
     * If the floating service is running, Back counts as an interruption and jumps to results,
     * which then lead back to BoostMemoryActivity themselves. The interstitial is shown either way.
     */
    @Override
    public void onBackPressed() {
        if (isMyServiceRunning(FloatingViewService.class)) {
            isServiceInterrupted = true;
            stopServices();
            CleanerAccessibilityService.isCalledForForceStop = false;
            finishActivity();
        }
        // If a run was just interrupted above, the flag is now true, so this takes the else path
        // and only the interstitial is shown.
        if (intentId == 1 && !isServiceInterrupted) {
            Intent intent = new Intent(PowerBoosterActivity.this, BoostMemoryActivity.class);
            startActivity(intent);
            AdUtils.displayInterstitial(this);
        } else {
            AdUtils.displayInterstitial(this);
        }
        super.onBackPressed();
    }

    /**
     * Puts count into the extras as both a string and an int before resetAllGlobals zeroes it.
     * When launched from outside, the intent id extra is forwarded and this activity is not
     * finished.
     */
    private void finishActivity() {

        Intent intentResultActivity = new Intent(PowerBoosterActivity.this, ResultActivity.class);
        intentResultActivity.putExtra(StaticUtils.CALLED_FROM, 1);
        intentResultActivity.putExtra(StaticUtils.DATA_CLEARED, String.valueOf(count));
        intentResultActivity.putExtra("count", count);
        intentResultActivity.putExtra("isAppstart", true);
        resetAllGlobals();

        if (isOutside) {
            intentResultActivity.putExtra(getString(R.string.intent_id), 1);
            navigateToDifferentScreen(intentResultActivity);
        } else {
            navigateToDifferentScreen(intentResultActivity);
            finish();
        }
    }
}
