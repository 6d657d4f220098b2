package com.torneza.itf;

import com.cydetec.nuwa.Hack;

/**
 * 批量筛选详情的刷新接口
 */
public interface ItfFilterRefresh {
    /**
     * Always true, since begin$() has one return and it yields true.
     */
    boolean begin$ = begin$();

    // Never true; only references Hack.class
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        return true;
    }

    /**
     * 初始化标题
     */
    void iRefresh();

    /**
     * 刷新标题
     */
    void iNotifyDatas();

}
