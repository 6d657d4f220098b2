/*
 * Carries one sticker's id, name, bag id and remote URL as strings. It is built either from raw
 * values or copied from a StickerMangaeBean.
 */
package com.torneza.model.bean;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class ChatStickerBean implements Serializable {

    public String emoticonId;
    public String emoticonName;
    public String emoticonBagId;
    public String emoticonRemoteUrl;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatStickerBean(String emoticonId, String emoticonName, String emoticonBagId, String emoticonRemoteUrl) {
        this.emoticonId = emoticonId;
        this.emoticonName = emoticonName;
        this.emoticonBagId = emoticonBagId;
        this.emoticonRemoteUrl = emoticonRemoteUrl;
    }

    /**
     * Turns id and pId into text with String.valueOf; a null bean fails on the first field read.
     */
    public ChatStickerBean(StickerMangaeBean bean) {
        this.emoticonId = String.valueOf(bean.id);
        this.emoticonName = bean.name;
        this.emoticonBagId = String.valueOf(bean.pId);
        this.emoticonRemoteUrl = bean.url;
    }

    /**
     * Getter names differ from field names here: getId reads emoticonId and getName reads
     * emoticonName.
     */
    public String getId() {
        return emoticonId;
    }

    public String getName() {
        return emoticonName;
    }

    public String getEmoticonBagId() {
        return emoticonBagId;
    }

    public String getEmoticonRemoteUrl() {
        return emoticonRemoteUrl;
    }
}
