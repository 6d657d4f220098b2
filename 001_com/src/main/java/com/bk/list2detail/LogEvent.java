package com.bk.list2detail;

/**
 * A status report that ILog.reportStatus receives; nothing in the app reads a field of it.
 */
public class LogEvent {
}
