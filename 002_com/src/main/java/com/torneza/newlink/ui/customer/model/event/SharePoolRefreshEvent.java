/*
 * The static post() sends a new, fieldless SharePoolRefreshEvent on the default EventBus to any
 * subscribers.
 */
package com.torneza.newlink.ui.customer.model.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 客源列表刷新事件
 */
public class SharePoolRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new SharePoolRefreshEvent());
    }
}
