/*
 * One remark, with its time as a long and the manager name attached to it.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class RemarkInfoVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public long time;

    public String remark;

    public String managerName;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
