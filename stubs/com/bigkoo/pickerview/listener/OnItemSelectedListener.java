/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, a fork; not served by any registry):
 * told when a wheel settles on an item.
 */
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
