/*
 * Search text with offset and limit paging; both ints are 0 until set.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

/**
 * 搜索楼盘请求
 */

public class NewHouseAddProjectPromptRequest {
    public String query;
    public int offset;
    public int limit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
