/*
 * Phone check result. ret is false unless the response sets it true.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

/**
 * 手机号校验
 */
public class PhoneRecommendCheckBean {
    /**
     * true：可以执行推荐；false：不执行推荐操作
     */
    public boolean ret;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
