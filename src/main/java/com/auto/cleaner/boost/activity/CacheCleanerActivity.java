/*
 * Lists installed apps, asks the hidden PackageManager method getPackageSizeInfo (found by
 * reflection) for each app's cache size, and shows the apps with cache over a threshold, largest
 * first, under their total. A progress dialog covers the scan. Its dismissal runs onTaskCompleted,
 * which builds the visible list; the dismissal happens once the count of answered or failed
 * queries reaches the app count. Tapping clean first demands overlay and accessibility
 * permissions. It then covers the screen with a full-screen animated overlay, opens internal
 * storage settings and raises a static flag in CleanerAccessibilityService. Six seconds later a
 * handler opens ResultActivity, removes the overlay and lowers the flag.
 */
package com.auto.cleaner.boost.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.BoostAppsAdapter;
import com.auto.cleaner.boost.datalayers.model.AppData;
import com.auto.cleaner.boost.datalayers.model.AppListManager;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.service.CleanerAccessibilityService;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.PopUtils;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.auto.cleaner.boost.utils.view.CustomRecyclerView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * This activity is for clearing cache
 */
public class CacheCleanerActivity extends BaseActivity implements Complete {

    @BindView(R.id.cvToolbar)
    CardView cvToolbar;
    @BindView(R.id.ivJunkCleaner)
    ImageView ivJunkCleaner;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvSize)
    AppCompatTextView tvSize;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.tvClean)
    AppCompatTextView tvClean;
    @BindView(R.id.cvEmpty)
    CardView cvEmpty;
    @BindView(R.id.rvJunkCleaner)
    CustomRecyclerView rvJunkCleaner;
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
    @BindView(R.id.rlBatteryCoolerMain)
    RelativeLayout rlBatteryCoolerMain;
    ViewGroup mTopView;
    /**
     * Stays 0 when the intent has no such extra; onBackPressed treats 2 as a request to open
     * BoostMemoryActivity.
     */
    int intentId;
    WindowManager wm;
    AppListManager appListManager;
    private ProgressDialog progressDialog;
    /**
     * Replaced wholesale by getPackageSize with the result of getAllApps; callbacks write sizes
     * into its entries by index.
     */
    private List<AppData> lstAppData = new ArrayList<>();
    private BoostAppsAdapter clearCacheAdapter;
    /**
     * Backing list of the adapter; it stays empty until onTaskCompleted copies the filtered apps
     * into it.
     */
    private List<AppData> lstAppDataCache = new ArrayList<>();
    /**
     * Incremented under the activity's lock by size callbacks and by failed queries; read without
     * the lock to decide when to dismiss the dialog.
     */
    volatile int totalAppsScanned = 0;
    /**
     * Running sum over every app whose internal cache passed the 12 KB check, used only in the
     * progress message.
     */
    long totalCacheForOneApp = 0l;
    /**
     * Recomputed from scratch in onTaskCompleted and passed to ResultActivity as the cleared
     * amount.
     */
    long totalCache = 0l;
    private final int ACCESSIBILITY_REQUEST_CODE = 64;
    private final int CLEAR_CACHE_REQUEST_CODE = 128;
    /**
     * Once true, back presses skip the interstitial and the BoostMemoryActivity redirect.
     */
    boolean isCleaningStarted = false;
    /**
     * True whenever the intent carries the intent_id extra, whatever its value; the result screen
     * then receives intent_id 1 and this activity is kept open.
     */
    boolean isOutside;
    /**
     * Number of all listed apps, not only those with cache, captured in setAdapter and sent to
     * ResultActivity.
     */
    int count;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_cach_cleaner;
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }
        getBundle();
        init();
    }

    private void getBundle() {

        if (getIntent().hasExtra(getString(R.string.intent_id))) {
            intentId = getIntent().getIntExtra(getString(R.string.intent_id), -1);
        }
    }

    @Override
    public void onBackPressed() {

        if (!isCleaningStarted) {
            // intentId 2 sends the user to BoostMemoryActivity instead of simply closing.
            if (intentId == 2) {
                Intent intent = new Intent(CacheCleanerActivity.this, BoostMemoryActivity.class);
                startActivity(intent);
                AdUtils.displayInterstitial(this);
                finish();
            } else {
                AdUtils.displayInterstitial(this);
            }
        }
        super.onBackPressed();

    }

    private void init() {

        AdUtils.loadInterstitial(this);
        isOutside = getIntent().hasExtra(getString(R.string.intent_id));
        // Lowered here so the flag is only up during the six-second window that onViewClicked
        // starts.
        CleanerAccessibilityService.isCalledForClearCache = false;
        setupLocaleOfApp(CacheCleanerActivity.this);
        // Made before the scan, so a size callback that arrives early finds the dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Must run before setAdapter, which reads the size of the list this call replaces.
        getPackageSize();
        setAdapter();
        progressDialog.show();

        // The list is built only when this dialog is dismissed. That happens once every app's
        // size query in getPackageSize has answered or failed.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onTaskCompleted();
            }
        });
        // Every app may have been counted before the dialog was shown, and no callback is left
        // to dismiss it.
        if (totalAppsScanned == lstAppData.size()) {
            progressDialog.dismiss();
        }
    }

    private void onTaskCompleted() {

        // Sorts by internal plus external cache, descending: an app with 30 MB comes before one
        // with 10 MB, because compare passes c1 to c2's compareTo.
        Collections.sort(lstAppData, new Comparator<AppData>() {
            @Override
            public int compare(AppData o1, AppData o2) {
                long c1 = o1.getCacheSize() + o1.getExternalCacheSize();
                long c2 = o2.getCacheSize() + o2.getExternalCacheSize();
                return Long.valueOf(c2).compareTo(c1);
            }
        });
        // Reset so that the sum below covers only this pass.
        totalCache = 0l;
        for (int i = 0; i < lstAppData.size(); i++) {
            // Only internal cache is checked against 4 KB, yet both caches are added. With 20 KB
            // internal and 5 KB external, 25 KB is added; with 3 KB internal, the app is left out
            // whatever its external cache.
            if (lstAppData.get(i).getCacheSize() > (4 * 1024)) {
                totalCache = totalCache + lstAppData.get(i).getCacheSize() + lstAppData.get(i).getExternalCacheSize();
                lstAppDataCache.add(lstAppData.get(i));
            }
        }
        clearCacheAdapter.notifyDataSetChanged();
        tvTitle.setText(FetchMemoryDetails.formatSize(totalCache));
        tvSize.setText(R.string.can_be_cleared);
    }

    public static void setupLocaleOfApp(Context context) {
        // Keeps only the language of the system configuration, dropping country and variant, and
        // applies it to this context's Resources.
        Locale myLocale = new Locale(Resources.getSystem().getConfiguration().locale.getLanguage());
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    private void setAdapter() {
        // Counts the apps that getPackageSize just loaded; it is not updated later.
        count = lstAppData.size();
        RecyclerView.LayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
        rvJunkCleaner.setLayoutManager(mlayoutmanager);
        rvJunkCleaner.setHasFixedSize(true);
        // The adapter shows lstAppDataCache, so rows appear only after onTaskCompleted fills it
        // and notifies.
        clearCacheAdapter = new BoostAppsAdapter(lstAppDataCache, CacheCleanerActivity.this, 2, null);
        rvJunkCleaner.addItemDecoration(new DividerItemDecoration(CacheCleanerActivity.this, DividerItemDecoration.VERTICAL));
        // While the adapter has no rows, the list shows llEmptyViewMain with the no-cache message
        // set below.
        rvJunkCleaner.setEmptyView(llEmptyViewMain);
        rvJunkCleaner.setAdapter(clearCacheAdapter);
        rvJunkCleaner.setEmptyData(getString(R.string.no_Chach_msg), false);
    }

    @OnClick(R.id.tvClean)
    public void onViewClicked() {

        // Checks run in this order: overlay permission (API 23+), then the accessibility service.
        // Each missing one only opens its settings screen, and the user must tap clean again
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            PopUtils.showDrawOverOtherPermissionDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 0);
                }
            });
        } else if (!StaticUtils.isAccessibilitySettingsOn(getApplicationContext())) {
            PopUtils.showAccessibilityPermissionDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivityForResult(intent, ACCESSIBILITY_REQUEST_CODE);
                }
            });
        } else {
            isCleaningStarted = true;
            // Full-screen system-alert window; FLAG_NOT_FOCUSABLE lets key input reach the window
            // behind it, and TRANSLUCENT allows a see-through background.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );

            mTopView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_top, null);

            GifImageView gifImageView = mTopView.findViewById(R.id.ivgif);
            // If the GIF cannot be loaded, the overlay is still added, just without the animation.
            try {
                GifDrawable gifFromAssets = new GifDrawable(getResources(), R.drawable.gif1);
                gifImageView.setImageDrawable(gifFromAssets);

            } catch (IOException e) {
                e.printStackTrace();
            }

            wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Added before the settings screen opens, so the overlay sits above it for the whole
            // window.
            tryAddViewToWM(params);

            Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
            startActivityForResult(intent, CLEAR_CACHE_REQUEST_CODE);
            // Raised after the settings activity is started; the runnable below lowers it again.
            CleanerAccessibilityService.isCalledForClearCache = true;
            // Give the accessibility service time to clear the cache before showing the result
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    Intent intentResultActivity = new Intent(CacheCleanerActivity.this, ResultActivity.class);
                    intentResultActivity.putExtra(StaticUtils.CALLED_FROM, 2);
                    intentResultActivity.putExtra(StaticUtils.DATA_CLEARED, FetchMemoryDetails.formatSize(totalCache));
                    intentResultActivity.putExtra("count", count);
                    // From an external launch the result screen gets intent_id 1 and this activity
                    // stays; otherwise this activity finishes.
                    if (isOutside) {
                        intentResultActivity.putExtra(getString(R.string.intent_id), 1);
                        navigateToDifferentScreen(intentResultActivity);
                    } else {
                        navigateToDifferentScreen(intentResultActivity);
                        finish();
                    }

                    // Removed only after navigation starts, so the overlay stays up until the
                    // result screen is launched.
                    tryRemoveViewFromWM();
                    CleanerAccessibilityService.isCalledForClearCache = false;
                }
            };
            // Fixed 6000 ms delay; it does not wait for any signal that clearing has finished.
            handler.postDelayed(runnable, 6000);
        }
    }

    private void tryAddViewToWM(WindowManager.LayoutParams params) {
        // Failures such as a missing overlay permission are swallowed, so cleaning continues
        // without the overlay.
        try {
            wm.addView(mTopView, params);
        } catch (Exception ignored) {
        }
    }

    private void tryRemoveViewFromWM() {
        // Removing a view that was never added throws; that is swallowed too.
        try {
            wm.removeView(mTopView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronized on the activity, the same monitor the callbacks lock. Callbacks that arrive
     * during the loop therefore wait at their synchronized blocks until this method returns.
     */
    public synchronized void getPackageSize() {
        appListManager = new AppListManager(this);
        lstAppData = appListManager.getAllApps();
        if (lstAppData != null) {
            for (int m = 0; m < lstAppData.size(); m++) {
                PackageManager pm = getPackageManager();
                try {
                    // Looked up on each iteration. If the platform lacks the method, the lookup
                    // throws and the app is counted as scanned in the catch below.
                    Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    // A final copy of the index, so each callback writes to its own app's entry.
                    int finalM = m;
                    getPackageSizeInfo.invoke(pm, lstAppData.get(m).getPackageName(), new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(final PackageStats pStats, boolean succeeded) throws RemoteException {
                            // Sizes are stored only when internal cache exceeds 12 KB: 12288 bytes
                            // is skipped, 12289 is stored. Apps that are skipped keep the sizes
                            // AppData started with.
                            if (pStats.cacheSize > (12 * 1024)) {
                                lstAppData.get(finalM).setCacheSize(pStats.cacheSize);
                                lstAppData.get(finalM).setDataSize(pStats.dataSize);
                                lstAppData.get(finalM).setExternalCacheSize(pStats.externalCacheSize);
                                lstAppData.get(finalM).setExternalDataSize(pStats.externalDataSize);
                                synchronized (CacheCleanerActivity.this) {
                                    totalCacheForOneApp += pStats.cacheSize + pStats.externalCacheSize;
                                }
                                // The callback is not on the UI thread, so the dialog text is
                                // changed through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.setMessage(getString(R.string.please_wait) + " " + "(" + FetchMemoryDetails.formatSize(totalCacheForOneApp) + ")");
                                    }
                                });
                            }
                            // Counted for every callback, stored or not. The dialog is dismissed
                            // only when the count equals the list size. Callbacks may run on
                            // several binder threads at once, so the count is kept under a lock.
                            synchronized (CacheCleanerActivity.this) {
                                totalAppsScanned++;
                            }
                            if (totalAppsScanned == lstAppData.size()) {
                                // Guarded because the dialog may already have been dismissed
                                // through the check at the end of init.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // No callback will come for this app, so it counts as scanned here.
                    totalAppsScanned++;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
    }
}
