/*
 * Pairs a found file with a tick flag that the list changes and the delete step reads; the file
 * cannot change once built.
 */
package com.auto.cleaner.boost.datalayers.model;

import java.io.File;

/**
 * A junk file found by the scan and whether the user ticked it for deletion.
 */
public class JunkFileDetail {

    private File file;
    private boolean checked;

    public JunkFileDetail(File file, boolean checked) {
        this.file = file;
        this.checked = checked;
    }

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
