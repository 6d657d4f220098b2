/*
 * Holds agent tasks split into daily and growth lists, plus string type codes and integer status
 * codes for those tasks.
 */
package com.torneza.im.ui.redstar.model;

import com.torneza.model.bean.DailyTask;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.model.ListVo;

public class AgentTaskListVo {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Joins the grow and daily codes with a comma: "1" and "2" give "1,2".
     */
    public static final String TYPE_ALL = "1,2";
    public static final String TYPE_GROW = "1";
    public static final String TYPE_DALIY = "2";

    /**
     * -1 lies outside the 1 to 3 range of the other status codes.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_ING = 1;
    public static final int STATUS_FINISH = 2;

    public ListVo<DailyTask> dailyTask;
    public ListVo<DailyTask> growthTask;

}
