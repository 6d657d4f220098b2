/*
 * One page of TaojinBean entries with the paging values more, limit, offset and total.
 */
package com.torneza.newlink.ui.shangji.model;

import java.util.List;

public class TaojinListBean {

    public boolean more;
    public int limit;
    public int offset;
    public int total;
    public List<TaojinBean> list;

}
