/*
 * One price adjustment record: a time as a long, the old and new prices as floats, a name and an
 * updownInfo text.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class AdjustMentInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public long time;
    public float oldPrice;
    public float newPrice;
    public String name;
    public String updownInfo;

    // Never true; only references Hack.class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
