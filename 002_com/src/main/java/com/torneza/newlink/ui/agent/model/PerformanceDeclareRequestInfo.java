/*
 * Request body for a performance declaration: new-house data, second-hand data, attachments and a
 * remark as strings, plus the split configuration id.
 */
package com.torneza.newlink.ui.agent.model;

import android.support.annotation.Keep;

/**
 * 功    能：业绩申报
 */
@Keep
public class PerformanceDeclareRequestInfo {
    public String newhouse;// 新房
    public String secondhand;// 二手房
    public String attachment;// 已拼接成string

    public String remark;

    // 分单配置编号
    public String id;
}
