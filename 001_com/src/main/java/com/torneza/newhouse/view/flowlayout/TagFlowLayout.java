package com.torneza.newhouse.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.torneza.im.view.flowlayout.adapter.TagAdapter;
import com.torneza.newlink.libcore.view.flowlayout.FlowTagItem;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The tag flow layout of the new-house screens: its tags are FlowTagItems, and the selected ones
 * are those whose item is marked selected (1).
 */
public class TagFlowLayout extends com.torneza.im.view.flowlayout.TagFlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new LinkedHashSet<>();
        TagAdapter adapter = getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FlowTagItem && ((FlowTagItem) item).getSelected() == 1) {
                selected.add(i);
            }
        }
        return selected;
    }
}
