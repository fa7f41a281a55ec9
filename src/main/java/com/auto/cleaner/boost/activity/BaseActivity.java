/*
 * Shared base for the screens. onCreate inflates the subclass's layout and binds its annotated
 * views, and small helpers wrap permission requests, screen starts and stopping the floating
 * service. requestForServerAd stores a usable answer in the static lstServerAds and then, on
 * success or failure, calls the subclass's getCallBack on the UI thread. getLayoutId is called
 * inside this onCreate, before the subclass's own onCreate code runs.
 */
package com.auto.cleaner.boost.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.auto.cleaner.boost.datalayers.model.AdDataResponse;
import com.auto.cleaner.boost.datalayers.model.AdsOfThisCategory;
import com.auto.cleaner.boost.datalayers.retrofit.ApiInterface;
import com.auto.cleaner.boost.datalayers.retrofit.RetrofitProvider;
import com.auto.cleaner.boost.interfaces.Complete;
import com.auto.cleaner.boost.service.FloatingViewService;
import com.auto.cleaner.boost.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common base of the screens: sets the layout given by getLayoutId, binds the views, and offers the
 * permission, navigation, server-ad and service helpers the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Storage read and write, requested together by shouldShowRequestPermissions.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Ads of the last successful server answer. Static, so ExitActivity finds the ones loaded by
     * an earlier screen.
     */
    public static List<AdsOfThisCategory> lstServerAds = new ArrayList<>();

    protected abstract Integer getLayoutId();

    /**
     * Told when a server-ad request ends, whether it succeeded or not. May return null.
     */
    protected abstract Complete getCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must return a valid layout here, because binding needs the content view in
        // place.
        setContentView(getLayoutId());
        // Binds the @BindView and @OnClick members; subclasses that use findViewById do so after
        // super.onCreate returns.
        ButterKnife.bind(this);
    }

    /**
     * requestCode comes back in onRequestPermissionsResult, so the caller can tell its own
     * requests apart.
     */
    protected void shouldShowRequestPermissions(int requestCode) {
        PermissionUtils.requestPermission(this, PERMISSIONS, requestCode);
    }

    /**
     * Every screen start in these activities goes through this single startActivity call.
     */
    protected void navigateToDifferentScreen(Intent intent) {
        startActivity(intent);
    }

    /**
     * Loads the ads for appKey, or for this app's own package when appKey is null. Retrofit calls
     * back on a network thread, so the callback is moved to the UI thread.
     */
    protected void requestForServerAd(String appKey) {
        String key = appKey == null ? getPackageName() : appKey;
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(key).enqueue(new Callback<AdDataResponse>() {
            @Override
            public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                AdDataResponse body = response.body();
                // An error answer, or one without data, keeps the earlier list, so ExitActivity
                // can still show ads from a previous load.
                if (body != null && body.getData() != null) {
                    lstServerAds = body.getData();
                }
                // Called in both branches, so a waiting screen always learns that the request
                // ended.
                notifyCallBack();
            }

            @Override
            public void onFailure(Call<AdDataResponse> call, Throwable t) {
                notifyCallBack();
            }
        });
    }

    private void notifyCallBack() {
        runOnUiThread(() -> {
            // getCallBack is called twice; a null result means no one is told.
            if (getCallBack() != null) {
                getCallBack().onComplete();
            }
        });
    }

    protected void stopServices() {
        // stopService returns false when the service is not running, so calling this is harmless
        // either way.
        stopService(new Intent(this, FloatingViewService.class));
    }
}
