package com.torneza.newlink.libcore.view.flowlayout;

import java.io.Serializable;

/**
 * An item that can be picked as a tag: its name, and selected 1 when picked, else 0.
 */
public class FlowTagItem implements Serializable {
    public String name;
    public int selected;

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
