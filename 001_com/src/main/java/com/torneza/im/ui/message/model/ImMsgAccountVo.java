/*
 * Account record passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must list the same six strings in the same order (id, name, avatar, orgName,
 * addInfo, remark), because a Parcel is read back by position.
 */
package com.torneza.im.ui.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

public class ImMsgAccountVo implements Parcelable {
    public String id;
    public String name;
    public String avatar;
    public String avatarHD;
    public int type;


    public String orgName;
    public String addInfo;
    public String remark;
    public Boolean isFold;

    public boolean foldable;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // avatarHD, type, isFold and foldable are not written, so an object read back from a
        // parcel holds null, 0 or false in them.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.orgName);
        dest.writeString(this.addInfo);
        dest.writeString(this.remark);
    }

    protected ImMsgAccountVo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.orgName = in.readString();
        this.addInfo = in.readString();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<ImMsgAccountVo> CREATOR = new Parcelable.Creator<ImMsgAccountVo>() {
        @Override
        public ImMsgAccountVo createFromParcel(Parcel source) {
            return new ImMsgAccountVo(source);
        }

        @Override
        public ImMsgAccountVo[] newArray(int size) {
            return new ImMsgAccountVo[size];
        }
    };
}
