/*
 * Holds the district and up to three business-area names for a customer's demand as display
 * strings. Slots not filled in stay null, and all four fields serialize with the object.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class DemandBizcircleInfoVo implements Serializable {

    private static final long serialVersionUID = -6465237897027410019L;

    public String districtName; // 区域

    public String businessArea1Name; // 板块1

    public String businessArea2Name; // 板块2

    public String businessArea3Name; // 板块3

    // Never runs; only references Hack
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
