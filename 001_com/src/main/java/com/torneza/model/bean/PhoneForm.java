/*
 * Serializable phone entry whose equality and hash use only the number. Lists and sets of
 * PhoneForm therefore treat the same number as one entry whatever its type.
 */
package com.torneza.model.bean;

import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PhoneForm implements Serializable {
    private static final long serialVersionUID = -1L;

    public int type;
    public String phone;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The no-arg and single-arg constructors leave type at 0.
     */
    public PhoneForm(){

    }

    public PhoneForm(String phone){
        this.phone = phone;
    }

    public PhoneForm(int type, String phone) {
        this.type = type;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object object) {
        // TextUtils.equals is null-safe, so two null numbers are equal. PhoneForm(1, "x") equals
        // PhoneForm(2, "x") because type is ignored.
        if (object instanceof PhoneForm){
            PhoneForm form = (PhoneForm) object;
            return TextUtils.equals(phone, form.phone);
        }
        // Reached only when the argument is not a PhoneForm, including null, and then it returns
        // false.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null phone hashes to 0, and equal numbers give equal hashes.
        return phone == null ? 0 : phone.hashCode();
    }
}
