/*
 * Builds each of the app's confirmation prompts through the shared showDialog, which sets a title,
 * a message and two buttons and shows the dialog at once. The public methods differ only in their
 * text and in which listeners they take. Only showPermissionStorage lets the caller react to the
 * negative button.
 */
package com.auto.cleaner.boost.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The app's confirmation dialogs. Each button's listener gets the tapped button view, and the
 * dialog closes after it runs.
 */
public class PopUtils {

    /**
     * version goes into the message as given, for example "Version 2.1 is available in the store."
     */
    public static void showDialogForUpdateApplication(Activity activity, String version, View.OnClickListener onUpdate) {
        showDialog(activity, "Update available", "Version " + version + " is available in the store.", "Update", onUpdate, "Later", null);
    }

    public static void showPermissionStorage(Activity activity, View.OnClickListener onAllow, View.OnClickListener onDeny) {
        showDialog(activity, "Storage permission", "Storage access is needed to find and clean files.", "Allow", onAllow, "Cancel", onDeny);
    }

    public static void showDrawOverOtherPermissionDialog(Activity activity, View.OnClickListener onAllow) {
        showDialog(activity, "Display over other apps", "Allow the app to display over other apps to show the progress while it cleans.", "Allow", onAllow, "Cancel", null);
    }

    public static void showAccessibilityPermissionDialog(Activity activity, View.OnClickListener onAllow) {
        showDialog(activity, "Accessibility service", "Turn on the app's accessibility service so it can stop apps and clear cache for you.", "Open settings", onAllow, "Cancel", null);
    }

    public static void showIfAppsAreMoreDialog(Activity activity, View.OnClickListener onContinue) {
        showDialog(activity, "Many apps selected", "Stopping this many apps takes a while. Continue?", "Continue", onContinue, "Cancel", null);
    }

    /**
     * A null listener leaves that button with only the closing of the dialog.
     */
    private static void showDialog(Activity activity, String title, String message, String positive, View.OnClickListener onPositive, String negative, View.OnClickListener onNegative) {
        // show() both creates and displays the dialog, so activity must still be able to show
        // windows. The returned dialog is not kept, so callers cannot close it themselves.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, toDialogListener(onPositive))
                .setNegativeButton(negative, toDialogListener(onNegative))
                .show();
    }

    private static DialogInterface.OnClickListener toDialogListener(View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        // which is the button constant, which getButton turns into the button view.
        return (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which));
    }
}
