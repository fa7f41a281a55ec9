/*
 * Fetches the policy text for this package from the consent service and shows it as HTML, or a
 * fixed message when the request fails or returns no body. Either button stores the answered flag
 * under ADS_CONSENT_SET_KEY, which SplashActivity reads, then posts the choice and leaves. Only
 * when started with fromSplash does it open BoostMemoryActivity first. The three views are looked
 * up in onCreate before the buttons get listeners and before loadPolicy, whose callbacks write
 * tvPolicy.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.datalayers.model.Consent;
import com.auto.cleaner.boost.datalayers.model.ConsentResponse;
import com.auto.cleaner.boost.datalayers.retrofit.ApiInterface;
import com.auto.cleaner.boost.datalayers.retrofit.RetrofitProvider;
import com.auto.cleaner.boost.datalayers.storage.AppPref;
import com.auto.cleaner.boost.interfaces.Complete;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the privacy policy from the consent server and stores that the user has answered it.
 * Opened from the splash (extra "fromSplash", then it goes on to the main screen) or from the
 * exit screen (then it just closes).
 */
public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * Looked up with findViewById in onCreate rather than bound by annotation.
     */
    AppCompatTextView tvPolicy;
    AppCompatButton btnAgree;
    AppCompatButton btnDisagree;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvPolicy = findViewById(R.id.tvPolicy);
        btnAgree = findViewById(R.id.btnAgree);
        btnDisagree = findViewById(R.id.btnDisagree);
        btnAgree.setOnClickListener(v -> saveSelection(true));
        btnDisagree.setOnClickListener(v -> saveSelection(false));
        // Started last, so tvPolicy is set before any callback can write to it.
        loadPolicy();
    }

    private void loadPolicy() {
        HashMap<String, Object> params = new HashMap<>();
        // The package name is the only request parameter.
        params.put("packageName", getPackageName());
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(params).enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                // An error answer has no body.
                Consent consent = response.body();
                if (consent != null) {
                    // Html.fromHtml turns the policy's markup into styled text for the TextView.
                    runOnUiThread(() -> tvPolicy.setText(Html.fromHtml(consent.getPrivacyPolicy())));
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                showLoadError();
            }
        });
    }

    private void showLoadError() {
        // The same message is used for a network failure and for an answer with no body.
        runOnUiThread(() -> tvPolicy.setText("The privacy policy could not be loaded. Please check your internet connection."));
    }

    /**
     * Either answer settles the question, so the splash does not ask again. The choice is sent
     * to the consent server without waiting for its reply.
     */
    private void saveSelection(boolean isAgree) {
        // Stored before the network call, so the answer counts even if posting it fails.
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", getPackageName());
        // isAgree goes into the map as a Boolean, next to the package name.
        params.put("isAgree", isAgree);
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(params).enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
                // Nothing to do: the answer is already stored on the device.
            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {
                // Nothing to do: the answer is already stored on the device.
            }
        });
        // Without the extra, which defaults to false, the screen only closes and the user returns
        // to whatever opened it.
        if (getIntent().getBooleanExtra("fromSplash", false)) {
            navigateToDifferentScreen(new Intent(this, BoostMemoryActivity.class));
        }
        finish();
    }
}
