/*
 * Holds a customer's feedback on one shown house: the house, the feedback kind, the owner's
 * answers on visiting and accompanying, the chosen interest labels and the people who came along.
 * The outer form and Label travel only through Java serialization. ShowingAccompany can also pass
 * between Android components in a Parcel. It writes and reads id before name, and it compares by
 * both fields.
 */
package com.torneza.im.ui.customer.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class CustomerShowHouseForm implements Serializable {
    /**
     * Fixed at 1. Default Java serialization handles the form, so an incompatible field change
     * needs a new value, or old saved streams will fail to load.
     */
    private static final long serialVersionUID = 1L;

    // 房源id
    public String houseCode;
    // 房源类型
    public int houseType;
    // 反馈类型
    public int feedbackType;
    // 业主是否可接受房源随时看房：1-是，2-否，3-无联系方式
    public int isOwnerVisible;
    // 业主是否接受陪看：1-是，2-否
    public int isOwnerAccompany;

    // 业主id，如果业主选择接受陪看需填入
    public String ownerUid;

    //  兴趣
    public List<Label> labels;
    //  陪同人
    public List<ShowingAccompany> showingAccompanies;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An accompanying person that can travel either as an Android Parcel or through Java
     * serialization.
     */
    public static class ShowingAccompany implements Parcelable, Serializable {
        // 陪同人名称
        public String name;
        // 陪同人编号
        public String id;

        // Never runs; only references Hack
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Equal when both id and name match, each compared null-safely: two nulls match, but a
         * null and a non-null do not. The class must match exactly, so a subclass instance never
         * equals a base instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShowingAccompany that = (ShowingAccompany) o;

            if (id != null ? !id.equals(that.id) : that.id != null) return false;
            return name != null ? name.equals(that.name) : that.name == null;

        }

        /**
         * Hashes the same two fields that equals compares, so equal objects hash alike. For
         * example, id "a" (hash 97) with a null name gives 31 * 97 + 0 = 3007.
         */
        @Override
        public int hashCode() {
            int result = id != null ? id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, then name. The Parcel constructor reads them back in that same order, so
         * reordering either side swaps the two fields on the receiving end.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public ShowingAccompany() {
        }

        protected ShowingAccompany(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        /**
         * Android finds this static CREATOR field by name when rebuilding instances and arrays
         * from a Parcel. It delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<ShowingAccompany> CREATOR = new Parcelable.Creator<ShowingAccompany>() {
            @Override
            public ShowingAccompany createFromParcel(Parcel source) {
                return new ShowingAccompany(source);
            }

            @Override
            public ShowingAccompany[] newArray(int size) {
                return new ShowingAccompany[size];
            }
        };
    }

    /**
     * Interest label picked for the house. It has no equals override, so lists of labels compare
     * their elements by identity.
     */
    public static class Label implements Serializable {
        // label id
        public String id;
        // label name
        public String name;

        // Never runs; only references Hack
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
