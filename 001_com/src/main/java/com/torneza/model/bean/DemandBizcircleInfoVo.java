/*
 * Serializable district name plus up to three business area names in fixed slots. Unfilled slots
 * stay null.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class DemandBizcircleInfoVo implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * 区域名称
     */
    public String districtName;

    /**
     * 商圈1名称
     */
    public String businessArea1Name;

    /**
     * 商圈2名称
     */
    public String businessArea2Name;

    /**
     * 商圈3名称
     */
    public String businessArea3Name;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
