/*
 * The static post() sends a new, fieldless CustomerRefreshEvent on the default EventBus to any
 * subscribers.
 */
package com.torneza.newlink.ui.customer.model.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 客源列表刷新事件
 */
public class CustomerRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new CustomerRefreshEvent());
    }
}
