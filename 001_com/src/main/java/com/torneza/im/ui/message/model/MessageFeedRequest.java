/*
 * Serializable request for a message feed: the constructor sets bizType and type, while offset and
 * limit stay null until a caller assigns them.
 */
package com.torneza.im.ui.message.model;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class MessageFeedRequest implements Serializable{
    private static final long serialVersionUID = 1L;
    public Integer bizType;
    public Integer type;
    public Integer offset;
    public Integer limit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageFeedRequest(Integer bizType, Integer type) {
        this.bizType = bizType;
        this.type = type;
    }

}
