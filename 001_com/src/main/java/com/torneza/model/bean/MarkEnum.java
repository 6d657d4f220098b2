/*
 * Holds a blocked flag and two lists, mark-type items and company items, as plain public fields
 * with no behaviour of their own.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.message.model.MarkEnumCompanyItem;
import com.torneza.im.ui.message.model.MarkEnumTypeItem;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class MarkEnum {
    public List<MarkEnumTypeItem> markEnum;
    public List<MarkEnumCompanyItem> company;
    public boolean blocked;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
