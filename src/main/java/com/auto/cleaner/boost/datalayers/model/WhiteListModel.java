/*
 * Mutable record for one whitelist entry: a folder's name, path and size, an icon string, a
 * checked flag and an app name. Each overloaded constructor fills a different subset of these
 * fields, and the setters change them afterwards.
 */
package com.auto.cleaner.boost.datalayers.model;

public class WhiteListModel {

    /**
     * Fields the chosen constructor leaves out keep Java defaults: null for the strings, 0 for
     * folderSize and false for isChecked.
     */
    String folderName;
    String folderPath;
    String icon;
    long folderSize;
    boolean isChecked;
    String appname;
    public WhiteListModel() {
    }

    public WhiteListModel(String folderName) {
        this.folderName = folderName;
    }

    public WhiteListModel(String folderName, String folderPath) {
        this.folderName = folderName;
        this.folderPath = folderPath;
    }

    public WhiteListModel(String folderName, String folderPath, String icon) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.icon = icon;
    }

    /**
     * Only this constructor and setFolderSize set folderSize; the boolean variants leave it at 0.
     */
    public WhiteListModel(String folderName, String folderPath, String icon, long folderSize) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.icon = icon;
        this.folderSize = folderSize;

    }

    public WhiteListModel(String folderName, String folderPath, String icon, boolean isChecked) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.icon = icon;
        this.isChecked = isChecked;

    }



    /**
     * This is the only constructor that sets appname, and its parameter order puts isChecked
     * before appname.
     */
    public WhiteListModel(String folderName, String folderPath, String icon,boolean isChecked, String appname) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.icon = icon;
        this.appname=appname;
        this.isChecked = isChecked;

    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public long getFolderSize() {
        return folderSize;
    }

    public void setFolderSize(long folderSize) {
        this.folderSize = folderSize;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }
}
