package com.torneza.newlink.ui.customer.model.event;

/**
 * 客源详情刷新事件
 */

public class CustomerDetailRefreshEvent {
}
