/*
 * Describes one agent task: its status, its progress toward a target, its rewards, and lists of
 * Schema text entries. Nested types hold sub-tasks, already split into unfinished and finished
 * lists, and the history of score additions. Schema pairs display text with a schema string and a
 * log key. It is reused by the task, its sub-tasks and the score entries. The integer constants
 * are the codes held by status, frequencyMode and addScoreFrequency.
 */
package com.torneza.im.ui.redstar.model;

import com.torneza.model.bean.TaskRewardVo;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class AgentTaskVo {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Same numbers as the status codes in AgentTaskListVo.
     */
    public static final int STATUS_ALL = -1;
    public static final int STATUS_EXPIRED = 3;
    public static final int STATUS_ING = 1;
    public static final int STATUS_FINISH = 2;

    public static final int FREQUENCY_MODE_ONCE = 1;
    public static final int FREQUENCY_MODE_CYCLE = 2;
    public static final int FREQUENCY_MODE_TRIGGER = 3;
    public static final int FREQUENCY_MODE_OTHER = 4;
    public static final int FREQUENCY_MODE_HIGH = 5;
    /**
     * Codes for addScoreFrequency, the field commented as the score-adding frequency.
     */
    public static final int ADD_SCORE_MODE_ONCE= 1;
    public static final int ADD_SCORE_MODE_EVERYTIME= 2;
    public static final int ADD_SCORE_NO_SCORE= 3;

//    任务状态(1.进行中 2.已完成 3.过期)
    public String id;
    public int status;
    public String taskModelId;
    public int taskType;
//    任务名称
    public String title;
    public long expireTimeStamp;
//    任务字条
    public String progressDesc;
    public Schema agentTaskActionVo;
    /**
     * A separate field from taskModelId; the names differ by one letter and each holds its own
     * value.
     */
    public String taskModeId;

    public List<Schema> taskDesc;
//    进度
    public int progress;
    /**
     * A plain int next to progress; no code here relates the two values.
     */
    public int target;
//    任务奖励
    public List<TaskRewardVo> rewards;
    public List<String> otherRewards;
//  子任务
    public SubTaskType subTaskList;
    /**
     * Completion record: a total count plus per-user entries.
     */
    public AgentTaskCompleteInfoVo agentTaskCompleteInfoVo;

//   frequencyMode 频率限制 1：一次性任务 2：循环任务 3：触发任务 4：其他 5：千峰任务
    public int frequencyMode;

//  addScoreFrequency 加分频率
    public int addScoreFrequency;
//    taskCompleteDesc 加分明细标题
    public String taskCompleteDesc;
    public AddScoreDetail myAddScoreDetail;


    /**
     * Score history: reward totals, a completion count, and one AddScoreInfo per score event with
     * its timestamp and Schema content.
     */
    public static class AddScoreDetail {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<TaskRewardVo> totalAddScore;
        public int totalCompleteCount;
        public List<AddScoreInfo> addScoreInfo;

        public static class AddScoreInfo {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

//            加分时间戳
            public long completeTimeStamp;
            public List<Schema> content;
        }

    }
    /**
     * Sub-tasks come already split into two lists; no code here moves a SubTask between them by
     * status.
     */
    public static class SubTaskType {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<SubTask> unfinished;
        public List<SubTask> finished;
    }

    /**
     * Shared text item: display content with a schema string and a log key. It is used for the
     * action, the descriptions and the score entries.
     */
    public static class Schema {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String content;
        public String schema;
        public String logKey;
    }

    /**
     * Repeats most task fields and adds isNeed and taskScore. completeList reuses AddScoreInfo, so
     * its entries have the same shape as the parent's score history.
     */
    public static class SubTask {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String id;
        public int status;
        public String taskModelId;
        public String title;
        public int target;
        public boolean isNeed;
        public Schema agentTaskActionVo;
        public int taskScore;
        //        任务字条
        public List<Schema> taskDesc;
        public String taskCompleteDesc;
        public int progress;
        public int addScoreFrequency;
        public long expireTimeStamp;

        public List<AddScoreDetail.AddScoreInfo> completeList;
    }

}
