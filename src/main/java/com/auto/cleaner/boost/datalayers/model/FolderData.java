/*
 * Pairs one directory with a selection flag for a list of empty folders.
 */
package com.auto.cleaner.boost.datalayers.model;

import java.io.File;

public class FolderData {

    public File emptyFolder;
    /**
     * New entries start selected, so every folder counts as chosen unless a caller clears the
     * flag.
     */
    public boolean isSelected = true;



    public FolderData() {
    }

    public FolderData(File emptyFolder) {
        this.emptyFolder = emptyFolder;

    }

    public FolderData(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public File getEmptyFolder() {
        return emptyFolder;
    }

    public void setEmptyFolder(File emptyFolder) {
        this.emptyFolder = emptyFolder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
