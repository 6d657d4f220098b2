/*
 * Account card passed between Android components through a Parcel. writeToParcel writes the six
 * strings in a fixed order, and CREATOR rebuilds an instance through the protected constructor,
 * which reads them back in the same order. The declared constructor is the Parcel one.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

public class ImMsgAccountVo implements Parcelable {

    public String id;
    public String name;

    public String avatar;
    public String orgName;

    public String addInfo;// "门店丨认证",
    public String remark;

    /**
     * The platform looks up this static CREATOR by name to unparcel instances, so it must stay
     * public static and named CREATOR.
     */
    public static final Parcelable.Creator<ImMsgAccountVo> CREATOR = new Creator<ImMsgAccountVo>() {
        @Override
        public ImMsgAccountVo createFromParcel(Parcel source) {
            return new ImMsgAccountVo(source);
        }

        @Override
        public ImMsgAccountVo[] newArray(int size) {
            return new ImMsgAccountVo[size];
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, name, avatar, orgName, addInfo, remark. Any change must be mirrored
        // in the constructor below, or the fields are read into the wrong slots.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.orgName);
        dest.writeString(this.addInfo);
        dest.writeString(this.remark);
    }

    protected ImMsgAccountVo(Parcel in) {
        // Reads the strings in the order writeToParcel wrote them. Null strings round-trip as
        // null.
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.orgName = in.readString();
        this.addInfo = in.readString();
        this.remark = in.readString();
    }
}
