/*
 * Describes one image by id, local path, URL, name, date, selection flag and a position index, and
 * supports copying and case-insensitive comparison. equals compares id, name, path and URL
 * ignoring case plus nativePosition, leaving date and isSelected out, and hashCode folds the same
 * strings to lower case so equal items hash alike.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.Arrays;

/** 图片 */
public class ImageItem implements Serializable , Cloneable {

    private static final long serialVersionUID = 286136829578825402L;
    /**
     * String fields start as "" rather than null, so equals and fold work on items whose strings
     * were never set.
     */
    private String imageId = "";
    private String imagePath = "";
    private String imageUrl = "";
    private long date;
    private String imageName = "";
    private boolean isSelected = false;
    private int nativePosition;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getNativePosition() {
        return this.nativePosition;
    }

    public void setNativePosition(int position) {
        nativePosition = position;
    }

    /**
     * Shallow copy through Object.clone: every field, nativePosition included, is copied and the
     * strings are shared. The class implements Cloneable, so the catch branch and its null return
     * are not reached for this class.
     */
    public ImageItem newInstance() {
        ImageItem o = null;
        try {
            o = (ImageItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Copies field by field but leaves nativePosition at 0, so the copy equals the source only
     * when the source's nativePosition is also 0.
     */
    public static ImageItem copyFrom(ImageItem other) {
        ImageItem newItem = new ImageItem();

        newItem.setImagePath(other.imagePath);
        newItem.setImageUrl(other.imageUrl);
        newItem.setSelected(other.isSelected);
        newItem.setImageId(other.imageId);
        newItem.setImageName(other.imageName);
        newItem.setDate(other.date);

        return newItem;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageItem imageItem = (ImageItem) o;

        // With equalsIgnoreCase, "IMG.jpg" and "img.JPG" count as the same name.
        return nativePosition == imageItem.nativePosition &&
                imageId.equalsIgnoreCase(imageItem.getImageId()) &&
                imageName.equalsIgnoreCase(imageItem.getImageName()) &&
                imagePath.equalsIgnoreCase(imageItem.getImagePath()) &&
                imageUrl.equalsIgnoreCase(imageItem.getImageUrl());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the four folded strings and the boxed nativePosition; a null
        // string contributes 0.
        return hash(fold(imageId), fold(imagePath), fold(imageUrl), fold(imageName), nativePosition);
    }

    private static String fold(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            // Upper-casing then lower-casing each char maps any two chars that equalsIgnoreCase
            // treats as equal to one char, e.g. "ABC" and "abc" both give "abc".
            sb.append(Character.toLowerCase(Character.toUpperCase(s.charAt(i))));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageItem{");
        sb.append("imageId='").append(imageId).append('\'');
        sb.append(", imagePath='").append(imagePath).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", date=").append(date);
        sb.append(", imageName='").append(imageName).append('\'');
        sb.append(", isSelected=").append(isSelected);
        sb.append(", nativePosition=").append(nativePosition);
        sb.append('}');
        return sb.toString();
    }

    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
