package com.torneza.itf;

import android.view.View;

import com.cydetec.nuwa.Hack;

/**
 * Single-level item click. SubOnItemClickListener forwards view clicks here with a position and
 * item fixed when it was built.
 */
public interface OnItemClickListener<T> {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 点击事件
     * @param position 位置
     * @param item item
     * @param view
     */
    abstract void onItemClick(int position, T item, View view);
}
