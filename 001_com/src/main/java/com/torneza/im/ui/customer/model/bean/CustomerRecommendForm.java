/*
 * Holds the form data, target uc id, check code and reason sent with a customer recommendation.
 */
package com.torneza.im.ui.customer.model.bean;

import com.cydetec.nuwa.Hack;

public class CustomerRecommendForm {
    // 客户表单数据
    public String formData;
    // 目标用户 uc_id
    public String targetUcId;

    // 校验码
    public String checkCode;

    // 原因
    public String reason;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets three of the fields; reason stays null until it is assigned separately.
     */
    public CustomerRecommendForm(String customerVo, String ucId, String checkCode) {
        formData = customerVo;
        targetUcId = ucId;
        this.checkCode = checkCode;
    }
}
