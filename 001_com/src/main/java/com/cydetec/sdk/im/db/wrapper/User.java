/*
 * Holds one user's profile fields and makes them Parcelable, so a User can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the same sixteen fields, in
 * the same order, with matching write and read calls. CREATOR rebuilds instances through that
 * constructor. The getters and setters only store and return values.
 */
package com.cydetec.sdk.im.db.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.cydetec.nuwa.Hack;

/**
 * 此类记录用户信息
 */
public class User implements Parcelable {
    /**
     * Boxed Long, written with writeValue, so a null id survives the parcel round trip.
     */
    private Long id;
    private String nick_name;
    private String ucid;
    private String avatar_url;
    private String remark;
    private String org_name;
    private String org_id;
    private String phone;
    private String home_phone;
    private String comp_phone;
    private int user_status;
    private String city_code;
    private String user_code;
    private int user_type;
    private int chat_status;
    private String sex;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only gives the class
        // a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves id and all strings null and the int fields at zero.
     */
    public User() {
    }

    /**
     * Sets only the id; every other field keeps its default value.
     */
    public User(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field declaration order. Many are adjacent Strings, so a swapped pair such
     * as phone and home_phone compiles without error.
     */
    public User(Long id, String nick_name, String ucid, String avatar_url, String remark, String org_name,
                String org_id, String phone, String home_phone, String comp_phone, int user_status, String city_code,
                String user_code, int user_type, int chat_status, String sex) {
        this.id = id;
        this.nick_name = nick_name;
        this.ucid = ucid;
        this.avatar_url = avatar_url;
        this.remark = remark;
        this.org_name = org_name;
        this.org_id = org_id;
        this.phone = phone;
        this.home_phone = home_phone;
        this.comp_phone = comp_phone;
        this.user_status = user_status;
        this.city_code = city_code;
        this.user_code = user_code;
        this.user_type = user_type;
        this.chat_status = chat_status;
        this.sex = sex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHome_phone() {
        return home_phone;
    }

    public void setHome_phone(String home_phone) {
        this.home_phone = home_phone;
    }

    public String getComp_phone() {
        return comp_phone;
    }

    public void setComp_phone(String comp_phone) {
        this.comp_phone = comp_phone;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getChat_status() {
        return chat_status;
    }

    public void setChat_status(int chat_status) {
        this.chat_status = chat_status;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so readValue can give back either a Long or
        // null.
        dest.writeValue(this.id);
        // writeString accepts null, and readString returns null in the same position.
        dest.writeString(this.nick_name);
        dest.writeString(this.ucid);
        dest.writeString(this.avatar_url);
        dest.writeString(this.remark);
        dest.writeString(this.org_name);
        dest.writeString(this.org_id);
        dest.writeString(this.phone);
        dest.writeString(this.home_phone);
        dest.writeString(this.comp_phone);
        // Ints are written in sequence, so the constructor must read them at the same place;
        // user_status is the eleventh value.
        dest.writeInt(this.user_status);
        dest.writeString(this.city_code);
        dest.writeString(this.user_code);
        dest.writeInt(this.user_type);
        dest.writeInt(this.chat_status);
        // sex is the last of sixteen values. A new field must be appended here and read at the
        // same position in the Parcel constructor.
        dest.writeString(this.sex);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. A single mismatch shifts
     * every later field and can make a read of the wrong type fail or return garbage.
     */
    protected User(Parcel in) {
        // Long's class loader is passed to readValue, and the cast accepts a null result.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.nick_name = in.readString();
        this.ucid = in.readString();
        this.avatar_url = in.readString();
        this.remark = in.readString();
        this.org_name = in.readString();
        this.org_id = in.readString();
        this.phone = in.readString();
        this.home_phone = in.readString();
        this.comp_phone = in.readString();
        this.user_status = in.readInt();
        this.city_code = in.readString();
        this.user_code = in.readString();
        this.user_type = in.readInt();
        this.chat_status = in.readInt();
        this.sex = in.readString();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
