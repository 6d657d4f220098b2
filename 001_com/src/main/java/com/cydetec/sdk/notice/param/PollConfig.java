/*
 * Plain mutable holder that pairs a poll interval with an attempt count for each poll.
 */
package com.cydetec.sdk.notice.param;

public class PollConfig {
    // 轮询间隔时间
    public int interval;
    // 单次轮询过程尝试次数
    public int count;

    public PollConfig(int interval, int count) {
        this.interval = interval;
        this.count = count;
    }
}
