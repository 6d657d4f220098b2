/*
 * A named tag with a nullable Integer selection marker, read and written through its getters and
 * setters.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerTagItem implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    private String name;

    /**
     * A boxed Integer, so it stays null until set and getSelected can return null. Unboxing it to
     * int without a check would throw.
     */
    private Integer selected;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerTagItem() {
    }

    public CustomerTagItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public void setSelected(Integer paramInteger) {
        this.selected = paramInteger;
    }

    /**
     * For example, name "VIP" with selected 1 gives "ChannelItem [name=VIP, selected=1]". An unset
     * selected prints as null.
     */
    @Override
    public String toString() {
        return "ChannelItem [name=" + this.name + ", selected=" + this.selected + "]";
    }

}
