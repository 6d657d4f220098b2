/*
 * Serializable record of one contact's name, phones, id and pinyin forms, with identity based on
 * id alone and a case-insensitive search match in fuzzyQuery.
 */
package com.torneza.newhouse.ui.app.customer.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class ContactInfo implements Serializable {

    private static final long serialVersionUID = -8868544550110012459L;

    public String name;
    public List<String> phones;

    @Nullable
    public String jianpin;
    public String pinyin;

    public String id;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on id, so two contacts whose ids are both null count as equal;
        // hashCode returns 0 for a null id to stay consistent with this.
        if (!(o instanceof ContactInfo)) return false;
        return TextUtils.equals(this.id, ((ContactInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return "CustomerInfo{" +
                "name='" + name + '\'' +
                ", phones=" + phones +
                '}';
    }

    public boolean fuzzyQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            query = query.toUpperCase();
            // The query is uppercased but pinyin and jianpin are not, so they match only if stored
            // in upper case; for example "zh" becomes "ZH" and matches pinyin "ZHANG", while the
            // name is uppercased too and matched anywhere inside.
            if ((!TextUtils.isEmpty(this.name) && this.name.toUpperCase().contains(query)) ||
                    (!TextUtils.isEmpty(this.pinyin) && this.pinyin.startsWith(query)) ||
                    (!TextUtils.isEmpty(this.jianpin) && this.jianpin.contains(query))) {
                return true;
            }
            if (this.phones != null) {
                for (String phone : this.phones) {
                    if (!TextUtils.isEmpty(phone) && phone.startsWith(query)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // A null or empty query matches every contact.
        return true;
    }
}
