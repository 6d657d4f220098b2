package com.torneza.im.ui.newim.model;

/**
 * A viewing appointment as the app shares it in chat (sent as the SDK's ScheduleCardBean).
 */
public class ArrangeCardBean {
    public String record_id;
    public String title;
    public String address;
    public long start_time;
    public long end_time;
    public int house_count;
    public String url;

    /** The appointment of a received schedule card. */
    public ArrangeCardBean transToArrangeCardBean(com.cydetec.sdk.chatui.conv.bean.ScheduleCardBean card) {
        record_id = card.recordId;
        title = card.title;
        address = card.address;
        start_time = card.startTime;
        end_time = card.endTime;
        house_count = card.houseCount;
        url = card.shareUrl;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getHouse_count() {
        return house_count;
    }

    public void setHouse_count(int house_count) {
        this.house_count = house_count;
    }
}
