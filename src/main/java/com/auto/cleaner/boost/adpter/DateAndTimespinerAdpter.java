/*
 * Supplies a spinner with a fixed array of hour labels, one row per label, using ArrayAdapter's
 * default row binding.
 */
package com.auto.cleaner.boost.adpter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter for the hour choices. The item layout's root is a TextView, so ArrayAdapter
 * writes each hour into it.
 */
public class DateAndTimespinerAdpter extends ArrayAdapter<String> {

    public DateAndTimespinerAdpter(Context context, int layout, String[] hours) {
        super(context, layout, hours);
    }
}
