/*
 * Filter and paging parameters for the fixed-price list request.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;

public class OnePriceFilterRequestInfo implements Serializable {

    private static final long serialVersionUID = -3331771888085938816L;

    public String resblock_id;
    public String ban_id;
    public String frame_id;
    public String property_type;
    public String style_id;
    public String sell_status_id;
    public int offset;
    /**
     * Page size defaults to 20; offset starts at 0.
     */
    public int limit = 20;
}
