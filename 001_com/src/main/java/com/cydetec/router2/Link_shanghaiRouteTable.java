/*
 * Registers six activity routes, each under the same path in two URI schemes so that both schemes
 * reach the same activity. getMethodMapping adds nothing. Keys are complete URI strings, so
 * putting a key that is already in the shared map replaces its earlier class.
 */
package com.cydetec.router2;

import com.cydetec.link.shanghai.hr.ApprovedActivity;
import com.cydetec.link.shanghai.hr.HRAssistantActivity;
import com.cydetec.link.shanghai.hr.MobileDetailActivity;
import com.cydetec.link.shanghai.hr.PunchCardAcitivty;
import com.cydetec.link.shanghai.hr.ReplaceSalaryCardActivity;
import com.cydetec.link.shanghai.hr.VacateRecordActivity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * shanghai路由表
 */

public class Link_shanghaiRouteTable implements RouteTable {
    public Link_shanghaiRouteTable() {
    }

    public void getMethodMapping(Map<String, Method> methodMap) {

    }

    public void getClassMapping(Map<String, Class<?>> classMap) {
        classMap.put("lianjialink://linkhr/attendanceApprovalList", ApprovedActivity.class);
        classMap.put("lianjiaalliance://linkhr/attendanceApprovalList", ApprovedActivity.class);

        // Unlike the other entries, this route places its linkhr segment after a longer path
        // prefix; the two keys still differ only in scheme.
        classMap.put("lianjialink://ershou/platform/linkhr/myMobileNumber", MobileDetailActivity.class);
        classMap.put("lianjiaalliance://ershou/platform/linkhr/myMobileNumber", MobileDetailActivity.class);

        //打卡
        classMap.put("lianjialink://linkhr/punchcard", PunchCardAcitivty.class);
        classMap.put("lianjiaalliance://linkhr/punchcard", PunchCardAcitivty.class);
        //补卡
        classMap.put("lianjialink://linkhr/replaceSalaryCard", ReplaceSalaryCardActivity.class);
        classMap.put("lianjiaalliance://linkhr/replaceSalaryCard", ReplaceSalaryCardActivity.class);
        //hr小家
        classMap.put("lianjialink://linkhr/assistant", HRAssistantActivity.class);
        classMap.put("lianjiaalliance://linkhr/assistant", HRAssistantActivity.class);
        //休假记录
        classMap.put("lianjialink://linkhr/vacateRecord", VacateRecordActivity.class);
        classMap.put("lianjiaalliance://linkhr/vacateRecord", VacateRecordActivity.class);
    }
}
