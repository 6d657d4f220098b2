/*
 * Carries a user id, two flags and a nullable mark count through an Android Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order (ucId, blocked, status, markCount)
 * because a Parcel is read back by position. CREATOR rebuilds instances from that order.
 */
package com.torneza.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

public class MarkedVocationInfoEntity implements Parcelable {

    private String ucId;
    private boolean blocked;
    private boolean status;
    private Integer markCount;

    static {
        // Boolean.FALSE unboxes to false, so this never prints; it only leaves a reference to Hack
        // in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUcId() {
        return ucId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Integer getMarkCount() {
        return markCount;
    }

    public void setMarkCount(Integer markCount) {
        this.markCount = markCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ucId);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a null markCount survives the round trip,
        // which writeInt could not do.
        dest.writeValue(this.markCount);
    }

    public MarkedVocationInfoEntity() {
    }

    protected MarkedVocationInfoEntity(Parcel in) {
        this.ucId = in.readString();
        this.blocked = in.readByte() != 0;
        this.status = in.readByte() != 0;
        this.markCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<MarkedVocationInfoEntity> CREATOR = new Parcelable.Creator<MarkedVocationInfoEntity>() {
        @Override
        public MarkedVocationInfoEntity createFromParcel(Parcel source) {
            return new MarkedVocationInfoEntity(source);
        }

        @Override
        public MarkedVocationInfoEntity[] newArray(int size) {
            return new MarkedVocationInfoEntity[size];
        }
    };
}
