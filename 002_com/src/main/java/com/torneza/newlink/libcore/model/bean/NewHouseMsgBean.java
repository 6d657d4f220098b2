/*
 * Parcelable new-house message that valueOf builds from a NewHouseCardBean and that passes between
 * Android components through writeToParcel and CREATOR. The parcel holds ten strings followed by
 * one int. The Parcel constructor reads them back in that exact order.
 */
package com.torneza.newlink.libcore.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewHouseMsgBean implements Parcelable {
    public String buildingId;//楼盘ID
    public String buildingName;//楼盘名称
    public String buildingImgUrl;//楼盘图片url
    public String avgPrice;//均价
    public String area;//面积
    public String roomType;//户型
    public String address;//地址
    public String cityCode;//城市code
    public String projectName;
    public int fromType;
    public String schemeUrl;

    /**
     * Copies references under new names: resblockId becomes buildingId, location becomes address,
     * imageUrl becomes buildingImgUrl, name becomes buildingName, and mUrl becomes schemeUrl.
     * cardBean must be non-null.
     */
    public static NewHouseMsgBean valueOf(NewHouseCardBean cardBean) {
        NewHouseMsgBean msgBean = new NewHouseMsgBean();
        msgBean.projectName = cardBean.projectName;
        msgBean.address = cardBean.location;
        msgBean.area = cardBean.area;
        msgBean.avgPrice = cardBean.avgPrice;
        msgBean.buildingId = cardBean.resblockId;
        msgBean.buildingImgUrl = cardBean.imageUrl;
        msgBean.buildingName = cardBean.name;
        msgBean.cityCode = cardBean.cityCode;
        msgBean.fromType = cardBean.fromType;
        msgBean.roomType = cardBean.roomType;
        msgBean.schemeUrl = cardBean.mUrl;
        return msgBean;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
        dest.writeString(this.buildingImgUrl);
        dest.writeString(this.avgPrice);
        dest.writeString(this.area);
        dest.writeString(this.roomType);
        dest.writeString(this.address);
        dest.writeString(this.cityCode);
        dest.writeString(this.projectName);
        dest.writeString(this.schemeUrl);
        // fromType is written last, after schemeUrl, even though it is declared before it. A new
        // field must go in at the same position here and in the Parcel constructor.
        dest.writeInt(this.fromType);
    }

    public NewHouseMsgBean() {
    }

    protected NewHouseMsgBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingName = in.readString();
        this.buildingImgUrl = in.readString();
        this.avgPrice = in.readString();
        this.area = in.readString();
        this.roomType = in.readString();
        this.address = in.readString();
        this.cityCode = in.readString();
        this.projectName = in.readString();
        this.schemeUrl = in.readString();
        // Reads must match the write order field for field, or every value after the first
        // mismatch lands in the wrong field.
        this.fromType = in.readInt();
    }

    public static final Creator<NewHouseMsgBean> CREATOR = new Creator<NewHouseMsgBean>() {
        @Override
        public NewHouseMsgBean createFromParcel(Parcel source) {
            return new NewHouseMsgBean(source);
        }

        @Override
        public NewHouseMsgBean[] newArray(int size) {
            return new NewHouseMsgBean[size];
        }
    };
}
