/*
 * Mutable filter option holding name, value, selection, position and tag. The tag method and
 * getNoLimitInfo return this for chaining.
 */
package com.torneza.newlink.libcore.view.filterbar;

public class FilterInfo {

    /**
     * 用户获取对应的标签，区别其他标签的状态
     */
    public String tag;

    public boolean selected;

    public String name;
    public String value;
    public int position;

    /**
     * 当前tab是否已经被选中
     */
    public boolean isHighLight;

    public FilterInfo() {

    }

    public FilterInfo tag(String tag) {
        this.tag = tag;
        return this;
    }

    public FilterInfo(String name) {
        this.name = name;
    }

    /**
     * Changes this instance rather than making a new one, and always marks it selected.
     */
    public FilterInfo getNoLimitInfo(String name) {
        this.name = name;
        this.selected = true;
        return this;
    }
}
