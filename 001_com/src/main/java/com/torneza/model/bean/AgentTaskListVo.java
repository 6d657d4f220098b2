/*
 * Groups an agent's tasks into growth and daily lists, each a ListVo of DailyTask, and defines the
 * codes used to filter them.
 */
package com.torneza.model.bean;

import com.torneza.model.response.ListVo;
import com.cydetec.nuwa.Hack;

public class AgentTaskListVo {

    /**
     * Status filter codes; -1 stands for all statuses, and 1 to 3 match the task status values.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_ING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_EXPIRED = 3;

    /**
     * Type filters are Strings: TYPE_ALL joins the growth code 1 and the daily code 2 with a
     * comma.
     */
    public static final String TYPE_ALL = "1,2";   //全部
    public static final String TYPE_DALIY = "2";   //每日任务

    public static final String TYPE_GROW = "1";  //成长任务

    /**
     * 成长任务
     */
    public ListVo<DailyTask> growthTask;
    /**
     * 每日任务
     */
    public ListVo<DailyTask> dailyTask;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
