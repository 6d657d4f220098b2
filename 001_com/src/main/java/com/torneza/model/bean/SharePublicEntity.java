/*
 * Share payload whose fields Gson fills from JSON keys through SerializedName, so articleTitle
 * fills title and requestUrl fills webUrl. The constructors fill the same fields directly, and the
 * getters only read them.
 */
package com.torneza.model.bean;

import com.google.gson.annotations.SerializedName;
import com.cydetec.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class SharePublicEntity implements Serializable {

    private static final long serialVersionUID = -9040344092320416747L;

    /**
     * No constructor or setter here sets channel or shareSuccessUrl, so they stay null unless the
     * object is filled when it is parsed from JSON.
     */
    @SerializedName(value = "channel")
    private String channel;

    @SerializedName(value = "shareSuccessUrl")
    private List<String> shareSuccessUrl;

    @SerializedName(value = "articleTitle")
    private String title;

    @SerializedName(value = "requestUrl")
    private String webUrl;

    @SerializedName(value = "headImageUrl")
    private String imageUrl;

    @SerializedName(value = "articleDiscription")
    private String discription;

    @SerializedName(value = "smsContent")
    private String smsContent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves smsContent null; the five-argument form is the one that sets the text message body.
     */
    public SharePublicEntity(String title, String webUrl, String imageUrl, String discription){
        this.title = title;
        this.webUrl = webUrl;
        this.imageUrl = imageUrl;
        this.discription = discription;
    }

    /**
     * Same as the four-argument form, and also stores the SMS body.
     */
    public SharePublicEntity(String title, String webUrl, String imageUrl, String discription, String SmsContent){
        this.title = title;
        this.webUrl = webUrl;
        this.imageUrl = imageUrl;
        this.discription = discription;
        this.smsContent = SmsContent;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDiscription() {
        return discription;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public String getChannel() {
        return channel;
    }

    public List<String> getShareSuccessUrl() {
        return shareSuccessUrl;
    }

}
