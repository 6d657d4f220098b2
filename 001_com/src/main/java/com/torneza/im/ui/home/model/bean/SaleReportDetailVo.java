/*
 * Serializable holder for one report detail entry, made of its content text and a url.
 */
package com.torneza.im.ui.home.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class SaleReportDetailVo implements Serializable {
    /**
     * 房产报告详情
     */
    private static final long serialVersionUID = -2549692165975773961L;
    public String content;
    public String url;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
