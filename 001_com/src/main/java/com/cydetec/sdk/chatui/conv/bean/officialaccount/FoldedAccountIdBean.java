/*
 * Wraps one member user id of a folded-account folder. It is mapped from the JSON key "user_id"
 * and parcelled as a single string.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 折叠官号文件夹内保存的 id
 */

@Keep
public class FoldedAccountIdBean implements Parcelable {

    @SerializedName("user_id")
    public final String mUserId;

    public FoldedAccountIdBean(String userId) {
        mUserId = userId;
    }

    /**
     * Reads back the single string that writeToParcel writes.
     */
    protected FoldedAccountIdBean(Parcel in) {
        mUserId = in.readString();
    }

    @Override
    public String toString() {
        return "FoldedAccountIdBean{" +
                "mUserId='" + mUserId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
    }

    /**
     * FoldedAccountBean's createTypedArrayList uses this factory to rebuild each folder member
     * from a Parcel.
     */
    public static final Creator<FoldedAccountIdBean> CREATOR = new Creator<FoldedAccountIdBean>() {
        @Override
        public FoldedAccountIdBean createFromParcel(Parcel in) {
            return new FoldedAccountIdBean(in);
        }

        @Override
        public FoldedAccountIdBean[] newArray(int size) {
            return new FoldedAccountIdBean[size];
        }
    };
}
