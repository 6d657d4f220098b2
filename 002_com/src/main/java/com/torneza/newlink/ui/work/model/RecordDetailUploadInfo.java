/*
 * Request body for saving an edited visit record; Gson writes each annotated field under its
 * server key.
 */
package com.torneza.newlink.ui.work.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于编辑上传Record，部分字段原RecordEdit不使用
 */
public class RecordDetailUploadInfo implements Serializable {

    @SerializedName("register_id")
    public String registerId;

    @SerializedName("visit_id")
    public String visitId;

    /**
     * @deprecated 统一换成project_id
     */
    @Deprecated
    public String projectId;
    /**
     * The deprecated projectId above has no annotation, so it would be written under its own field
     * name, apart from the project_id key set here.
     */
    @SerializedName("project_id")
    public String project_id;
    @SerializedName("content")
    public String remarks;
    /**
     * 客户列表
     */
    @SerializedName("customer_list")
    public List<CustomerBean> customer;
    @SerializedName("channel_id")
    public String channelId;

    @SerializedName("cooperation_ids")
    public List<String> cooperateAgent;

    @SerializedName("accompany_agent_ids")
    public List<String> accompanyAgent;

    @SerializedName("consultant")
    public ConsultantBean consultant;

    public String visit_time;

    public Long visitTime;

    /**
     * It starts as an empty list, so frames can be added to a new instance without a null check.
     */
    @SerializedName("satisfied_frame")
    public List<String> satisfiedFrame = new ArrayList<>();

    @SerializedName("attachment_ids")
    public List<String> attachment;

    public static class CustomerBean implements Serializable {
        public String id;
        public String name;
        public String phone;

        /**
         * Leaves id null; the three-argument form sets the id as well.
         */
        public CustomerBean(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        public CustomerBean(String id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }
    }

    /**
     * Same shape as the consultant types in the other record beans, with the name read from
     * user_name.
     */
    public static class ConsultantBean implements Serializable {
        @SerializedName("user_name")
        public String name;
        public String id;
    }

}
