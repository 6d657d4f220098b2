/*
 * Message page data: the latest sequence number, has_more stored as an int, and the entries.
 */
package com.cydetec.sdk.im.bean;

import java.util.List;

/**
 * 消息列表data部分
 */

public class MsgListResult {
    public int latest_seq;
    public int has_more;
    public List<MsgResult> list;
}
