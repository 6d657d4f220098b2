/*
 * Detail of one check-in or check-out record. It extends the project bean with attachments,
 * companion agents, customers, a consultant and visit timing, all read by Gson.
 */
package com.torneza.newlink.ui.work.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.cydetec.common.browser.gson.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到或签退详情
 */
public class RecordDetailInfo extends RecordVisitationProjectBean {

    @SerializedName("attachment")
    public List<AttachmentListBean> attachmentList;

    @SerializedName("together_agent")
    public ArrayList<NewHouseAgentItem> accompanyAgentList;

    /**
     * Reuses the upload bean's customer type, so detail and upload data share one customer shape.
     */
    @SerializedName("together_customer")
    public List<RecordDetailUploadInfo.CustomerBean> customer;

    @SerializedName("consultant")
    public ConsultantBean consultant;

    @SerializedName("id")
    public String visitId;

    public String visit_time;

    public String ctime;

    /**
     * It is boxed, so it can stay null when no numeric visit time is given, alongside the text
     * form in visit_time.
     */
    public Long visitTime;

    @Ignore
    public long createTime;

    public static class AttachmentListBean implements Serializable {
        public String id;
        public String url;
    }

    public static class ConsultantBean implements Serializable {
        @SerializedName("user_name")
        public String name;
        public String id;
    }
}
