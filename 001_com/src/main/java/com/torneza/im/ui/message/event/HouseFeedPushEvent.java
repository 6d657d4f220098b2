package com.torneza.im.ui.message.event;

/**
 * A push of the house feed arrived; type: the feed (buy or rent) it belongs to.
 */
public class HouseFeedPushEvent {
    public final int type;

    public HouseFeedPushEvent(int type) {
        this.type = type;
    }
}
