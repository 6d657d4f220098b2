package com.torneza.im.ui.newim.model;

import com.smartdengg.ultra.annotation.Argument;
import com.smartdengg.ultra.annotation.HttpPost;

/**
 * Tells the server that a pushed message or card was opened (for its statistics): what kind
 * (type), when, the business of the account it came from, and its URL or business id.
 */
@HttpPost(stringUrl = "common/feedback.json")
public class FeedBackRequest {
    /**
     * The business of the official account a card came from (bizType), by the account's ucid.
     */
    public interface OaID {
        int LINK_PIGEON = 1;
        int RESEARCH_INSTITUTE = 2;
        int BRANDING_ACTIVITIES = 3;
        int PROPERTY_GUIDE = 4;
        int QUALITY_CHECK = 5;
        int SCHOOL_DISTRICT_TALKING = 6;
        int BUILDING_DICTIONARY = 7;
        int LINK_HOME_DATA = 8;
        int GUARDIAN_ANGEL = 9;
        int PROPERTY_HEADLINE = 10;
        int LINK_HOME_TV = 11;
        int OVERSEAS_PROPERTY = 12;
    }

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
