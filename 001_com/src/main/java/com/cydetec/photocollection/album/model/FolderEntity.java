package com.cydetec.photocollection.album.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the gallery with its pictures, newest first; the one shown is checked.
 */
public class FolderEntity {
    private final String folderName;
    private List<ImageItem> imageEntities = new ArrayList<>();
    private boolean checked;

    public FolderEntity(String folderName) {
        this.folderName = folderName;
    }

    public FolderEntity(String folderName, List<ImageItem> imageEntities) {
        this.folderName = folderName;
        this.imageEntities = imageEntities;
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

    public int getImageCount() {
        return imageEntities.size();
    }

    /** The newest picture's path, the folder's cover; null for an empty folder. */
    public String getThumbPath() {
        return imageEntities.isEmpty() ? null : imageEntities.get(0).getImagePath();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
