/*
 * Pairs two ListVo pages, one of CustomerShowInfoVo for show and one of BookShowVo for bookshow;
 * either may be null.
 */
package com.torneza.im.ui.customer.model.bean;

import com.torneza.model.bean.BookShowVo;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;

/**
 * 客户带看详情
 */
public class CustomerDetailGuideVo {

    public ListVo<CustomerShowInfoVo> show;
    public ListVo<BookShowVo> bookshow;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
