/*
 * Builds name-sorted lists of installed apps, each list chosen by a different package-state
 * filter. Each public list method queries the PackageManager, keeps the ApplicationInfo records
 * that pass its flag test, and hands them to generateAppDetails. That method turns them into
 * AppData objects carrying the label, package name and icon. The two launcher-based methods also
 * drop repeated packages first, because one package can own several launcher activities. The
 * constructor's Context is kept and used for both package queries and string lookups.
 */
package com.auto.cleaner.boost.datalayers.model;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.auto.cleaner.boost.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppListManager {

    /*This class is responsible to get current existing package list*/
    private PackageManager packageManager;
    private ActivityManager activityManager;
    private Context context;

    public AppListManager(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    /**
     * Resolves the user-visible label of a package. An unknown package makes getApplicationInfo
     * throw, which is caught and logged, and the method then returns "???" instead of null.
     */
    public String getAppNameFromPackageName(String packageName)
    {
        ApplicationInfo tempApplicationInfo = null;

        try {
            tempApplicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (String) ((tempApplicationInfo != null) ? packageManager.getApplicationLabel(tempApplicationInfo) : "???");
    }

    /*-------------- method to get unstopped launchable user apps-----------------*/
    @SuppressLint("QueryPermissionsNeeded")
    public List<AppData> getUserInstalledUnStoppedApps() {

        // Matching MAIN plus LAUNCHER limits the query to activities that appear in the launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(intent, 0);
        List<ApplicationInfo> tempUserApps = new ArrayList<ApplicationInfo>();
        for (ResolveInfo resolveInfo : pkgAppsList) {

            try {
                ApplicationInfo tempApplicationInfo = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
                // A clear FLAG_STOPPED bit means the app is not in the stopped state. There is no
                // FLAG_SYSTEM test, so system apps with launcher activities pass too.
                if ((tempApplicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    // The package com.android.vending is always left out of this list.
                    if (!tempApplicationInfo.packageName.equals("com.android.vending")){
                        tempUserApps.add(tempApplicationInfo);
                    }
                }
            } catch (final PackageManager.NameNotFoundException e) {
                // A package that cannot be looked up is skipped rather than aborting the whole
                // list.
                e.printStackTrace();
            }
        }


        // go on removing duplicates
        for (int i = 0; i < tempUserApps.size(); i++) {
            // Later copies are removed from the end backwards, so no index shifts under the loops.
            for (int j = tempUserApps.size() - 1; j > i; j--) {
                // Keeps the first occurrence of each package. For example, [a, b, a, a] becomes
                // [a, b] on the pass with i = 0, as j visits indexes 3 and 2 and removes both
                // later copies.
                if (tempUserApps.get(i).packageName.equals(tempUserApps.get(j).packageName)) {
                    tempUserApps.remove(j);
                }
            }
        }


        return generateAppDetails(tempUserApps);
    }




    @SuppressLint("QueryPermissionsNeeded")
    public List<AppData> getAllApps() {
        List<ApplicationInfo> allApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> tempUserApps = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < allApps.size(); i++) {


            // Persistent apps are never listed. Among the rest, apps without FLAG_SYSTEM and
            // system apps that received an update are kept.
            if ((allApps.get(i).flags & ApplicationInfo.FLAG_PERSISTENT) == 0) {
                if((allApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM)==0 ) {
                    tempUserApps.add(allApps.get(i));
                }

                if((allApps.get(i).flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ) {
                    tempUserApps.add(allApps.get(i));
                }

            }
        }
        return generateAppDetails(tempUserApps);
    }

    public List<AppData> getUserInstalledAppsOnly() {
        List<ApplicationInfo> allApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> tempUserApps = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < allApps.size(); i++) {
            // Only the FLAG_SYSTEM bit decides here, so updated system apps are excluded and
            // stopped or disabled user apps are included.
            if ((allApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0) {


                tempUserApps.add(allApps.get(i));
            }
        }

        return generateAppDetails(tempUserApps);
    }

    public List<AppData> getDisabledApps() {
        List<ApplicationInfo> allApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        List<ApplicationInfo> tempUserApps = new ArrayList<ApplicationInfo>();
        for (int i = 0; i < allApps.size(); i++) {
            // Keeps system apps whose enabled field is false; user apps never appear here, even
            // when disabled.
            if ((allApps.get(i).flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !allApps.get(i).enabled) {
                tempUserApps.add(allApps.get(i));
            }
        }
        return generateAppDetails(tempUserApps);


    }

    public List<AppData> getSystemEnabledApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(intent, 0);
        List<ApplicationInfo> tempUserApps = new ArrayList<ApplicationInfo>();
        for (ResolveInfo resolveInfo : pkgAppsList) {

            try {
                ApplicationInfo tempApplicationInfo = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, 0);
                // The counterpart of getDisabledApps: launchable system apps that are still
                // enabled.
                if ((tempApplicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (tempApplicationInfo.enabled)) {
                    tempUserApps.add(tempApplicationInfo);
                }

            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }


        // go on removing duplicates
        for (int i = 0; i < tempUserApps.size(); i++) {
            // Later copies are removed from the end backwards, so no index shifts under the loops.
            for (int j = tempUserApps.size() - 1; j > i; j--) {
                // The same first-occurrence dedup as above, needed because each launcher activity
                // of a package yields its own ResolveInfo.
                if (tempUserApps.get(i).packageName.equals(tempUserApps.get(j).packageName)) {
                    tempUserApps.remove(j);
                }
            }
        }
        return generateAppDetails(tempUserApps);
    }

    /*-------- method that generate model with fetched app info-------*/
    private List<AppData> generateAppDetails(List<ApplicationInfo> tempUserApps) {
        List<AppData> userApps = new ArrayList<AppData>();
        // The id counter advances only for kept entries, so ids run 0..n-1 in input order, and the
        // sort below reorders the list without touching them. For example, inputs Zed, this app,
        // Alpha give Zed id 0 and Alpha id 1, returned as Alpha(1), Zed(0).
        int i = 0;
        for (ApplicationInfo appInfo : tempUserApps) {
            String appName = getAppNameFromPackageName(appInfo.packageName);
            String appPackage = appInfo.packageName;
            Drawable appIcon = appInfo.loadIcon(packageManager);
            // Entries whose label equals this app's own app_name string are dropped, so the app
            // never lists itself.
            if (!appName.equals(context.getString(R.string.app_name))) {
                userApps.add(new AppData(i, appName, appPackage, appIcon, false));
                i++;
            }
        }
        // sort apps by name
        Collections.sort(userApps, new Comparator<AppData>() {
            public int compare(AppData o1, AppData o2) {
                String s1 = o1.getAppName();
                String s2 = o2.getAppName();
                // The comparison ignores case, so "alpha" sorts before "Beta".
                return (s1.compareToIgnoreCase(s2));
            }
        });


        return userApps;
    }


}
