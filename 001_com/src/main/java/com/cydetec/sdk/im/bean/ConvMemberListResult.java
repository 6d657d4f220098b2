/*
 * One page of conversation members: total_count alongside ShortUserInfo entries.
 */
package com.cydetec.sdk.im.bean;

import java.util.List;

public class ConvMemberListResult {
    public int total_count;
    public List<ShortUserInfo> list;
}
