/*
 * Polling configuration: a list of windows, each pairing a count with an interval.
 */
package com.cydetec.sdk.im.bean;

import java.util.List;

/**
 * 消息卡片轮询的配置数据类
 */

public class MsgPollConfigInfo {
    public MsgPollInfo poll;

    public static class MsgPollInfo {
        public List<Configuration> windows;
    }

    public static class Configuration {
        public int count;
        public int interval;
    }
}
