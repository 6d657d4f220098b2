/*
 * One page of YuecheBean entries with paging values and a tips string.
 */
package com.torneza.newlink.ui.shangji.model;

import java.util.List;

public class YuecheListBean {

    public boolean more;
    public int limit;
    public String tips;
    public int offset;
    public int total;
    public List<YuecheBean> list;


}
