/*
 * Callback that returns the key/value of a parent select, looked up by its name.
 */
package com.torneza.im.ui.house.input;

import android.util.Pair;

import com.cydetec.nuwa.Hack;

public interface OnSelectInitListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 根据上级select name返回其value
     */
    Pair<String, String> getParentNameValue(String parentName);
}
