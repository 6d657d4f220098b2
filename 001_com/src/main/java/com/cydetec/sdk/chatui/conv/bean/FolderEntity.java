package com.cydetec.sdk.chatui.conv.bean;

import java.util.List;

/**
 * One folder of the gallery (or all pictures), newest picture first.
 */
public class FolderEntity {
    private final String mFolderName;
    private List<ImageItem> mImageEntities;
    private boolean mChecked;

    public FolderEntity(String folderName, List<ImageItem> imageEntities) {
        mFolderName = folderName;
        mImageEntities = imageEntities;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public List<ImageItem> getImageEntities() {
        return mImageEntities;
    }

    public void setImageEntities(List<ImageItem> imageEntities) {
        mImageEntities = imageEntities;
    }

    public int getImageCount() {
        return mImageEntities.size();
    }

    /** The folder's newest picture. */
    public String getThumbPath() {
        return mImageEntities.isEmpty() ? null : mImageEntities.get(0).getImagePath();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
