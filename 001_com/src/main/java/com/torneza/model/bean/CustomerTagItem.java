/*
 * Serializable tag item holding a name and a nullable selected value, with plain getters and
 * setters.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class CustomerTagItem implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves both name and selected null.
     */
    public CustomerTagItem() {

    }

    public CustomerTagItem(String name) {
        this.name = name;
    }

    private String name;

    /**
     * An Integer rather than an int, so it is null until setSelected is called. Callers that unbox
     * it must check for null first.
     */
    private Integer selected;

    public String getName() {
        return name;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints "null" for any unset field, for example "ChannelItem [name=A, selected=null]".
        return "ChannelItem [name=" + name + ", selected=" + selected + "]";
    }


}
