/*
 * Reformats a date written with English month names into a short day-month-year string.
 */
package com.auto.cleaner.boost.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the store's English date text to the app's short date.
 */
public class TimeUtils {

    /**
     * For example "March 5, 2020" gives "05-03-20". Text that does not parse gives null.
     */
    public static String getDateInddmmyyFormat(String storeDate) {
        try {
            // Locale.ENGLISH makes the month names parse and print the same way whatever the
            // device language.
            Date date = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse(storeDate);
            return new SimpleDateFormat("dd-MM-yy", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
