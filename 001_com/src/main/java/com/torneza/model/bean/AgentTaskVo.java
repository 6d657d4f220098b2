/*
 * Represents one task with its text, status, numeric progress, target and deadline, plus nested
 * action, completion and reward objects. All of them are written together by Java serialization.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class AgentTaskVo implements Serializable {

    /**
     * The same status codes as AgentTaskListVo. STATUS_ALL (-1) is a filter value; by its comment,
     * the status field itself holds only 1, 2 or 3.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_ING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_EXPIRED = 3;

    /**
     * This ID is fixed, so the class is versioned by hand. The nested objects and each
     * TaskRewardVo in rewards must also be Serializable, or writing a task fails at runtime.
     */
    private static final long serialVersionUID = -3287209978644469729L;

    public String id;           //任务id
    public String taskModeId;   //任务模板id

    public String title;        //标题
    public String taskDesc;     //任务描述
    public String progressDesc; //进度描述
    public String taskCompleteDesc;//微任务列表底部
    public int status;             //任务状态，1、进行中，2、已完成，3、已过期
    /**
     * progress counts what is done and target what is needed, for example 3 invitations against a
     * target of 5.
     */
    public int progress;           //任务进度，例如已邀请3个
    public int target;             //任务目标，例如邀请任意1个
    public long expireTimeStamp;    //过期时间时间戳


    /**
     * 任务内容、按钮等
     */
    public AgentTaskActionVo agentTaskActionVo;

    /**
     * 微任务完成信息
     */
    public AgentTaskCompleteInfoVo agentTaskCompleteInfoVo;

    /**
     * 任务奖励
     */
    public List<TaskRewardVo> rewards;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
