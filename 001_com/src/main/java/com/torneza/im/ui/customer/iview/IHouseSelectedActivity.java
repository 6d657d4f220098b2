/*
 * Single callback that pushes a selected-house count to the view; begin$ is set to true once, when
 * the interface is initialised.
 */
package com.torneza.im.ui.customer.iview;

import com.cydetec.nuwa.Hack;

public interface IHouseSelectedActivity {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 设置选中房源数量
     *
     * @param number 选中数量
     */
    void setCheckedNumber(int number);
}
