/*
 * Holds one conversation for display and carries it between components as a Parcelable.
 * buildConvBean copies the stored row's fields and parses the peer JSON; latestMsg and unReadCount
 * are left for the caller to fill. writeToParcel and the Parcel constructor must list the fields
 * in the same order and types, so a field added to one must be added to the other.
 */
package com.cydetec.sdk.im.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.google.gson.Gson;

/**
 * One conversation as the UI shows it: built from a stored {@link Conv} (peer_info is the peer's
 * JSON) or from a server result ({@link ConvResult#buildConvBean()}).
 */
public class ConvBean implements Parcelable {
    public long convId;
    public int convType;
    public String name;
    public String avatarUrl;
    public String additionalInfo;
    public String remark;
    public ShortUserInfo peer;
    public Msg latestMsg;
    public int unReadCount;

    public ConvBean() {
    }

    public void buildConvBean(Conv conv) {
        convId = conv.getConv_id();
        convType = conv.getConv_type();
        name = conv.getName();
        avatarUrl = conv.getAvatar();
        additionalInfo = conv.getAdditional_info();
        remark = conv.getRemark();
        // Null or empty peer_info gives a null peer without calling Gson.
        peer = TextUtils.isEmpty(conv.getPeer_info()) ? null
                : new Gson().fromJson(conv.getPeer_info(), ShortUserInfo.class);
    }

    @Override
    public String toString() {
        return "ConvBean{convId=" + convId + ", convType=" + convType + ", name=" + name + ", unReadCount=" + unReadCount + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convId);
        dest.writeInt(convType);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(additionalInfo);
        dest.writeString(remark);
        // writeParcelable records the class name or a null marker, so a null peer or latestMsg
        // reads back as null.
        dest.writeParcelable(peer, flags);
        dest.writeParcelable(latestMsg, flags);
        dest.writeInt(unReadCount);
    }

    protected ConvBean(Parcel in) {
        convId = in.readLong();
        convType = in.readInt();
        name = in.readString();
        avatarUrl = in.readString();
        additionalInfo = in.readString();
        remark = in.readString();
        // The class loaders let readParcelable find ShortUserInfo and Msg when the parcel is read
        // where the default loader lacks them.
        peer = in.readParcelable(ShortUserInfo.class.getClassLoader());
        latestMsg = in.readParcelable(Msg.class.getClassLoader());
        unReadCount = in.readInt();
    }

    public static final Creator<ConvBean> CREATOR = new Creator<ConvBean>() {
        @Override
        public ConvBean createFromParcel(Parcel source) {
            return new ConvBean(source);
        }

        @Override
        public ConvBean[] newArray(int size) {
            return new ConvBean[size];
        }
    };
}
