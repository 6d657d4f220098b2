/*
 * One message record as received, mapped to a local Msg by buildMsg. The visibility step runs
 * after the type has been copied, so hidden types are decided from the record's msg_type.
 */
package com.cydetec.sdk.im.bean;

import com.cydetec.sdk.im.db.wrapper.Msg;

public class MsgResultInfo {

    /**
     * 消息id
     */
    public long msg_id;

    /**
     * 消息本地id
     */
    public long msg_local_id;

    /**
     * 会话id
     */
    public long conv_id;

    /**
     * 消息发送者
     */
    public String from_ucid;

    /**
     * 消息类型
     */
    public int msg_type;

    /**
     * 消息内容
     */
    public String msg_payload;

    /**
     * 消息发送时间
     */
    public long send_time;

    /**
     * Copies every field into a new Msg, then stamps the receipt time and the hide flag.
     */
    public Msg buildMsg() {
        Msg msg = new Msg();
        msg.setMsg_id(msg_id);
        msg.setLocal_msg_id(msg_local_id);
        msg.setConv_id(conv_id);
        msg.setMsg_from(from_ucid);
        msg.setMsg_type(msg_type);
        msg.setContent(msg_payload);
        msg.setSend_time(send_time);
        // The receipt time is the local clock when buildMsg runs, not a value from the record.
        msg.setReceipt_timestamp(System.currentTimeMillis());
        // Must stay after setMsg_type, because setMsgDisplay reads the type back from msg.
        setMsgDisplay(msg);
        return msg;
    }

    /**
     * 设置消息展示：类型100、101的消息隐藏
     */
    private void setMsgDisplay(Msg msg) {
        // For example, msg_type 100 or 101 gives should_hide 1, and any other type, such as 1,
        // gives 0.
        switch (msg.getMsg_type()) {
            case 100:
            case 101:
                msg.setShould_hide(1);
                break;
            default:
                msg.setShould_hide(0);
                break;
        }
    }
}
