/*
 * Keep stops shrinking tools from renaming these fields; NewHousePrivateCustomerBean holds one as
 * traceInfo.
 */
package com.torneza.newlink.libcore.model.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 客户跟进轨迹新房推荐信息
 */
@Keep
public class NewHouseCustomerTraceInfo implements Serializable {
    public String message;
    public String url;
    public boolean isNew;

    private static final long serialVersionUID = 6014583057604112382L;
}
