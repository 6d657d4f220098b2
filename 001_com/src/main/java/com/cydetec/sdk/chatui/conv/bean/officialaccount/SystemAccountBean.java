/*
 * One system account from OfficialAccountBean's system list: a user id, a type and a schema
 * string, mapped by Gson from "user_id", "type" and "schema". Parcelling writes the three strings
 * in that order, and the Parcel constructor reads them back in the same order.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * {@link OfficialAccountBean} 的 mSystemAccountList 列表内保存的值
 */

@Keep
public class SystemAccountBean implements Parcelable {

    @SerializedName("user_id")
    public final String mUserId;

    @SerializedName("type")
    public final String mType;

    @SerializedName("schema")
    public final String schema;

    public SystemAccountBean(String userId, String type, String schema) {
        mUserId = userId;
        mType = type;
        this.schema = schema;
    }

    /**
     * Must read user id, type and schema in writeToParcel's order; since all three are strings,
     * swapping any two would silently mix up their values.
     */
    protected SystemAccountBean(Parcel in) {
        mUserId = in.readString();
        mType = in.readString();
        schema = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mType);
        dest.writeString(schema);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemAccountBean> CREATOR = new Creator<SystemAccountBean>() {
        @Override
        public SystemAccountBean createFromParcel(Parcel in) {
            return new SystemAccountBean(in);
        }

        @Override
        public SystemAccountBean[] newArray(int size) {
            return new SystemAccountBean[size];
        }
    };

    @Override
    public String toString() {
        return "SystemAccountBean{" +
                "mUserId='" + mUserId + '\'' +
                ", mType=" + mType +
                ", schema='" + schema + '\'' +
                '}';
    }
}
