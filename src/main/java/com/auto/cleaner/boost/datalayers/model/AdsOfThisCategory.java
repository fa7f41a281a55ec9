/*
 * Carries one server ad's name, icon location and link. Gson fills the private fields directly, so
 * the class needs no setters.
 */
package com.auto.cleaner.boost.datalayers.model;

/**
 * One ad of the server's list (Gson model, fields named as the JSON keys).
 */
public class AdsOfThisCategory {

    private String appName;
    /**
     * URL of the ad's icon.
     */
    private String appLogo;
    /**
     * Store or web page opened when the ad is tapped.
     */
    private String appLink;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppLink() {
        return appLink;
    }
}
