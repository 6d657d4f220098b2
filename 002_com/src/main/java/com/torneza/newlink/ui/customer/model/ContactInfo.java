/*
 * Phone-book contact with pinyin spellings and a list of parsed numbers, used for fuzzy search.
 * Each Phone splits its raw string into a display number and a real number when it is constructed.
 * Two contacts are equal when their ids match, so same-id entries count as duplicates.
 */
package com.torneza.newlink.ui.customer.model;

import android.text.TextUtils;

import com.torneza.newlink.ui.customer.contact.ContactsHelper;

import java.io.Serializable;
import java.util.List;

public class ContactInfo implements Serializable {
    private static final long serialVersionUID = -8868544550110012459L;
    public String id;
    public String name;
    public String jianpin;
    public String pinyin;
    public List<Phone> phoneList;

    public static class Phone implements Serializable {
        public String origin;
        public String showPhone;
        public String realPhone;

        public Phone(String origin) {
            this.origin = origin;
            parse();
        }

        /**
         * Strips '+86' for display. A raw string containing '*' and longer than 20 characters is
         * decoded by ContactsHelper and shown only up to its first space. Otherwise spaces are
         * removed and the real number equals the display one, so '+86 1 2' becomes '12'.
         */
        private void parse() {
            if (origin == null) return;
            if (origin.startsWith("+86")) {
                showPhone = origin.replace("+86", "");
            } else {
                showPhone = origin;
            }
            // 隐号编码的号码，由 ContactsHelper 解码出真实号码
            if (origin.contains("*") && origin.length() > 20) {
                realPhone = ContactsHelper.decode(origin);
                String[] split = showPhone.split(" ");
                if (split.length > 0) {
                    showPhone = split[0];
                }
            } else {
                if (showPhone.contains(" ")) {
                    showPhone = showPhone.replace(" ", "");
                }
                realPhone = showPhone;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactInfo)) return false;
        ContactInfo other = (ContactInfo) o;
        return TextUtils.equals(this.id, other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * An empty query matches everything. The query is upper-cased. Name is compared
     * case-insensitively, while pinyin, jianpin and numbers are compared as stored: pinyin and
     * numbers by prefix, jianpin anywhere.
     */
    public boolean fuzzyQuery(String query) {
        if (TextUtils.isEmpty(query)) return true;
        String upQuery = query.toUpperCase();
        // 姓名
        if (!TextUtils.isEmpty(name)) {
            if (name.toUpperCase().contains(upQuery)) return true;
        }
        // 全拼
        if (!TextUtils.isEmpty(pinyin)) {
            if (pinyin.startsWith(upQuery)) return true;
        }

        // 简拼
        if (!TextUtils.isEmpty(jianpin)) {
            if (jianpin.contains(upQuery)) return true;
        }

        if (phoneList != null) {
            for (Phone phone : phoneList) {
                if (!TextUtils.isEmpty(phone.showPhone)) {
                    if (phone.showPhone.startsWith(upQuery)) return true;
                }
            }
        }
        return false;
    }
}
