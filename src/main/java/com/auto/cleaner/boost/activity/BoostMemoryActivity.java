/*
 * Builds the home dashboard: onCreate binds views, colours the status bar, adds a home-screen
 * shortcut on first launch and shows a banner if ad consent is stored, then init runs update,
 * server-ad and notification-service checks and animates three arc gauges with battery
 * temperature, RAM use and internal storage use. Taps on the tool entries open other activities
 * through navigateToDifferentScreen, but the junk and empty-folder cleaners first need
 * PERMISSIONS. A missing permission is requested under EMPTY_FOLDER or JUNK_CLEANER, and
 * onRequestPermissionsResult switches on that code to open the matching screen or show a
 * storage-permission dialog. fetchMemoryDetails is shared state that must exist before the two
 * percentage getters read it.
 */
package com.auto.cleaner.boost.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.checkupdate.UpdateChecker;
import com.auto.cleaner.boost.datalayers.model.FetchMemoryDetails;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.notification.service.NotificationService;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.PermissionUtils;
import com.auto.cleaner.boost.utils.PopUtils;
import com.auto.cleaner.boost.utils.StaticUtils;
import com.auto.cleaner.boost.utils.logger.CustomLog;
import com.github.lzyzsd.circleprogress.ArcProgress;

public class BoostMemoryActivity extends BaseActivity implements Complete {
    @BindView(R.id.content_boost_memory)
    RelativeLayout contentBoostMemory;
    /**
     * Created in init and read by getPercentageRam and getStoragePercentage, so those getters must
     * not run before init.
     */
    private FetchMemoryDetails fetchMemoryDetails;
    int percentRamUsed = 0;
    int percentStorageUsed = 0;
    int batteryTemperature = 0;
    /**
     * Permission request codes; onRequestPermissionsResult uses them to know which cleaner to open
     * once storage access is granted.
     */
    final int EMPTY_FOLDER = 1010;
    final int JUNK_CLEANER = 1011;

    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.rvtop)
    RelativeLayout rvtop;
    @BindView(R.id.apCPU)
    ArcProgress apCPU;
    @BindView(R.id.apRAM)
    ArcProgress apRAM;
    @BindView(R.id.apStorage)
    ArcProgress apStorage;

    @BindView(R.id.tvAppManager)
    AppCompatTextView tvAppManager;
    @BindView(R.id.tvJunkCleaner)
    AppCompatTextView tvJunkCleaner;
    @BindView(R.id.tvPowerBooster)
    AppCompatTextView tvPowerBooster;
    @BindView(R.id.tvEmptyFolderCleaner)
    AppCompatTextView tvEmptyFolderCleaner;
    @BindView(R.id.tvCacheCleaner)
    AppCompatTextView tvCacheCleaner;

    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_boost_memory;
    }

    @Override
    protected Complete getCallBack() {
        // Hands this activity to the base class as its Complete callback, so onComplete below is
        // what it invokes.
        return BoostMemoryActivity.this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires @OnClick; it must come before init and the banner
        // code, which use apCPU, apRAM, apStorage and rlAds.
        ButterKnife.bind(BoostMemoryActivity.this);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }
        // The flag defaults to true, so the shortcut is added on the very first launch only;
        // storing false afterwards stops later launches from broadcasting it again.
        if (AppPref.getInstance(getApplicationContext()).getValue("isFirstTime", true)) {
            addShortcut();
            AppPref.getInstance(getApplicationContext()).setValue("isFirstTime", false);
        }
        // Like onResume and onComplete, a banner is asked for only once ad consent is stored.
        if (AppPref.getInstance(getApplicationContext()).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.displayBanner(rlAds, this);
        }
        init();
    }

    private void init() {
        checkAppUpdate();
        checkCodeForServerAdvertisement();
        checkAndStartNotificationServiceIfRequired(NotificationService.class);
        fetchMemoryDetails = new FetchMemoryDetails(this);
        batteryTemperature = getBatteryTemperature();
        percentRamUsed = getPercentageRam();
        percentStorageUsed = getStoragePercentage();
        // All three readings are taken first, then each gauge animates from zero up to its own
        // value.
        startAnimationforProgress(batteryTemperature, apCPU);
        startAnimationforProgress(percentRamUsed, apRAM);
        startAnimationforProgress(percentStorageUsed, apStorage);
    }

    private void checkAppUpdate() {
        UpdateChecker updateChecker = new UpdateChecker(this);
        // If the package lookup throws, packageInfo stays null and is still passed to start.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        updateChecker.start(packageInfo, (packageInfo1, playstoreVersion, playStoreDate, isPublish) -> {
            CustomLog.info("playStoreVersion", playstoreVersion);
            CustomLog.info("playStoreDate", playStoreDate);
            CustomLog.info("isPublish", isPublish + "");
            // Only a published store version triggers the dialog; its button sends the user to the
            // store listing through rateApp.
            if (isPublish) {
                PopUtils.showDialogForUpdateApplication(this, playstoreVersion, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StaticUtils.rateApp(BoostMemoryActivity.this);
                    }
                });

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startAnimationforProgress(final int value, final ArcProgress arcProgress) {
        // ArgbEvaluator blends each 8-bit channel of the two ints on its own; for the 0 to 100
        // range used by these gauges only the lowest channel changes, so the value climbs from 0
        // to value.
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), 0, value);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame pushes the current interpolated int into the arc, which
                // redraws it.
                arcProgress.setProgress((Integer) animation.getAnimatedValue());
            }
        });

        anim.start();
    }

    private void sendIntentToControllerScreen() {
        Intent sendToSettingActivityIntent = new Intent(BoostMemoryActivity.this, ControllerActivty.class);
        navigateToDifferentScreen(sendToSettingActivityIntent);
    }

    private void sendIntentToPrivacy() {
        Intent intent = new Intent(BoostMemoryActivity.this, PrivacyPolicyActivity.class);
        navigateToDifferentScreen(intent);
    }

    public int getBatteryTemperature() {
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31 after integer
        // division; a missing extra gives 0.
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }

    public int getPercentageRam() {
        // Multiplying by 100L before dividing keeps the percentage in long arithmetic; e.g. 3,000
        // used of 4,000 total gives 300,000 / 4,000 = 75, and any fraction is dropped.
        return (int) ((fetchMemoryDetails.getUsedRAM() * 100L) / fetchMemoryDetails.getTotalRAM());
    }

    public int getStoragePercentage() {
        // Same calculation as the RAM gauge, applied to internal storage; e.g. 48 used of 64 gives
        // 4,800 / 64 = 75.
        return (int) ((fetchMemoryDetails.getUsedInternal() * 100L) / fetchMemoryDetails.getTotalInternal());
    }

    @OnClick({R.id.ivSetting, R.id.ivSettingMain, R.id.tvAppManager, R.id.tvPowerBooster, R.id.tvJunkCleaner, R.id.tvEmptyFolderCleaner, R.id.tvCacheCleaner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSettingMain:
                sendIntentToSettingActivity();
                break;
            // ivSetting opens ControllerActivty, while ivSettingMain above opens SettingActivity.
            case R.id.ivSetting:
                sendIntentToControllerScreen();
                break;
            case R.id.tvAppManager:
                sendIntentToAppManagerScreen();
                break;
            case R.id.tvJunkCleaner:
                // Without PERMISSIONS the request is made under JUNK_CLEANER so the result handler
                // can resume this same navigation.
                if (PermissionUtils.hasPermissions(this, PERMISSIONS)) {
                    sendIntentToJunkCleanerScreen();
                } else {
                    shouldShowRequestPermissions(JUNK_CLEANER);
                }
                break;
            case R.id.tvPowerBooster:
                sendIntentToPowerBooster();
                break;
            case R.id.tvEmptyFolderCleaner:
                if (PermissionUtils.hasPermissions(this, PERMISSIONS)) {
                    sendIntentToEmptyFolderCleaner();
                } else {
                    shouldShowRequestPermissions(EMPTY_FOLDER);
                }
                break;
            case R.id.tvCacheCleaner:
                sendIntentToCacheCleaner();
                break;
        }
    }

    private void sendIntentToSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void sendIntentToCacheCleaner() {
        Intent intent = new Intent(this, CacheCleanerActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void sendIntentToPowerBooster() {
        Intent intent = new Intent(this, PowerBoosterActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void sendIntentToJunkCleanerScreen() {
        Intent intent = new Intent(this, JunkCleanerActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void addShortcut() {
        //Adding shortcut
        //on Home screen
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SortcutActivity.class);

        // The shortcut intent is given ACTION_MAIN so the icon starts SortcutActivity as an entry
        // point.
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_short_cut_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this,
                        R.drawable.ic_shortcut));

        addIntent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Asks the launcher not to add a second icon if one with this name already exists.
        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        sendBroadcast(addIntent);
    }

    private void sendIntentToAppManagerScreen() {
        Intent intent = new Intent(this, AppManagerActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void sendIntentToEmptyFolderCleaner() {
        Intent intent = new Intent(this, EMPTYFolderActivity.class);
        navigateToDifferentScreen(intent);
    }

    private void checkCodeForServerAdvertisement() {
        requestForServerAdvertisement();
    }

    private void requestForServerAdvertisement() {
        // The server-ad request is made with a null argument; this pair of wrappers adds nothing
        // else.
        requestForServerAd(null);
    }

    public void checkAndStartNotificationServiceIfRequired(Class<?> serviceClass) {
        boolean isNotificationServiceRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by class name; on Android 8 and later getRunningServices lists
        // only this app's own services, which is all this check needs.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                isNotificationServiceRunning = true;
                break;
            }
        }
        // The service is started only when no match was found, so repeated launches do not start
        // it again.
        if (!isNotificationServiceRunning) {
            Intent notificationService = new Intent(this, NotificationService.class);
            startService(notificationService);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitActivity instead of calling super, so the default back handling that
        // would finish this screen never runs.
        Intent intent = new Intent(BoostMemoryActivity.this, ExitActivity.class);
        navigateToDifferentScreen(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EMPTY_FOLDER:
                // Only the first result is checked; an empty array, as on a cancelled request,
                // counts as a denial and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendIntentToEmptyFolderCleaner();
                } else {
                    PopUtils.showPermissionStorage(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If hasPermissionDenied returns false the user is sent to the system
                            // settings screen; otherwise the permission is asked again with the
                            // same requestCode, so its result comes back to this switch.
                            if (!PermissionUtils.hasPermissionDenied(BoostMemoryActivity.this, PERMISSIONS)) {
                                StaticUtils.openSettingScreen(BoostMemoryActivity.this);
                            } else {
                                PermissionUtils.requestPermission(BoostMemoryActivity.this, PERMISSIONS, requestCode);
                            }
                        }
                    }, new View.OnClickListener() {
                        // The second button's listener has an empty body, so it adds no action of
                        // its own.
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
            case JUNK_CLEANER:
                // Same flow as EMPTY_FOLDER, but a grant opens the junk cleaner screen instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendIntentToJunkCleanerScreen();
                } else {
                    PopUtils.showPermissionStorage(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!PermissionUtils.hasPermissionDenied(BoostMemoryActivity.this, PERMISSIONS)) {
                                StaticUtils.openSettingScreen(BoostMemoryActivity.this);
                            } else {
                                PermissionUtils.requestPermission(BoostMemoryActivity.this, PERMISSIONS, requestCode);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so the banner appears or rlAds is hidden whenever consent
        // changes while the screen was away.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.displayBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
        super.onResume();
    }


    @Override
    public void onComplete() {
        // Called back through getCallBack; it repeats the same consent check to show the banner or
        // hide rlAds.
        if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdUtils.displayBanner(rlAds, this);
        } else {
            rlAds.setVisibility(View.GONE);
        }
    }
}
