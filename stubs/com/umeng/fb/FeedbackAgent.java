/*
 * Stand-in for Umeng feedback (com.umeng.fb, not served by any registry; a feedback service): the
 * app's feedback client. It finds the conversations made in this process and keeps the user
 * info; with no feedback server to send it to, updateUserInfo reports that the update did not
 * go through.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getConversationById(String id) {
        return Conversation.find(id);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean updateUserInfo() {
        return false;
    }
}
