/*
 * Feed entry with a type, a title, and its latest message content and time.
 */
package com.torneza.newlink.ui.customer.model;

public class CustomerFeedBean {
    public int type;
    public String title;
    public LatestMessageBean latestMessage;

    public static class LatestMessageBean {
        public String content;
        public long time;
    }
}
