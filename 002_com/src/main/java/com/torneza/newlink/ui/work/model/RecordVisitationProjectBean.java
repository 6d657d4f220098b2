/*
 * Project data shown for a check-in report, parsed by Gson and used as the base of
 * RecordDetailInfo. Each instance also carries an upload body and a selection value.
 */
package com.torneza.newlink.ui.work.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到上报项目详情，用于显示基本信息
 */

public class RecordVisitationProjectBean implements Serializable {

    @SerializedName("property_type")
    public String propertyType;

    @SerializedName("project_id")
    public String projectId;

    /**
     * Accepts either server key for the channel, so both response forms fill the same field.
     */
    @SerializedName(value = "channel_people", alternate = "channel")
    public Channel channel;

    @SerializedName(value = "resblock_name", alternate = "project_name")
    public String resblockName;

    // 即为签到id,查重用
    @SerializedName("register_id")
    public String registerId;

    @SerializedName("content")
    public String remarks;

    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("customer_phone")
    public String customerPhone;

    @SerializedName("is_cooperation")
    public int isCooperation;

    /**
     * Filled from the status key, despite the field's own name.
     */
    @SerializedName("status")
    public int registerValid;

    @SerializedName("consultants")
    public List<ConsultantBean> consultantList;

    @SerializedName("cooperation_agent")
    public ArrayList<NewHouseAgentItem> cooperateAgentList;

    @SerializedName("frame_list")
    public List<FrameBean> frameList;

    @SerializedName("satisfied_frame_list")
    public List<FrameBean> satisfiedFrameList;

    /**
     * An int flag rather than a boolean, read from need_visit_attachment.
     */
    @SerializedName("need_visit_attachment")
    public int attachRequired;

    /**
     * Created along with the bean, so every instance, detail records included, holds a non-null
     * upload body unless parsed JSON sets that key.
     */
    public RecordDetailUploadInfo uploadInfo = new RecordDetailUploadInfo();

    /**
     * It has no annotation, so Gson maps it only by its field name; isOpen below is the same.
     */
    public int selected;

    /**
     * 楼盘录入渠道
     */
    public static class Channel implements Serializable {
        @SerializedName("channel_id")
        public String id;

        public String name;
    }

    public static class ConsultantBean implements Serializable {
        @SerializedName("user_name")
        public String name;

        public String id;

        public boolean isOpen;
    }
}
