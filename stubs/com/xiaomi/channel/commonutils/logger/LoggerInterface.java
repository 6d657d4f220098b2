/*
 * Stand-in for Xiaomi push (no registry serves it): the log sink the app hands the push client.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
