/*
 * Three @Keep-protected lists of RecommendCustomerAgentBean: groupmate, recommed and history.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class SelectAgentListBean {
    public List<RecommendCustomerAgentBean> groupmate;
    public List<RecommendCustomerAgentBean> recommed;
    public List<RecommendCustomerAgentBean> history;
}
