package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class RemarkVo {

    public String remark;    //客户备注

    /**
     * A raw long that reads as 0 when unset.
     */
    public long createTime;  //创建时间

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
