/*
 * Carries one browsable picture through an Intent or Bundle as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * go at the same place in both.
 */
package com.cydetec.sdk.chatui.conv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a conversation in the picture browser: its URLs or local file, its index among
 * all pictures and, for a picture set, its album and place in it.
 */
public class ChatImageBrowseBean implements Parcelable {
    public String origImgUrl;
    public String thumbImgUrl;
    public String localFilePath;
    public int mInAllIndex;
    public int mAlbumNum;
    public int mAlbumIndex;
    public int mCurrentAlbumCount;
    public boolean mIsInImageSet;

    public ChatImageBrowseBean() {
    }

    /**
     * Reading in any other order than writeToParcel uses would put values into the wrong fields,
     * because a Parcel holds no field names.
     */
    protected ChatImageBrowseBean(Parcel in) {
        origImgUrl = in.readString();
        thumbImgUrl = in.readString();
        localFilePath = in.readString();
        mInAllIndex = in.readInt();
        mAlbumNum = in.readInt();
        mAlbumIndex = in.readInt();
        mCurrentAlbumCount = in.readInt();
        // The boolean travels as a byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        mIsInImageSet = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(origImgUrl);
        dest.writeString(thumbImgUrl);
        dest.writeString(localFilePath);
        dest.writeInt(mInAllIndex);
        dest.writeInt(mAlbumNum);
        dest.writeInt(mAlbumIndex);
        dest.writeInt(mCurrentAlbumCount);
        dest.writeByte(mIsInImageSet ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances. newArray
     * serves typed arrays.
     */
    public static final Creator<ChatImageBrowseBean> CREATOR = new Creator<ChatImageBrowseBean>() {
        @Override
        public ChatImageBrowseBean createFromParcel(Parcel in) {
            return new ChatImageBrowseBean(in);
        }

        @Override
        public ChatImageBrowseBean[] newArray(int size) {
            return new ChatImageBrowseBean[size];
        }
    };
}
