package com.cydetec.sdk.statistics.param;

/**
 * 统计点类型
 */
public interface StatisticsType {

    // 登录
    String LOGIN = "login";
    // 发送聊天消息
    String SEND_MSG = "msg_send";
    // 单条消息同步时间
    String SINGLE_MSG_SYNC = "msg_sync";
    // 所有消息同步时间
    String TOTAL_MSG_SYNC = "msg_sync_total";
    // 进入新聊天会话
    String ENTER_CONV = "conv_enter";
    // 创建新聊天会话
    String CREATE_CONV = "conv_create";
    // 图片上传
    String UPLOAD_IMG = "img_upload";
}
