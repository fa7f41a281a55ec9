/*
 * Settings screen for an automatic clean timer. A spinner picks an interval in hours, and switches
 * pick cache clearing, a whitelist, two preset schedules and whether TimerService runs. Each
 * interval change writes the minutes to AppPref under "frequency" and to the "CleanMaster"
 * preferences under "time"; the switch flags also go to "CleanMaster". When activation is on and
 * TimerService is already running, an interval change stops and starts it again after the new
 * value is stored. Switch states are restored before their listeners are attached, so restoring
 * them neither starts the service nor opens the whitelist screen.
 */
package com.auto.cleaner.boost.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.DateAndTimespinerAdpter;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.service.TimerService;
import com.auto.cleaner.boost.utils.AdUtils;
import com.auto.cleaner.boost.utils.StaticData;

/**
 * Returns itself from getCallBack, so onComplete is the Complete callback handed to BaseActivity.
 */
public class ControllerActivty extends BaseActivity implements Complete {


    @BindView(R.id.spinnerhover)
    Spinner spinnerhover;
    @BindView(R.id.btnManageWhiteList)
    AppCompatButton btnManageWhiteList;
    @BindView(R.id.swClearCatch)
    Switch swClearCatch;
    @BindView(R.id.swTrice)
    Switch swTrice;
    @BindView(R.id.swTwice)
    Switch swTwice;
    @BindView(R.id.swWhiteList)
    Switch swWhiteList;
    @BindView(R.id.swActivation)
    Switch swActivation;
    @BindView(R.id.content_setting_activty)
    RelativeLayout contentSettingActivty;
    /**
     * Spinner entries in display order. The preset switches select by index into this array, so
     * index 4 is "8" and index 5 is "12"; reordering it changes what the presets pick.
     */
    String[] hourChoices = {"1", "2", "3", "6", "8", "12", "16", "24"};

    /**
     * Opened in onCreate, and every listener and setTimeInSharedPreference writes through it, so
     * setTimeInSharedPreference must not be called before onCreate.
     */
    SharedPreferences spCleanMaster;
    long time;
    long hours, minutes;
    /**
     * Item text copied from the spinner by the item listener or the activation listener; it stays
     * null until one of them runs.
     */
    String selectedHours;
    String minits = "00";
    /**
     * Set true in onCreate when the stored hours match a spinner entry. The first onItemSelected
     * sees it, skips the service restart and clears it, so only later picks restart the service.
     */
    boolean ishour = false;
    boolean isminit = false;
    String minutesText = "";
    String hoursText = "";
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_controller_activty;
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * for load interstitial ad emaily
         * */
        AdUtils.loadInterstitial(this);
        spCleanMaster = getSharedPreferences("CleanMaster", MODE_PRIVATE);
        // Restored before the listeners below are attached, so these calls do not run the
        // handlers; for the whitelist, running it would open another screen.
        swWhiteList.setChecked(spCleanMaster.getBoolean("isWhitelistSelected", false));
        swClearCatch.setChecked(spCleanMaster.getBoolean("isClearCatchSelected", false));
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.unuseProgress));
        }
        /*
        * load banner
        * */

        AdUtils.displayBanner(rlAds, this);
        // The stored frequency is in minutes. For example, 390 splits into hours 6 and minutes 30.
        time = AppPref.getInstance(this).getValue("frequency", StaticData.DEFAULT_TIME);
        hours = time / 60;
        minutes = time - (hours * 60);
        minutesText = minutes + "";
        hoursText = hours + "";
        spinnerhover.setAdapter(new DateAndTimespinerAdpter(this, R.layout.item_datetime_spiner, hourChoices));
        // This only matches when hoursText equals an entry exactly. A stored value like 390 gives
        // "6", which matches, but a value with no matching hour leaves the spinner at its default
        // and ishour false.
        for (int i = 0; i < hourChoices.length; i++) {
            if (hourChoices[i].equals(hoursText)) {
                ishour = true;
                spinnerhover.setSelection(i);
            }
        }
        // Restored before swActivation gets its listener, so reopening the screen with activation
        // on does not call startService again.
        swActivation.setChecked(spCleanMaster.getBoolean("isActivationSelected", false));


        /*
         * check 3 times in 24hours logic
         * */
        swTrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    // selectedHours holds the last spinner value at this point. For "6", total is
                    // 6 * 60 = 360 minutes.
                    long total = Integer.parseInt(selectedHours) * 60;
                    AppPref.getInstance(ControllerActivty.this).setValue("frequency", total);

                    // The service is restarted only when activation is on and it is already
                    // running; if it is not running, nothing is started here.
                    if (swActivation.isChecked()) {
                        if (isMyServiceRunning(TimerService.class)) {
                            stopService(new Intent(ControllerActivty.this, TimerService.class));
                            startService(new Intent(ControllerActivty.this, TimerService.class));
                        }
                    }
                    // Unchecking the other preset fires its listener, which re-enables the
                    // spinner, so disabling the spinner must come after this call.
                    swTwice.setChecked(false);
                    setTimeInSharedPreference(total);
                    // Index 4 is "8" in hourChoices, and 3 runs of 8 hours fill 24. If the
                    // selection changes, the spinner listener then stores 8 * 60 = 480 as the
                    // frequency.
                    spinnerhover.setSelection(4);
                    spinnerhover.setEnabled(false);

                } else {
                    spinnerhover.setEnabled(true);
                }
            }
        });

        /*
         * For check 2 times in 24 horues
         *
         * */
        swTwice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    long total = Integer.parseInt(selectedHours) * 60;
                    AppPref.getInstance(ControllerActivty.this).setValue("frequency", total);
                    if (swActivation.isChecked()) {
                        if (isMyServiceRunning(TimerService.class)) {
                            stopService(new Intent(ControllerActivty.this, TimerService.class));
                            startService(new Intent(ControllerActivty.this, TimerService.class));
                        }
                    }
                    swTrice.setChecked(false);
                    setTimeInSharedPreference(total);
                    // Index 5 is "12", two runs of 12 hours in 24; if the selection changes,
                    // onItemSelected stores 720.
                    spinnerhover.setSelection(5);
                    spinnerhover.setEnabled(false);

                } else {
                    spinnerhover.setEnabled(true);

                }
            }
        });


       /*
        * For spinner selected
        * */
        spinnerhover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is one of the hourChoices strings, so parseInt below gets a whole number
                // of hours. For example, "24" gives 1440.
                selectedHours = spinnerhover.getSelectedItem().toString();

                long total = Integer.parseInt(selectedHours) * 60;
                AppPref.getInstance(ControllerActivty.this).setValue("frequency", total);


                // True only for the selection made while the screen opens. That selection still
                // writes the frequency but leaves the service alone.
                if (!ishour) {
                    ishour = false;
                    if (swActivation.isChecked()) {
                        if (isMyServiceRunning(TimerService.class)) {
                            stopService(new Intent(ControllerActivty.this, TimerService.class));
                            startService(new Intent(ControllerActivty.this, TimerService.class));
                        }

                    }
                } else {
                    ishour = false;
                }
                // Writes the same minute count to the "time" key, so both stores hold it.
                setTimeInSharedPreference(total);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        /*
        * for Activation
        * */
        swActivation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (swActivation.isChecked()) {

                    // The interval is taken from the spinner as it stands now, not from
                    // selectedHours, which may not be set yet.
                    selectedHours = spinnerhover.getSelectedItem().toString();

                    long total = Integer.parseInt(selectedHours) * 60;
                    AppPref.getInstance(ControllerActivty.this).setValue("frequency", total);

                    // commit writes synchronously, so the flag is saved before TimerService is
                    // started.
                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isActivationSelected", true);
                    editor.commit();

                    setTimeInSharedPreference(total);
                    // Unlike the other listeners, this starts the service whether or not it is
                    // running; if it is already running, Android delivers another start command
                    // instead of creating a second instance.
                    Intent intent = new Intent(getApplication(), TimerService.class);
                    startService(intent);
                } else {

                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isActivationSelected", false);
                    editor.commit();

                    // Stops TimerService whatever the spinner or preset state is.
                    stopService(new Intent(ControllerActivty.this, TimerService.class));

                }

            }
        });


        swClearCatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the flag is stored here; this switch does not touch the service or the
                // interval.
                if (swClearCatch.isChecked()) {

                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isClearCatchSelected", true);
                    editor.commit();

                } else {

                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isClearCatchSelected", false);
                    editor.commit();

                }
            }
        });

        swWhiteList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                if (swWhiteList.isChecked()) {

                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isWhitelistSelected", true);
                    // finish() inside the helper only schedules closing, so the commit on the next
                    // line still runs.
                    sendIntentToWhiteListOfApplicationActivity();
                    editor.commit();

                } else {

                    SharedPreferences.Editor editor = spCleanMaster.edit();
                    editor.putBoolean("isWhitelistSelected", false);
                    editor.commit();

                }

            }
        });
    }


    /**
     * The button opens the whitelist screen without changing the whitelist flag.
     */
    @OnClick(R.id.btnManageWhiteList)
    public void onClick() {
        sendIntentToWhiteListOfApplicationActivity();
    }


    /*
     * For send Intent to  WhiteListOfApplicationActivity
     * */

    private void sendIntentToWhiteListOfApplicationActivity() {
        Intent sendToWhiteListOfApplicationActivityIntent = new Intent(this, WhiteListOfApplicationActivty.class);
        startActivity(sendToWhiteListOfApplicationActivityIntent);
        // Closing here keeps this settings screen off the back stack under the whitelist screen.
        finish();
    }

    /**
     * Scans getRunningServices for an entry whose class name equals the full name of serviceClass.
     * It returns true on the first match and false if none matches; Integer.MAX_VALUE asks for the
     * whole list.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {

        // The interstitial is requested first, then the screen closes without calling
        // super.onBackPressed.
        AdUtils.displayInterstitial(this);
        finish();
    }

    /**
     * Stores minutes under "time" in "CleanMaster", separate from AppPref's "frequency"; commit
     * blocks until written. For 6 hours this stores 360.
     */
    public void setTimeInSharedPreference(long timeInSharedPreference) {
        SharedPreferences.Editor editor = spCleanMaster.edit();
        editor.putLong("time", timeInSharedPreference); // Storing long
        editor.commit();
    }

    @Override
    public void onComplete() {

        AdUtils.loadInterstitial(this);
        AdUtils.displayBanner(rlAds, this);
    }

}
