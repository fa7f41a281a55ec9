/*
 * Plain holder for an application's name, package and icon, all kept as strings.
 */
package com.auto.cleaner.boost.datalayers.model;

public class InstallApplicationListModel {

    /**
     * All three fields start as empty strings, so a getter returns "" rather than null for any
     * value that no constructor or setter supplied.
     */
    String ApplicationName = "";
    String ApplicationPackage = "";
    /**
     * The icon is a String here, unlike the Drawable that AppListManager loads, so this model
     * carries only whatever text the caller stores.
     */
    String ApplicationIcon = "";

    public InstallApplicationListModel() {
    }

    public InstallApplicationListModel(String applicationName) {
        ApplicationName = applicationName;
    }

    public InstallApplicationListModel(String applicationName, String applicationPackage) {
        ApplicationName = applicationName;
        ApplicationPackage = applicationPackage;
    }

    public InstallApplicationListModel(String applicationName, String applicationPackage, String applicationIcon) {
        ApplicationName = applicationName;
        ApplicationPackage = applicationPackage;
        ApplicationIcon = applicationIcon;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public String getApplicationPackage() {
        return ApplicationPackage;
    }

    public String getApplicationIcon() {
        return ApplicationIcon;
    }

    public void setApplicationIcon(String applicationIcon) {
        ApplicationIcon = applicationIcon;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public void setApplicationPackage(String applicationPackage) {
        ApplicationPackage = applicationPackage;
    }
}
