/*
 * Receives a click on an item inside a nested list, given the parent position, the item's own
 * position, the item and the clicked view.
 */
package com.torneza.itf;

import android.view.View;

import com.cydetec.nuwa.Hack;

public interface ChildOnItemClickListener<T> {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void onItemClick(int parentPosition, int position, T item, View view);
}
