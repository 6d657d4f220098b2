package com.cydetec.sdk.chatui.conv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the device's gallery; pictures are equal when they are the same file.
 */
public class ImageItem implements Parcelable {
    private final String mImagePath;
    private boolean mSelected;

    public ImageItem(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && mImagePath != null && mImagePath.equals(((ImageItem) o).mImagePath);
    }

    @Override
    public int hashCode() {
        return mImagePath == null ? 0 : mImagePath.hashCode();
    }

    protected ImageItem(Parcel in) {
        mImagePath = in.readString();
        mSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeByte(mSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
