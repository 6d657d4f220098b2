/*
 * One company entry pairing a numeric id with its company name.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class CompanyDictVo {
    /**
     * company : aa
     * id : 22
     */

    public int id;
    public String company;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
