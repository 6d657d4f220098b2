/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, a fork; not served by any registry):
 * wheel items from a list, which setData replaces.
 */
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final int visibleCount;
    private List<T> items = new ArrayList<>();

    public ArrayWheelAdapter(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setData(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
