/*
 * Declares a single no-argument callback, onComplete, returning nothing.
 */
package com.auto.cleaner.boost.interfaces;

public interface Complete
{
    public void onComplete();
}
