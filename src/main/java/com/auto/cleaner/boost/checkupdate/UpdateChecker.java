/*
 * Entry point for an update check. start launches an ASyncCheck, whose result returns to this
 * object through ASyncCheckResult. Each result is turned into an UpdateCheckerResult call on this
 * same instance, since both callback fields are set to this in the constructor. The found,
 * up-to-date and error outcomes end in a VersionCall.versionCall carrying the version, a date or
 * error label, and an update flag.
 */
package com.auto.cleaner.boost.checkupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

public class UpdateChecker implements ASyncCheckResult, UpdateCheckerResult {

    private ASyncCheckResult mCheckResultCallback;
    private UpdateCheckerResult mLibraryResultCallBack;
    private Context context;

    public UpdateChecker(Context context) {
        this.context = context;
        this.mCheckResultCallback = this;
        this.mLibraryResultCallBack = this;
    }

    public void start(PackageInfo packageInfo,VersionCall versionCall) {

        ASyncCheck asyncTask = new ASyncCheck(mCheckResultCallback, packageInfo,versionCall);
        // A new task is made for every start, because an AsyncTask instance can be executed only
        // once.
        asyncTask.execute();
    }

    @Override
    public void foundUpdateAndShowIt(PackageInfo packageInfo, String versionDownloadable, String lastupdated, VersionCall versionCall) {
        // The flag is true only on this path, which is reached when the store version was judged
        // newer.
        versionCall.versionCall(packageInfo, versionDownloadable, lastupdated, true);
    }

    @Override
    public void returnUpToDate(PackageInfo packageInfo, String versionDownLoadable, String lastupdated, VersionCall versionCall) {
        versionCall.versionCall(packageInfo, versionDownLoadable, lastupdated, false);
    }

    @Override
    public void returnMultipleApksPublished(PackageInfo packageInfo, VersionCall versionCall) {

    }

    @Override
    public void returnNetworkError(PackageInfo packageInfo, VersionCall versionCall) {
        // In every error case the version is "" and a fixed label takes the date's place, so
        // receivers must tell these labels apart from a real date.
        versionCall.versionCall(packageInfo, "", "NetworkError", false);
    }

    @Override
    public void returnAppUnpublished(PackageInfo packageInfo, VersionCall versionCall) {
        versionCall.versionCall(packageInfo, "", "Unpublished", false);
    }

    @Override
    public void returnStoreError(PackageInfo packageInfo, VersionCall versionCall) {
        versionCall.versionCall(packageInfo, "", "StoreError", false);
    }

    @Override
    public void versionDownloadableFound(PackageInfo packageInfo, String versionDownloadable, String lastupdated , VersionCall versionCall) {
        // VersionComparator.isVersionDownloadableNewer compares the installed package with the
        // store version and date, and its answer picks between reporting an update and reporting
        // up to date.
        boolean isVersionDownloadableNewer = VersionComparator.isVersionDownloadableNewer(context, packageInfo, versionDownloadable,lastupdated);

        if (isVersionDownloadableNewer) {
            mLibraryResultCallBack.foundUpdateAndShowIt(packageInfo, versionDownloadable,lastupdated ,versionCall);
        } else {
            mLibraryResultCallBack.returnUpToDate(packageInfo, versionDownloadable,lastupdated,versionCall);
        }
    }

    @Override
    public void multipleApksPublished(PackageInfo packageInfo, VersionCall versionCall) {
        mLibraryResultCallBack.returnMultipleApksPublished(packageInfo, versionCall);
    }

    @Override
    public void networkError(PackageInfo packageInfo, VersionCall versionCall) {
        mLibraryResultCallBack.returnNetworkError(packageInfo,versionCall);
    }

    @Override
    public void appUnpublished(PackageInfo packageInfo, VersionCall versionCall) {
        mLibraryResultCallBack.returnAppUnpublished(packageInfo,versionCall);
    }

    @Override
    public void storeError(PackageInfo packageInfo, VersionCall versionCall) {
        mLibraryResultCallBack.returnStoreError(packageInfo,versionCall);
    }
}
