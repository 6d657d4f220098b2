package com.torneza.im.ui.newim.model;

import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpPost;

/**
 * Tells the server that a pushed message or card was opened (for its statistics): what kind
 * (type), when, the business of the account it came from, and its URL or business id.
 */
@HttpPost(stringUrl = "common/feedback.json")
public class FeedBackRequest {
    @Argument
    private Integer type;
    @Argument
    private String time;
    @Argument
    private Integer bizType;
    @Argument
    private String url;
    @Argument
    private String bizId;

    public FeedBackRequest(Integer type, String time, Integer bizType, String url) {
        this(type, time, bizType, url, null);
    }

    public FeedBackRequest(Integer type, String time, Integer bizType, String url, String bizId) {
        this.type = type;
        this.time = time;
        this.bizType = bizType;
        this.url = url;
        this.bizId = bizId;
    }
}
