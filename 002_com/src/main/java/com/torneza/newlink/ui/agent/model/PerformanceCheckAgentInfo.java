/*
 * Agent-check answer: a permission flag and a message, kept from shrinking so Gson can reach it.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

/**
 * 功    能：检查经纪人信息
 */
@Keep
public class PerformanceCheckAgentInfo {
    public boolean permission;
    public String message;
}
