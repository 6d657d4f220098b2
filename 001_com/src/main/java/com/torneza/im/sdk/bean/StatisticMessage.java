/*
 * Batch of per-message statistic records with a version, an os code and a total.
 */
package com.torneza.im.sdk.bean;

import java.util.List;

public class StatisticMessage {

    public String version;
    public List<StatisticMessageInfo> data;
    public int os;
    public int total;
}
