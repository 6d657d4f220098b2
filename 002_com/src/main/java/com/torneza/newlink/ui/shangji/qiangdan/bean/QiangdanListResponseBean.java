/*
 * Holds one page of grab-list results: a can-grab flag, a total, a more-pages flag and the items.
 */
package com.torneza.newlink.ui.shangji.qiangdan.bean;

import java.util.List;

public class QiangdanListResponseBean {
    public boolean is_can_grab;// 是否可以抢
    public String virtual_phone;
    public String total;// 总数
    public String description;// 描述
    public boolean more;// 是否加载更多
    public List<QiangdanListItemBean> list;

}
