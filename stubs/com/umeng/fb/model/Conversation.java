/*
 * Stand-in for Umeng feedback (com.umeng.fb, not served by any registry; a feedback service): one
 * user's feedback conversation. Conversations live in this process only: no feedback server
 * can be had.
 */
package com.umeng.fb.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Conversation {
    private static final Map<String, Conversation> conversations = new HashMap<>();

    private final String id;

    private Conversation(String id) {
        this.id = id;
    }

    public static synchronized Conversation newInstance(Context context, String id) {
        Conversation conversation = new Conversation(id);
        conversations.put(id, conversation);
        return conversation;
    }

    public static synchronized Conversation find(String id) {
        return conversations.get(id);
    }

    public String getId() {
        return id;
    }
}
