/*
 * Compares the installed version name with a version string from the store, part by part, to
 * decide whether an update prompt is due.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Decides whether the store version is newer than the installed one.
 */
public class VersionComparator {

    /**
     * Compares the dotted numeric parts one by one, a missing part counting as 0: "1.10" is newer
     * than "1.9", and "1.0" equals "1". Only a greater store version gives true. The date is not
     * used in the decision.
     */
    public static boolean isVersionDownloadableNewer(Context context, PackageInfo packageInfo, String storeVersion, String lastUpdated) {
        String[] storeParts = storeVersion.split("\\.");
        String[] installedParts = packageInfo.versionName.split("\\.");
        for (int i = 0; i < Math.max(storeParts.length, installedParts.length); i++) {
            // A part that is not a plain integer, such as "2-beta", makes Integer.parseInt throw
            // NumberFormatException. Trace of store "2.0.1" against installed "2.1": 2 equals 2,
            // then 0 is less than 1, so false is returned at once.
            int store = i < storeParts.length ? Integer.parseInt(storeParts[i]) : 0;
            int installed = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            if (store != installed) {
                return store > installed;
            }
        }
        return false;
    }
}
