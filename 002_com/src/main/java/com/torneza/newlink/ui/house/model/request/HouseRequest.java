/*
 * Serializable holder for new-house query parameters, with boxed Double coordinates that stay null
 * until set and int paging fields.
 */
package com.torneza.newlink.ui.house.model.request;

import java.io.Serializable;

/**
 * 功能：新房Request
 */
public class HouseRequest implements Serializable {
    public int type;
    public String projectId;
    public Double latitude;
    public Double longitude;
    public int limit;
    public int offset;
    public String yearMonth;
}
