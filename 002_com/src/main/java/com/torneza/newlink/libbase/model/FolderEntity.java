/*
 * Holds a picture folder's name, its images and a checked flag. Two folders are equal when their
 * names match, so a folder can be found in a list or set by name alone.
 */
package com.torneza.newlink.libbase.model;

import android.text.TextUtils;

import com.torneza.model.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the phone's pictures, and whether it is the one shown.
 */
public class FolderEntity {
    private final String folderName;
    /**
     * Starts empty, so getImageEntities returns a list until setImageEntities is given null.
     */
    private List<ImageItem> imageEntities = new ArrayList<>();
    private boolean checked;

    public FolderEntity(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<ImageItem> getImageEntities() {
        return imageEntities;
    }

    public void setImageEntities(List<ImageItem> imageEntities) {
        this.imageEntities = imageEntities;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null names as equal, which matches hashCode returning 0 for
        // a null name.
        return o instanceof FolderEntity && TextUtils.equals(folderName, ((FolderEntity) o).folderName);
    }

    @Override
    public int hashCode() {
        return folderName == null ? 0 : folderName.hashCode();
    }
}
