/*
 * Reads RAM figures from ActivityManager and internal storage figures from StatFs on the data
 * partition, and turns byte counts into short text. Each getter makes a fresh query, so two calls
 * can disagree if memory changes between them. formatSize is static and needs no instance.
 */
package com.auto.cleaner.boost.datalayers.model;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * RAM and internal storage figures as the system reports them, in bytes, read afresh on each call.
 */
public class FetchMemoryDetails {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    private ActivityManager activityManager;

    public FetchMemoryDetails(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public long getTotalRAM() {
        return getMemoryInfo().totalMem;
    }

    public long getUsedRAM() {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // availMem is what the system can still hand out, so used memory is the rest. For example,
        // 4 GB total with 1.5 GB available reports 2.5 GB.
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    public long getTotalInternal() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public long getUsedInternal() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Readable size in 1024 steps with at most one decimal: 0 gives "0 B", 1536 gives "1.5 KB",
     * 12582912 gives "12 MB".
     */
    public static String formatSize(long size) {
        double value = size;
        int unit = 0;
        // The test against UNITS.length - 1 stops at TB, so larger sizes stay in TB with digit
        // grouping, such as "2,048 TB". Negative sizes skip the loop and keep "B".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
    }
}
