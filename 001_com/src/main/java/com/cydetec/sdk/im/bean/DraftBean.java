/*
 * Converts between a stored Draft row and a plain object holding one conversation's unsent text
 * and its update time.
 */
package com.cydetec.sdk.im.bean;

import com.cydetec.sdk.im.db.wrapper.Draft;

/**
 * The unsent text of one conversation's input box.
 */
public class DraftBean {
    public long convId;
    public String content;
    public long updateTime;

    public DraftBean() {
    }

    public DraftBean(Draft draft) {
        convId = draft.getConv_id();
        content = draft.getContent();
        updateTime = draft.getUpdate_time();
    }

    public Draft toDraft() {
        // The row id is left null; DraftDaoHelper.insertOrUpdateDraft fills it from the stored
        // draft.
        return new Draft(null, convId, content, updateTime);
    }
}
