package com.torneza.newlink.libcore.view.flowlayout;

import java.io.Serializable;

/**
 * An item that can be picked as a tag: selected is 1 when picked, else 0.
 */
public class FlowTagItem implements Serializable {
    public int selected;

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
