/*
 * Final result for the caller: package, store version, a date or error label, and whether an
 * update is available.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.pm.PackageInfo;

public interface VersionCall {
    void versionCall(PackageInfo packageInfo,String version,String updatedate,boolean isUpdateAvailable);
}
