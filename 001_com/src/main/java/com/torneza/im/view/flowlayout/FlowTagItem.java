package com.torneza.im.view.flowlayout;

/**
 * One tag of a tag flow layout: its text, its kind and its id.
 */
public class FlowTagItem {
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
}
