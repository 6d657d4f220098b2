/*
 * One page of conversations: total_count alongside the ConvResult entries in list.
 */
package com.cydetec.sdk.im.bean;

import java.util.List;

public class ConvListResult {
    public int total_count;
    public List<ConvResult> list;
}
