/*
 * A gallery picture keyed by its file path, passed between pages as a Parcelable. equals and
 * hashCode use the path alone, so the selected flag never affects list lookups. The parcel holds
 * the path and then the flag, and createFromParcel must read them back in that order.
 */
package com.cydetec.photocollection.album.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the gallery, by its file; two items of the same file are equal.
 */
public class ImageItem implements Parcelable {
    private final String imagePath;
    private boolean selected;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // An item whose path is null equals no item, not even itself.
        return o instanceof ImageItem && imagePath != null && imagePath.equals(((ImageItem) o).imagePath);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: same path, same hash; a null path hashes to 0.
        return imagePath == null ? 0 : imagePath.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
        // The flag is written as 1 or 0; createFromParcel treats only 1 as selected.
        dest.writeInt(selected ? 1 : 0);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            ImageItem item = new ImageItem(in.readString());
            item.selected = in.readInt() == 1;
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
