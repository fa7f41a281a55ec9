/*
 * Declares a single no-argument callback, onOkPressed, returning nothing.
 */
package com.auto.cleaner.boost.interfaces;

public interface IAccessibilityTasks
{
    void onOkPressed();
}
