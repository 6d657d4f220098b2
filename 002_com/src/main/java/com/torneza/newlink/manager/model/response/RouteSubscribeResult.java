/*
 * One page of subscription rows, with a flag for further pages, a total, and cooperation and deal
 * counts as strings.
 */
package com.torneza.newlink.manager.model.response;

import android.support.annotation.Keep;

import com.torneza.newlink.manager.model.bean.SubscribeBean;

import java.util.List;

@Keep
public class RouteSubscribeResult {
    public List<SubscribeBean> list;
    public boolean more;
    public int total;
    public String cooperation_count;//协作量
    public String deal_count;
}
