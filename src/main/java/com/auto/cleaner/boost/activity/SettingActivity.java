/*
 * Settings screen whose three rows each open another screen or the store page; it keeps no state.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.utils.StaticUtils;

/**
 * Links to the privacy policy, the licenses and the store page.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tvPrivacyPolicy).setOnClickListener(v ->
                navigateToDifferentScreen(new Intent(this, PrivacyPolicyActivity.class)));
        findViewById(R.id.tvLicenses).setOnClickListener(v ->
                navigateToDifferentScreen(new Intent(this, LicenseDetailActivity.class)));
        // Rating is handled by StaticUtils.rateApp, which gets this activity as its context.
        findViewById(R.id.tvRateUs).setOnClickListener(v -> StaticUtils.rateApp(this));
    }
}
