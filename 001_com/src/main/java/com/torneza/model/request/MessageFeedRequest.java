package com.torneza.model.request;

import java.io.Serializable;

public class MessageFeedRequest implements Serializable {

    /**
     * 1.旧版普通动态
     * 2.特殊动态，如视频直播等
     * 3.小视频文章等消息们
     */
    public Integer bizType;
    /**
     * 请求数据类别
     * 1.精选
     * 2.咨询
     * 3.房价
     * 4.政策
     */
    public Integer type;
    /**
     * 返回行数
     * 默认为0的时候，客户端不用传
     */
    public Integer limit;
    /**
     * 步长
     * 默认为0的时候，客户端不用传
     */
    public Integer offset;

    private static final long serialVersionUID = 1L;

    /**
     * limit and offset stay null unless set, in line with the rule that 0 need not be sent.
     */
    public MessageFeedRequest(Integer bizType, Integer type) {
        this.bizType = bizType;
        this.type = type;
    }
}
