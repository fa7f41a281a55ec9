/*
 * Holds constants read by several classes, including the shared-storage paths that the scheduled
 * clean scans.
 */
package com.auto.cleaner.boost.utils;

import android.os.Environment;

/**
 * Fixed values shared by the screens and the scheduled clean-up.
 */
public class StaticData {

    /**
     * Default interval of the scheduled run, in minutes: 360 is the "6" hour choice.
     */
    public static final long DEFAULT_TIME = 360;
    /**
     * Computed once, when the class loads, from the primary shared storage directory.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Holds one folder per package name, each of which may contain a "cache" folder.
     */
    public static final String PATH = ROOT_PATH + "/Android/data";
}
