/*
 * Writes six fixed pairs of route key and class into the caller's class map, adds nothing to its
 * method map and holds no state between calls.
 */
package com.cydetec.router2;

import com.torneza.newlink.operation.global.bus.WebRouterActivity;
import com.torneza.newlink.operation.ui.active.WorldCupActivity;
import com.torneza.newlink.operation.ui.exhibition.ExhibitionListActivity;
import com.torneza.newlink.operation.ui.integral.IntegralRankActivity;
import com.torneza.newlink.operation.ui.performancerank.PerformanceRankActivity;
import com.torneza.newlink.operation.ui.subscribenews.SubscribeNewsListActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 路由信息
 */

public class Module_operationRouteTable implements RouteTable {
    @Override
    public void getClassMapping(Map<String, Class<?>> map) {
        map.put("local://xinxuan/webview", WebRouterActivity.class);
        map.put("lianjialink://xinxuan/activity/puzzle", WorldCupActivity.class);
        map.put("lianjialink://xinxuan/dealnews", SubscribeNewsListActivity.class);
        // Mixed-case segments such as exhibitionList must be matched exactly, because String keys
        // compare case-sensitively.
        map.put("lianjialink://xinxuan/agent/exhibitionList", ExhibitionListActivity.class);
        map.put("lianjialink://xinxuan/sales/rankList", PerformanceRankActivity.class);
        map.put("lianjialink://xinxuan/agent/integralrank", IntegralRankActivity.class);
    }

    @Override
    public void getMethodMapping(Map<String, Method> map) {

    }
}
