/*
 * Wraps a package name so that a list of apps to stop can be handed to an adapter; the name cannot
 * change once built.
 */
package com.auto.cleaner.boost.datalayers.model;

/**
 * An app chosen for force-stopping, known by its package name only.
 */
public class AppDetails {

    private String packageName;

    public AppDetails(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
