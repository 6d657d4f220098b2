package com.torneza.im.ui.message.event;

import android.app.PendingIntent;

/**
 * A message shown in the floating window: its kind (1 chat, 2 viewing), title, text and what a
 * tap opens.
 */
public class FlowMsgEvent {
    public final int type;
    public final String title;
    public final String content;
    private PendingIntent mIntent;

    public FlowMsgEvent(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public PendingIntent getIntent() {
        return mIntent;
    }

    public void setIntent(PendingIntent intent) {
        mIntent = intent;
    }
}
