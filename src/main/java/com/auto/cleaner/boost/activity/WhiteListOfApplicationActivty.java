/*
 * Lists launcher apps whose package name matches a directory under StaticData.PATH. onCreate opens
 * the app's private preferences and builds the list through getListFromFolder, and only then
 * creates the adapter over applist. getListFromFolder runs three steps in order: it queries
 * installed launcher apps, scans the directories of StaticData.PATH and adds matches, then looks
 * for cache folders inside each match. Matched folder names are also stored as one comma-separated
 * string in preferences under "applicationSelected". Pressing back opens ControllerActivty and
 * closes this screen.
 */
package com.auto.cleaner.boost.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.auto.cleaner.boost.R;
import com.auto.cleaner.boost.adpter.WhiteListRecyclerViewAdpter;
import com.auto.cleaner.boost.datalayers.model.InstallApplicationListModel;
import com.auto.cleaner.boost.datalayers.model.WhiteListModel;
import com.auto.cleaner.boost.utils.StaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhiteListOfApplicationActivty extends AppCompatActivity implements WhiteListRecyclerViewAdpter.Clickable {

    @BindView(R.id.rvbackgroundApp)
    RecyclerView rvWhiteList;
    private RecyclerView.Adapter rvWhiteListAdapter;
    private RecyclerView.LayoutManager rvWhiteListLayoutManager;
    SharedPreferences spCleanMaster;
    /**
     * Rows handed to the adapter; it is filled before the adapter is built, so the list is
     * complete at first display.
     */
    ArrayList<WhiteListModel> applist = new ArrayList<WhiteListModel>();
    /**
     * Launcher apps found on the device; it must be filled before files() runs, because
     * comparePackage searches it.
     */
    ArrayList<InstallApplicationListModel> installedAppList = new ArrayList<InstallApplicationListModel>();
    /**
     * Incremented by folderSize for each plain file it meets and never reset here, so it keeps
     * counting across calls.
     */
    int filecount;
    /**
     * Grows by one name plus a comma per match; matching folders "a" then "b" gives "null,a,b,".
     */
    String foldername = "null,";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_list_of_application_activty);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.unuseProgress));
        }
        // Must be set before getListFromFolder, because comparePackage writes through it.
        spCleanMaster = getSharedPreferences("CleanMaster", MODE_PRIVATE);
        getListFromFolder();
        rvWhiteListLayoutManager = new LinearLayoutManager(this);
        rvWhiteList.setLayoutManager(rvWhiteListLayoutManager);
        rvWhiteListAdapter = new WhiteListRecyclerViewAdpter(applist, this, this);
        rvWhiteList.setAdapter(rvWhiteListAdapter);

    }

    public void getListFromFolder() {
        // The installed-app list has to exist before files() compares folder names against it.
        getListOfApplicationFromSystem();
        files();
        for (WhiteListModel whiteListModel : applist) {
            // indexOf returns the first equal element, so this is the position of the first
            // matching entry.
            checkCacheFolder(whiteListModel.getFolderPath(), applist.indexOf(whiteListModel));
        }

    }

    public void files() {
        File f = new File(StaticData.PATH);
        File[] file = f.listFiles();
        // listFiles returns null when the path is not a readable directory; in that case no rows
        // are added and nothing is written to preferences.
        if (file == null) {
            return;
        }
        for (int i = 0; i < file.length; i++) {

            if (file[i].isDirectory()) {

                // Only subdirectories are compared, and their full path is built as PATH + "/" +
                // name.
                comparePackage(StaticData.PATH + "/" + file[i].getName(), file[i].getName());
            }
        }
    }

    private void comparePackage(String path, String name) {
        for (InstallApplicationListModel installApplicationListModel : installedAppList) {
            // The folder name is matched to the package name ignoring case, so "Com.Example"
            // matches "com.example".
            if (name.equalsIgnoreCase(installApplicationListModel.getApplicationPackage())) {
                applist.add(new WhiteListModel(name, path, installApplicationListModel.getApplicationPackage(), true, installApplicationListModel.getApplicationName()));
                foldername += name + ",";
            }
        }
        // Runs once for every directory scanned, whether or not it matched, each time storing the
        // string built so far; the last write holds every match.
        SharedPreferences.Editor editor = spCleanMaster.edit();
        editor.putString("applicationSelected", foldername);
        // commit writes synchronously on this thread, before the next directory is checked.
        editor.commit();
    }

    public void getListOfApplicationFromSystem() {
        final PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        // ACTION_MAIN with CATEGORY_LAUNCHER limits the query to activities shown in the launcher.
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> packages = pm.queryIntentActivities(main, 0);
        for (ResolveInfo rInfo : packages) {


            // Stores the label, the package name, and the icon drawable's toString() text rather
            // than the drawable itself.
            installedAppList.add(new InstallApplicationListModel(rInfo.activityInfo.applicationInfo.loadLabel(pm).toString(),
                    rInfo.activityInfo.applicationInfo.packageName,
                    rInfo.activityInfo.applicationInfo.loadIcon(pm).toString()));

        }
    }

    /**
     * Looks among the direct children of path for a subdirectory named "cache" and builds its path
     * and File; returns early if path cannot be listed.
     */
    public void checkCacheFolder(String path, int position) {
        File f = new File(path);
        File[] file = f.listFiles();
        if (file == null) {
            return;
        }
        for (int i = 0; i < file.length; i++) {
            String pathtocheck = file[i].getName();
            if (file[i].isDirectory()) {
                if (pathtocheck.equals("cache") || file[i].getName().equals("cache")) {
                    String cachePath = path + "/" + file[i].getName();
                    File fCache = new File(cachePath);
                }

            }

        }
    }

    /**
     * Adds up file lengths recursively, for example a 100-byte file plus a subfolder holding a
     * 50-byte file gives 150 and adds 2 to filecount. listFiles is iterated directly, so the
     * directory must be listable.
     */
    public long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile()) {
                filecount++;
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }

        return length;
    }

    @Override
    public void onclick(int position) {

    }

    /**
     * send Intent to Setting Activity
     */
    private void sendIntentToSettingActivity() {
        Intent sendToSettingActivityIntent = new Intent(this, ControllerActivty.class);
        startActivity(sendToSettingActivityIntent);
    }

    /**
     * Starts the controller screen, then finish() removes this one from the back stack.
     */
    @Override
    public void onBackPressed() {
        sendIntentToSettingActivity();
        finish();
    }

}
