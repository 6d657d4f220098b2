/*
 * Contract shared by form input widgets: root view, key/value result, validation and an editable
 * switch.
 */
package com.torneza.im.ui.house.input;

import android.util.Pair;
import android.view.View;

import com.cydetec.nuwa.Hack;

public interface InputContainerInterface {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /** 获取对应的view */
    View getRootView();

    /**
     * 获取组件的表单key/value值
     */
    Pair<String, String> getValue();

    /**
     * 判断组件的数据是否完整
     */
    boolean validate();

    /**
     * Turns user editing of the widget on or off.
     */
    void setEditable(boolean canEditable);
}
