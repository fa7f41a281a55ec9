/*
 * Second stage of callbacks, which UpdateChecker implements and calls on itself after classifying
 * an ASyncCheck result. The update-found and up-to-date calls carry the version and date, while
 * the others carry only the package and the VersionCall.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.pm.PackageInfo;

interface UpdateCheckerResult {
  void foundUpdateAndShowIt(PackageInfo packageInfo, String versionDownloadable, String lastupdateddate,VersionCall versionCall);
  void returnUpToDate(PackageInfo packageInfo, String versionDownloadable, String lastupdateddate, VersionCall versionCall);
  void returnMultipleApksPublished(PackageInfo packageInfo, VersionCall versionCall);
  void returnNetworkError(PackageInfo packageInfo, VersionCall versionCall);
  void returnAppUnpublished(PackageInfo packageInfo, VersionCall versionCall);
  void returnStoreError(PackageInfo packageInfo, VersionCall versionCall);
}
