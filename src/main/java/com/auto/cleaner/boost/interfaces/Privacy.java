/*
 * Declares a single no-argument method, getPrivacy, returning nothing.
 */
package com.auto.cleaner.boost.interfaces;

public interface Privacy
{
    void getPrivacy();
}
