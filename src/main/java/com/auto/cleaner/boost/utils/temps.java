/*
 * Runs the scheduled clean in its constructor, on the calling thread. It reads the "CleanMaster"
 * preferences through the application instance, so BaseApplication must have been created first.
 * It lists each package folder under StaticData.PATH, skips whitelisted names, and empties each
 * "cache" folder it finds.
 */
package com.auto.cleaner.boost.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.auto.cleaner.boost.application.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scheduled run's cache clean-up, done when the object is built. With "isClearCatchSelected"
 * on in the "CleanMaster" preferences, it deletes the files inside each app's cache folder under
 * StaticData.PATH, sparing the folders listed in "applicationSelected" while "isWhitelistSelected"
 * is on.
 */
public class temps {

    /**
     * runId only tells which caller started the run (AlaramReceiver passes 1); the clean-up is the
     * same for any value. Runs on the caller's thread.
     */
    public temps(int runId) {
        SharedPreferences spCleanMaster = BaseApplication.getInstance().getSharedPreferences("CleanMaster", Context.MODE_PRIVATE);
        if (!spCleanMaster.getBoolean("isClearCatchSelected", false)) {
            return;
        }
        List<String> lstWhiteList = new ArrayList<>();
        if (spCleanMaster.getBoolean("isWhitelistSelected", false)) {
            // Stored as comma-separated folder names, e.g. "null,com.a,com.b,".
            lstWhiteList.addAll(Arrays.asList(spCleanMaster.getString("applicationSelected", "").split(",")));
        }
        // null when the folder is missing or unreadable.
        File[] appFolders = new File(StaticData.PATH).listFiles();
        if (appFolders == null) {
            return;
        }
        for (File appFolder : appFolders) {
            // Folder names are compared exactly with the whitelist entries, so a folder is spared
            // only when its name appears exactly as written. Plain files directly under PATH are
            // skipped.
            if (appFolder.isDirectory() && !lstWhiteList.contains(appFolder.getName())) {
                // A missing "cache" folder makes listFiles return null, and deleteFiles then
                // returns at once.
                deleteFiles(new File(appFolder, "cache"));
            }
        }
    }

    /**
     * Deletes every file below folder; the folders themselves stay.
     */
    private void deleteFiles(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                // The boolean result of delete is not checked; a file that cannot be deleted
                // stays, and the walk goes on.
                file.delete();
            }
        }
    }
}
