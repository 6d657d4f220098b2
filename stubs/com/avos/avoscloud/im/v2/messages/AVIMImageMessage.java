/*
 * Stand-in for LeanCloud's realtime IM SDK (com.avos.avoscloud.im.v2): an image message, a file
 * URL with attributes.
 */
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

@AVIMMessageType(type = -2)
public class AVIMImageMessage extends AVIMTypedMessage {
    private String fileUrl;
    private Map<String, Object> attrs;

    public AVIMImageMessage(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
