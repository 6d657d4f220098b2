/*
 * Adds two flags to the generic ListVo page: whether other blocks are also followed, and whether
 * the explore-house icon shows a red dot. Both default to false.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;

public class InterestHouseListVo<T> extends ListVo<T> {
    public boolean hasInterestResblock;// 设置自己是否还关注其他小区
    public boolean exploreHouseRedPoint;// 探索房源Icon上是否显示红点

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
