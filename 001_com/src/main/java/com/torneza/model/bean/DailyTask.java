/*
 * Describes one daily task with its reward list, progress text, status and expiry timestamp.
 * TYPE_NORMAL (1) and TYPE_COMBINE (2) are the two task type constants.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.util.List;

public class DailyTask {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_COMBINE = 2;

    public String id;
    public String taskModelId;
    public String taskDesc;
    public int frequencyMode;
    public String progressDesc;
    public List<Rewards> rewards;
    public int taskType;
    public int status;
    public String title;
    /**
     * 任务截至时间  时间戳
     */
    public long expireTimeStamp;
    public String taskCompleteDesc;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
