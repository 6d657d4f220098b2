package com.cydetec.common.browser.model;

import java.io.Serializable;

/**
 * What a page shares: its title, a description, a picture and its address; the page may also
 * name the channels and the text of an SMS.
 */
public class BaseShareEntity implements Serializable {
    private String title;
    private String description;
    private String imageUrl;
    private String webUrl;
    private String channel;
    private String smsContent;

    public BaseShareEntity() {
    }

    public BaseShareEntity(String title, String description, String imageUrl, String webUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getSmsContent() {
        return smsContent;
    }
}
