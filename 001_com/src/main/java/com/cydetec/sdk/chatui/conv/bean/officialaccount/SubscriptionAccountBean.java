/*
 * One subscription account's user id, read by Gson from "user_id" and held in
 * OfficialAccountBean's subscription list. It can also be parcelled as a single string.
 */
package com.cydetec.sdk.chatui.conv.bean.officialaccount;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * {@link OfficialAccountBean} 的 mSubscriptionAccountList 列表内保存的值
 */

@Keep
public class SubscriptionAccountBean implements Parcelable {

    @SerializedName("user_id")
    public final String mUserId;

    public SubscriptionAccountBean(String userId) {
        mUserId = userId;
    }

    /**
     * Mirror of writeToParcel: it reads back exactly the one string written there, so adding a
     * field means changing both methods together.
     */
    protected SubscriptionAccountBean(Parcel in) {
        mUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SubscriptionAccountBean{" +
                "mUserId='" + mUserId + '\'' +
                '}';
    }

    /**
     * Android's required static factory: createFromParcel delegates to the protected constructor,
     * and newArray allocates a typed array of the requested size.
     */
    public static final Creator<SubscriptionAccountBean> CREATOR = new Creator<SubscriptionAccountBean>() {
        @Override
        public SubscriptionAccountBean createFromParcel(Parcel in) {
            return new SubscriptionAccountBean(in);
        }

        @Override
        public SubscriptionAccountBean[] newArray(int size) {
            return new SubscriptionAccountBean[size];
        }
    };
}
