/*
 * Pairs a message ID with the time it was marked read, in public fields.
 */
package com.torneza.im.sdk.bean;

public class MarkReadInfo {
    public String msgID;
    public long markReadTime;

    public MarkReadInfo() {

    }

    public MarkReadInfo(String id, long time) {
        msgID = id;
        markReadTime = time;
    }

}
