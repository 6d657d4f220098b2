/*
 * Parcelable state for one image in a viewer: a local file path or a remote URL, a set flag, and
 * the image's index overall and within an album. The private Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

public class ChatImageViewBean implements Parcelable {

    public String mFilePath = null;

    public String mImageUrl = null;
    public boolean mIsSet = false;
    public int mInAllIndex = 0;
    //若useCurrentAlbumIndex为true，则mAlbumNum代表当前相册的size
    public int mAlbumNum = -1;
    //若useCurrentAlbumIndex为true，则mAlbumIndex代表在相册中的index
    public int mAlbumIndex = 0;
    //若useCurrentAlbumIndex为true，则mCurrentAlbumCount代表的当前相册所扫描到的总图片数目
    public int mCurrentAlbumCount = 0;

    public static final Creator<ChatImageViewBean> CREATOR = new Creator<ChatImageViewBean>() {
        @Override
        public ChatImageViewBean createFromParcel(Parcel in) {
            return new ChatImageViewBean(in);
        }

        @Override
        public ChatImageViewBean[] newArray(int size) {
            return new ChatImageViewBean[size];
        }
    };

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatImageViewBean() {
    }

    /**
     * The read order must match writeToParcel; a new field has to go at the same position in both
     * methods, or later values land in the wrong fields.
     */
    private ChatImageViewBean(Parcel in) {
        mFilePath = in.readString();
        mImageUrl = in.readString();
        mIsSet = in.readByte() != 0;
        mInAllIndex = in.readInt();
        mAlbumNum = in.readInt();
        mAlbumIndex = in.readInt();
        mCurrentAlbumCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeString(mImageUrl);
        // mIsSet travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        dest.writeByte((byte) (mIsSet ? 1 : 0));
        dest.writeInt(mInAllIndex);
        dest.writeInt(mAlbumNum);
        dest.writeInt(mAlbumIndex);
        dest.writeInt(mCurrentAlbumCount);
    }
}
