/*
 * Serializable customer-analysis payload, kept from shrinking by @Keep, that groups activation
 * wording, trace data, preferred business circles and help rules.
 */
package com.torneza.newlink.ui.customer.model;

import android.support.annotation.Keep;

import com.torneza.newlink.libcore.model.bean.NewHouseCustomerTraceInfo;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class AnalyzeInfo implements Serializable {
    private static final long serialVersionUID = 7896764079849501411L;
    public String activationLevel;
    public String activationText;
    public NewHouseCustomerTraceInfo traceInfo;
    public List<PreferBizCircle> preferBizCircleList;
    public String alertMessage;
    public TuokeHeadInfo.RuleInfo helpInfo;
    public String url;
    /**
     * Flag telling whether the detail view is permitted.
     */
    public boolean detailPermission;
}
