/*
 * Shows list items as wheel text through String.valueOf, so a null item reads "null"; a null list
 * is replaced by an empty one, which gives a count of 0.
 */
package com.torneza.im.widget.pickerview.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel's items from a list (their text is String.valueOf of each).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void updateData(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index out of range, which is any index on an empty list, gives null.
        return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}
