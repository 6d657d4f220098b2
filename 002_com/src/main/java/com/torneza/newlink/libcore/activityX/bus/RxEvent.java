/*
 * Message carried by RxBus: getInstance fixes the tag, which has no setter, and setData attaches a
 * payload and returns the same object, so both calls can be chained before sendEvent.
 */
package com.torneza.newlink.libcore.activityX.bus;

/**
 * RxBus 消息事件对象,包含标识和任意数据类型的对象
 */
public class RxEvent<D> {
    // 消息TAG，用于区分不同的事件
    private String tag;

    // 携带的数据对象
    private D data;

    public String getTag() {
        return tag;
    }

    public D getData() {
        return data;
    }

    private RxEvent(String tag) {
        this.tag = tag;
    }

    public static RxEvent getInstance(String tag) {
        return new RxEvent(tag);
    }

    public RxEvent setData(D data) {
        this.data = data;
        return this;
    }

    /*定义的事件TAG*/
    public interface TAG {
        String EVENT_UPDATE_CUSTOMER_GROUP_LIST = "EVENT_UPDATE_CUSTOMER_GROUP_LIST"; // 更新客户集团列表
    }

}
