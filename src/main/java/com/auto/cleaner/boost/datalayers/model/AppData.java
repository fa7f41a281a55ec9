/*
 * Holds one installed app's row data. The identity is set in the constructor, the checked flag is
 * changed as the user ticks rows, and four size fields start at 0 until their setters fill them.
 */
package com.auto.cleaner.boost.datalayers.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the lists: its name, package and icon, whether it is ticked, and the sizes
 * reported for it in bytes.
 */
public class AppData {

    private int id;
    private String appName;
    private String packageName;
    private Drawable appIcon;
    private boolean checked;
    private long cacheSize;
    private long dataSize;
    private long externalCacheSize;
    private long externalDataSize;

    /**
     * checked gives the starting tick state. The sizes are not taken here and stay 0 until their
     * setters run.
     */
    public AppData(int id, String appName, String packageName, Drawable appIcon, boolean checked) {
        this.id = id;
        this.appName = appName;
        this.packageName = packageName;
        this.appIcon = appIcon;
        this.checked = checked;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    /**
     * Like the other sizes, this is 0 until its setter has been called.
     */
    public long getExternalCacheSize() {
        return externalCacheSize;
    }

    public void setExternalCacheSize(long externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public void setExternalDataSize(long externalDataSize) {
        this.externalDataSize = externalDataSize;
    }
}
