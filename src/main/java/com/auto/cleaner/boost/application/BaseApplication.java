/*
 * Tracks whether any activity of the app is on screen, and exposes the single Application object
 * to code that has no Context. onCreate stores the instance and registers this object as its own
 * lifecycle listener. From then on, the started and stopped callbacks keep a counter and the
 * shared static flag in step. Other classes only read the flag and call getInstance.
 */
package com.auto.cleaner.boost.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Application class named in the manifest. It counts the started activities to tell whether the
 * app is in the background, and gives classes built without a Context access to the application.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * False while at least one activity of the app is started.
     */
    public static boolean isAppWentToBg = true;
    private static BaseApplication instance;
    private int startedActivities = 0;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Going from activity A to activity B starts B before A stops, so the count goes 1, 2, 1
        // and the flag never turns true in between.
        startedActivities++;
        isAppWentToBg = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        isAppWentToBg = startedActivities == 0;
    }

    // The other lifecycle steps do not change the count.
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
