/*
 * Offset-and-limit paging for the message feed.
 */
package com.torneza.newhouse.model.request;

import com.cydetec.nuwa.Hack;

import java.io.Serializable;

public class NewHouseMessageFeedRequest implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 第几条开始往后
     */
    public int offset;
    /**
     * 数据大小
     */
    public int limit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseMessageFeedRequest() {
    }

    /**
     * Example: (20, 20) asks for items 20 to 39, the second page of twenty.
     */
    public NewHouseMessageFeedRequest(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }
}
