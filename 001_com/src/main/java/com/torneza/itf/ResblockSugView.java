/*
 * View contract that receives a list of ResblockSimpleInfoVo suggestions through showSugList; it
 * adds this one method to the empty IView and hides IView's begin$ with its own.
 */
package com.torneza.itf;

import com.torneza.im.ui.customer.model.bean.ResblockSimpleInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

/**
 * 小区搜索View
 */

public interface ResblockSugView extends IView {
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    void showSugList(List<ResblockSimpleInfoVo> list);
}
