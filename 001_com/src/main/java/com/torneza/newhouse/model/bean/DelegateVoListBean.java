/*
 * Wraps a list of DelegateVo objects in a single field. Unlike most beans in this package, it does
 * not implement Serializable.
 */
package com.torneza.newhouse.model.bean;

import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

public class DelegateVoListBean {
    private static final String TAG = "DelegateVoListBean";
    public ArrayList<DelegateVo> voList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
