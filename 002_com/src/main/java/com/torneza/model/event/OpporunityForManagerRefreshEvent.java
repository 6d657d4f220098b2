package com.torneza.model.event;

/**
 * 刷新经理商机的广播
 */

public class OpporunityForManagerRefreshEvent {
}
