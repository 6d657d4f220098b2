package com.torneza.newlink.libcore.view.flowlayout;

import java.io.Serializable;

/**
 * An item that can be picked as a tag: its name, and selected 1 when picked, else 0; or a tag
 * shown in a tag flow layout: its text, its kind and its id.
 */
public class FlowTagItem implements Serializable {
    public String name;
    public int selected;
    public String tagName;
    public int tagType;
    public String tagId;

    public FlowTagItem() {
    }

    public FlowTagItem(String tagName, int tagType, String tagId) {
        this.tagName = tagName;
        this.tagType = tagType;
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
