/*
 * Holds the thumbnail, original and bizId strings of an uploaded image.
 */
package com.cydetec.sdk.im.bean;

public class UserSendImageBean {

    public String thumbnail;
    public String original;
    public String bizId;

    /**
     * Prints all three fields, with null values shown as "null".
     */
    @Override
    public String toString() {
        return "UserSendImageBean{" +
                "thumbnail='" + thumbnail + '\'' +
                ", original='" + original + '\'' +
                ", bizId='" + bizId + '\'' +
                '}';
    }
}
