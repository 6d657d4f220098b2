/*
 * One phone entry with an int type, the stored number and a display string annotated @Ignore.
 * getShowPhone falls back to the stored number when no display string is set. Equality compares
 * only the numbers.
 */
package com.torneza.newlink.ui.customer.model;

import android.text.TextUtils;

import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;

public class PhoneForm implements Serializable {
    private static final long serialVersionUID = -1L;
    public int type;
    public String phone;

    @Ignore
    private String showPhone;

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getShowPhone() {
        // TextUtils.isEmpty treats null and "" alike, so setShowPhone("") also falls back to
        // phone.
        return TextUtils.isEmpty(showPhone) ? phone : showPhone;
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

    public PhoneForm getDefaultTypePhone() {
        return getDefaultTypePhone(null);
    }

    /**
     * Changes this instance in place: it sets type to 1, replaces phone and returns this. The
     * no-arg variant therefore leaves phone null.
     */
    public PhoneForm getDefaultTypePhone(String phone) {
        type = 1;
        this.phone = phone;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Two PhoneForms are equal when TextUtils.equals matches their numbers, which counts two
        // nulls as equal; type and showPhone are not compared.
        if (obj instanceof PhoneForm) {
            return TextUtils.equals(phone, ((PhoneForm) obj).phone);
        }
        // Any object that is not a PhoneForm falls back to Object identity comparison.
        return super.equals(obj);
    }
}
