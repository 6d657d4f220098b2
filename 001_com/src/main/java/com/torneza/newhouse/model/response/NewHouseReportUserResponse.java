/*
 * Gives a named type to a BaseResultDataInfo whose data is one NewhouseReportUserBean; it declares
 * no members.
 */
package com.torneza.newhouse.model.response;

import com.torneza.newhouse.model.bean.NewhouseReportUserBean;
import com.cydetec.nuwa.Hack;

public class NewHouseReportUserResponse extends BaseResultDataInfo<NewhouseReportUserBean> {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
