/*
 * Serializable holder for a report list: a url for the list and its detail entries.
 */
package com.torneza.im.ui.home.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class SaleReportListVo implements Serializable{

    /**
     * 房产报告列表
     */
    private static final long serialVersionUID = 695895708340254686L;
    public String listUrl;
    /**
     * Each element is a SaleReportDetailVo, which is itself Serializable.
     */
    public List<SaleReportDetailVo> list;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
