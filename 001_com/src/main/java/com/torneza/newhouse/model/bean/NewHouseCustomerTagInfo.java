/*
 * Holds one selectable customer tag with a name and a selected state. getDefaultAddTag builds a
 * special entry labelled "+添加" with isAddTag set. Equality depends on the name alone.
 */
package com.torneza.newhouse.model.bean;

import android.text.TextUtils;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseCustomerTagInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    private String name;
    private boolean selected;
    private boolean isAddTag; // 添加自定义标签的标识

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public NewHouseCustomerTagInfo() {
    }

    public NewHouseCustomerTagInfo(String name) {
        this.name = name;
    }

    public NewHouseCustomerTagInfo(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    /**
     * This factory is the only place that sets isAddTag, because no setter exists for it; every
     * other instance has isAddTag false.
     */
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAddTag() {
        return isAddTag;
    }

    /**
     * Two tags are equal when TextUtils.equals matches their names, which also treats two null
     * names as equal. selected and isAddTag are ignored, so a selected tag named "VIP" equals an
     * unselected one. For any other type, equality falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NewHouseCustomerTagInfo){
            return TextUtils.equals(this.name, ((NewHouseCustomerTagInfo) obj).name);
        }
        return super.equals(obj);
    }
}
