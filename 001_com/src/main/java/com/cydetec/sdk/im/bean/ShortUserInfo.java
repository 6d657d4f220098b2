/*
 * A small user record that moves between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the nine fields in exactly the same order and types, since a
 * Parcel is read back by position. CREATOR is the entry point Android uses to rebuild instances
 * from that stream.
 */
package com.cydetec.sdk.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简单的用户信息，用法
 * 会话列表中的peer_info
 * 会话详情中的memberList
 * 客户信息
 */

public class ShortUserInfo implements Parcelable {
    public String ucid;
    public String name;
    public int sex;
    public String mobile;
    public String compPhone;
    public String org;
    public String avatar;
    public int type;
    public int userStatus;

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one; fields
     * start null or zero.
     */
    public ShortUserInfo() {
    }

    /**
     * Prints only ucid, sex, mobile, compPhone and type; name, org, avatar and userStatus are left
     * out.
     */
    @Override
    public String toString() {
        return "ShortUserInfo{" +
                "ucid='" + ucid + '\'' +
                ", sex=" + sex +
                ", mobile='" + mobile + '\'' +
                ", compPhone='" + compPhone + '\'' +
                ", type=" + type +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is ucid, name, org, avatar, sex, mobile, compPhone, type, userStatus, which is not the
     * field declaration order; any new field must be added at the same point here and in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ucid);
        dest.writeString(this.name);
        dest.writeString(this.org);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.mobile);
        dest.writeString(this.compPhone);
        dest.writeInt(this.type);
        dest.writeInt(this.userStatus);
    }

    /**
     * Reads the values in the same order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field.
     */
    protected ShortUserInfo(Parcel in) {
        this.ucid = in.readString();
        this.name = in.readString();
        this.org = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.mobile = in.readString();
        this.compPhone = in.readString();
        this.type = in.readInt();
        this.userStatus = in.readInt();
    }

    public static final Parcelable.Creator<ShortUserInfo> CREATOR = new Parcelable.Creator<ShortUserInfo>() {
        @Override
        public ShortUserInfo createFromParcel(Parcel source) {
            return new ShortUserInfo(source);
        }

        @Override
        public ShortUserInfo[] newArray(int size) {
            return new ShortUserInfo[size];
        }
    };
}
