/*
 * A contact name with its list of phone entries, without Serializable support.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class HouseContactItemInfoVo {

    public String name;
    public List<PhoneInfoVo> phoneList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
