package com.torneza.newlink.ui.customer.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A tag of a customer (or an option of a many-choice question): its name, the value sent for it,
 * whether it is chosen; the "+添加" tag adds a tag of one's own. Tags of one name are equal.
 */
public class NewHouseCustomerTagInfo implements Serializable {
    private String name;
    private Object value;
    private boolean selected;
    private boolean isAddTag;

    public NewHouseCustomerTagInfo() {
    }

    public NewHouseCustomerTagInfo(String name) {
        this.name = name;
    }

    public NewHouseCustomerTagInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public NewHouseCustomerTagInfo(String name, int value, boolean selected) {
        this(name, selected);
        this.value = value;
    }

    public NewHouseCustomerTagInfo(String name, String value, boolean selected) {
        this(name, selected);
        this.value = value;
    }

    public static NewHouseCustomerTagInfo getDefaultAddTag() {
        NewHouseCustomerTagInfo tagInfo = new NewHouseCustomerTagInfo("+添加");
        tagInfo.isAddTag = true;
        return tagInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAddTag() {
        return isAddTag;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewHouseCustomerTagInfo) {
            return TextUtils.equals(this.name, ((NewHouseCustomerTagInfo) obj).name);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
