/*
 * Request body for a recommendation, with public string fields. The constructor fills the three
 * fields other than reason, which stays null until it is assigned directly.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

public class CustomerRecommendForm {
    /**
     * 推荐的前约条件
     */
    public String formData;
    /**
     * 推荐给对方uc id
     */
    public String targetUcId;

    /**
     * 校验码
     */
    public String checkCode;
    /**
     * 推荐理由
     */
    public String reason;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerRecommendForm(String formData, String targetUcId, String checkCode) {
        this.formData = formData;
        this.targetUcId = targetUcId;
        this.checkCode = checkCode;
    }
}
