/*
 * Callbacks through which ASyncCheck reports a store lookup, one per status. Each returns the
 * PackageInfo and VersionCall that were given to the task.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.pm.PackageInfo;

public interface ASyncCheckResult {
  void versionDownloadableFound(PackageInfo packageInfo, String versionDownloadable, String lastupdateddate, VersionCall versionCall);
  void multipleApksPublished(PackageInfo packageInfo, VersionCall versionCall);
  void networkError(PackageInfo packageInfo, VersionCall versionCall);
  void appUnpublished(PackageInfo packageInfo, VersionCall versionCall);
  void storeError(PackageInfo packageInfo, VersionCall versionCall);
}
