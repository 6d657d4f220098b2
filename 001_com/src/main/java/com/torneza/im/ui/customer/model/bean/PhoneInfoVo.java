/*
 * A phone number with its type code and a token string, held as serializable data.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class PhoneInfoVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public String phone;
    /**
     * 1:移动电话 2：家庭电话 3：工作电话
     */
    public int type;

    /**
     * The type codes 1 to 3 have the same values as the MOBILE, HOME and WORK constants in
     * PhoneForm and PhoneVo.
     */
    public String phoneToken;

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
