/*
 * Turns one server conversation record into two local forms. buildConv fills a Conv and stores
 * peer as Gson JSON text. buildConvBean fills a ConvBean, keeps peer as an object and, when a
 * summary is present, adds a synthetic latest message. Both copy the same id, type, title, avatar
 * and subtitle values.
 */
package com.cydetec.sdk.im.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydetec.sdk.im.db.wrapper.Conv;
import com.cydetec.sdk.im.db.wrapper.Msg;

public class ConvResult {

    public long conv_id;
    public int conv_type;
    public String conv_avatar;
    public String conv_title;
    public String conv_subtitle;
    public long read_msg_id;
    public long latest_msg_id;
    public long ctime;
    public long mtime;
    public ShortUserInfo peer;  // 会话信息(私聊的时候)
    public String summary;  // 服务端给的会话最新一条消息总结


    /**
     * Copies field by field, renaming on the way: conv_title becomes name, conv_subtitle becomes
     * additional_info, ctime becomes create_time and mtime becomes latest_update_time.
     */
    public Conv buildConv() {
        Conv conv = new Conv();
        conv.setConv_id(conv_id);
        conv.setConv_type(conv_type);
        conv.setName(conv_title);
        conv.setAvatar(conv_avatar);
        conv.setAdditional_info(conv_subtitle);
        conv.setRead_msg_id(read_msg_id);
        conv.setLatest_msg_id(latest_msg_id);
        conv.setCreate_time(ctime);
        conv.setLatest_update_time(mtime);
        // Conv takes peer as a String, so it is serialized with Gson; a null peer is passed as
        // null instead of being serialized.
        conv.setPeer_info(peer == null ? null : new Gson().toJson(peer));
        conv.setSumary(summary);
        return conv;
    }

    public ConvBean buildConvBean() {
        ConvBean bean = new ConvBean();
        bean.convId = conv_id;
        bean.convType = conv_type;
        bean.name = conv_title;
        bean.avatarUrl = conv_avatar;
        bean.additionalInfo = conv_subtitle;
        bean.peer = peer;
        // TextUtils.isEmpty treats null and "" alike, so only a non-empty summary creates a
        // latestMsg. The Msg built here uses conv_id, mtime, the summary text, the peer's ucid
        // (null without a peer) and the current clock; otherwise latestMsg is not set here.
        if (!TextUtils.isEmpty(summary)) {
            // 用服务端的摘要构造一条最新消息
            Msg msg = new Msg(null, 0L, 0L, conv_id, mtime, summary, peer == null ? null : peer.ucid,
                    -1, System.currentTimeMillis(), null, 0L,
                    0, 0);
            bean.latestMsg = msg;
        }
        return bean;
    }
}
