/*
 * A phone entry with a type code and a number. Two entries compare by number only.
 */
package com.torneza.im.ui.customer.model.bean;

import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PhoneForm implements Serializable {
    private static final long serialVersionUID = -3939158033477912886L;

    public static final int MOBILE_PHONE = 1;
    public static final int HOME_PHONE = 2;
    public static final int WORK_PHONE = 3;

    // 电话类型
    public int type;
    // 电话号码
    public String phone;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PhoneForm() {
    }

    public PhoneForm(String phone) {
        this.phone = phone;
    }

    public PhoneForm(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }

    /**
     * Resets this form to the mobile type with a null number and returns it for chaining.
     */
    public PhoneForm makeDefaultTypePhone() {
        return makeDefaultTypePhone(null);
    }

    /**
     * Overwrites both fields in place: type always becomes MOBILE_PHONE, whatever it was before,
     * and phone takes the argument. It returns this object, not a copy.
     */
    public PhoneForm makeDefaultTypePhone(String phone) {
        this.type = MOBILE_PHONE;
        this.phone = phone;
        return this;
    }

    /**
     * Compares only the number, through TextUtils.equals, which treats two nulls as equal. For
     * example, (HOME_PHONE, "123") equals (MOBILE_PHONE, "123"). Other types fall back to
     * identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PhoneForm) {
            return TextUtils.equals(this.phone, ((PhoneForm) o).phone);
        }
        return super.equals(o);
    }
}
