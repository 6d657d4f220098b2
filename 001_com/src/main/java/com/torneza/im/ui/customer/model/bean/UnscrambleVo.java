/*
 * Integer level, rank, degree, change and total, with suggestion text. No serialVersionUID is
 * declared, so Java derives one from the class shape, and that value shifts when the fields
 * change.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class UnscrambleVo implements Serializable {

    public int level;

    public int rank;

    public int degree;

    public int change;

    public int total;

    public String suggest;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
