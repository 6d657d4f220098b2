/*
 * Parcelable set of three string lists, common, house and customer. They are written and read in
 * that fixed order, so a parcel round trip rebuilds each list in its own field.
 */
package com.torneza.newlink.libcore.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SwitchVoList implements Parcelable {
    public List<String> common;
    public List<String> house;
    public List<String> customer;

    /**
     * Reads the lists in the order writeToParcel wrote them, and changing either order would swap
     * the lists between fields.
     */
    protected SwitchVoList(Parcel in) {
        common = in.createStringArrayList();
        house = in.createStringArrayList();
        customer = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(common);
        dest.writeStringList(house);
        dest.writeStringList(customer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel and to create typed arrays of a given
     * size.
     */
    public static final Creator<SwitchVoList> CREATOR = new Creator<SwitchVoList>() {
        @Override
        public SwitchVoList createFromParcel(Parcel in) {
            return new SwitchVoList(in);
        }

        @Override
        public SwitchVoList[] newArray(int size) {
            return new SwitchVoList[size];
        }
    };
}
