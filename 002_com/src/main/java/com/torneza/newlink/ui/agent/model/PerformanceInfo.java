package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 功    能：填写业绩详情
 */
@Keep
public class PerformanceInfo {

    /**
     * Performance amounts in this class are strings, so compare or sum them only after parsing.
     */
    public boolean isSeparate;

    public String performanceId;
    public String remark;
    public List<AttachmentBean> attachmentList;

    /**
     * "roleList":[{"id": 1,"name": "主管"},{"id": 2,"name": "协办"} ], // 角色列表
     */
    public List<RoleBean> roleList;

    /**
     * "newhousePerformance":"10000", // 新房业绩
     * "newhouse": [{"roleId": 1,"roleName": "主管","agents": [{"agentId":"12345", "agentName": "张三","orgName": "上海三部","agentLevel": "A","ratio": 1,"canEdit": 1}
     */
    public String newhousePerformance;
    /**
     * Each RoleStruct groups the agents for one role; roleId pairs with an id from roleList, as
     * the sample values show.
     */
    public List<RoleStruct> newhouse;

    /**
     * "secondhandPerformance": "10000", // 二手房业绩
     * "secondhand": [{"roleId": 1,"roleName": "主管","agents": [{"agentId":"12345", "agentName": "张三","orgName": "上海三部","agentLevel": "A","ratio": 1,"canEdit": true}
     */
    public String secondhandPerformance;
    /**
     * Same shape as newhouse, for the secondhand side.
     */
    public List<RoleStruct> secondhand;

    @Keep
    public static class RoleStruct {
        public boolean isMain;
        public int roleId;
        public String roleName;
        public List<AgentsBean> agents;

    }
    @Keep
    public static class AgentsBean {

        public String agentId;
        public String agentName;
        public String orgName;
        public String agentLevel;
        /**
         * Ratios are floats, so a sum across agents may not hit an exact total.
         */
        public float ratio;
        public boolean canEdit;

    }
    @Keep
    public static class AttachmentBean {

        public String id;// 图片的唯一标识

        /**
         * 还需经过拼接
         * http:{$dcfs.host}/{$dcfs.downloadpath}?dname={$id}
         */
        public String url;

    }
    @Keep
    public static class RoleBean {

        public int id;
        public String name;
    }
}
