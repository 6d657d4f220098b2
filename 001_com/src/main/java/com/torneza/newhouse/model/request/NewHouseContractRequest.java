/*
 * Paging fields plus filters; only query is marked required, while area and role may stay null.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

/**
 * 查看合作请求
 */
public class NewHouseContractRequest {
    public int offset;
    public int limit;
    public String query;//楼盘id，必填
    public String area;
    public String role;//楼盘角色

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
