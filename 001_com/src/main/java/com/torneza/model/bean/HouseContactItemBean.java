/*
 * A contact name with its phone list, the same as HouseContactItemInfoVo but Serializable with a
 * fixed version id.
 */
package com.torneza.model.bean;

import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class HouseContactItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public List<PhoneInfoVo> phoneList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
