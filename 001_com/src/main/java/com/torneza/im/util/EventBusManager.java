/*
 * Posts the customer-list and share-pool refresh tags through EventBusUtils, so subscribers
 * listening under those tags are notified.
 */
package com.torneza.im.util;

import com.cydetec.nuwa.Hack;

public class EventBusManager {
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void handleCustomerRefresh() {
        EventBusUtils.postStrEventTag(EventBusTag.TAG_CUSTOMER_REFRESH);
    }

    public static void handleSharePoolRefresh() {
        EventBusUtils.postStrEventTag(EventBusTag.TAG_SHAREPOOL_REFRESH);
    }
}
