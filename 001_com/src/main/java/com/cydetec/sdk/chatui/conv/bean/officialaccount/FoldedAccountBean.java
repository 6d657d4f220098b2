/*
 * A folded-account folder as read by Gson from "folder_id", "name", "image_url" and
 * "user_id_list". It holds the folder id, display name, image URL and a list of
 * FoldedAccountIdBean members. When parcelled, it writes three strings and then a typed list, and
 * the Parcel constructor reads them back in that order.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 保存从 IM 服务器获取到的折叠官号文件夹
 */

@Keep
public class FoldedAccountBean implements Parcelable {

    @SerializedName("folder_id")
    public final String mFolderId;

    @SerializedName("name")
    public final String mName;

    @SerializedName("image_url")
    public final String mImageUrl;

    @SerializedName("user_id_list")
    public final List<FoldedAccountIdBean> mAccountIdList;

    public FoldedAccountBean(String folderId, String name, String imageUrl, List<FoldedAccountIdBean> accountIdList) {
        mFolderId = folderId;
        mName = name;
        mImageUrl = imageUrl;
        mAccountIdList = accountIdList;
    }

    /**
     * createTypedArrayList rebuilds each element through FoldedAccountIdBean.CREATOR, so the
     * element type must stay Parcelable and keep that CREATOR.
     */
    protected FoldedAccountBean(Parcel in) {
        mFolderId = in.readString();
        mName = in.readString();
        mImageUrl = in.readString();
        mAccountIdList = in.createTypedArrayList(FoldedAccountIdBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFolderId);
        dest.writeString(mName);
        dest.writeString(mImageUrl);
        // Writes the member list last, to match where the Parcel constructor reads it.
        dest.writeTypedList(mAccountIdList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FoldedAccountBean> CREATOR = new Creator<FoldedAccountBean>() {
        @Override
        public FoldedAccountBean createFromParcel(Parcel in) {
            return new FoldedAccountBean(in);
        }

        @Override
        public FoldedAccountBean[] newArray(int size) {
            return new FoldedAccountBean[size];
        }
    };

    @Override
    public String toString() {
        return "FoldedAccountBean{" +
                "mFolderId='" + mFolderId + '\'' +
                ", mName='" + mName + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mAccountIdList=" + mAccountIdList +
                '}';
    }
}
