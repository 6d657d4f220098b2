/*
 * Generic page of results with a total count, a more flag and the items in voList;
 * NewHousePriceFilterResponse uses it as its data.
 */
package com.torneza.newhouse.model.response;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class BaseListResponse<T> {
    /**
     * 返回总条数
     */
    public int total;
    /**
     * 注明是否有下页
     */
    public boolean more;
    /**
     * 列表数据
     */
    public List<T> voList;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
