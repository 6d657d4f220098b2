/*
 * A district with an id, name, full spelling, position text and its business circles. Serializing
 * it also serializes every element of bizCircleInfoVos, so that element type must be serializable
 * too.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class DistrictInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;

    public String name;

    public String fullSpell;

    public String position;

    public List<BizcircleInfoVo> bizCircleInfoVos;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
