package com.torneza.im.ui.message.event;

/**
 * A push of the customer feed arrived; type: the feed (buy, rent or new house) it belongs to.
 */
public class CustomerFeedPushEvent {
    public final int type;

    public CustomerFeedPushEvent(int type) {
        this.type = type;
    }
}
