/*
 * Holds one conversation's draft text with its conversation id and last update time, as read and
 * written by DraftDao.
 */
package com.cydetec.sdk.im.db.wrapper;

/**
 * One unsent draft of a conversation (table DRAFT, one row per conversation).
 */
public class Draft {
    /**
     * Null until DraftDao inserts the draft and writes back the row id.
     */
    private Long id;
    /**
     * Stored in a UNIQUE column, so the table holds at most one draft per conversation.
     */
    private long conv_id;
    private String content;
    private long update_time;

    public Draft() {
    }

    public Draft(Long id, long conv_id, String content, long update_time) {
        this.id = id;
        this.conv_id = conv_id;
        this.content = content;
        this.update_time = update_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getConv_id() {
        return conv_id;
    }

    public void setConv_id(long conv_id) {
        this.conv_id = conv_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
