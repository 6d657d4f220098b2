/*
 * Option lists for the ban, frames, sell_status and style filters, each made of OnePriceFilterInfo
 * entries.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class OnePriceFilterResult implements Serializable {

    private static final long serialVersionUID = 2091864776012499468L;
    public List<OnePriceFilterInfo> ban;
    public List<OnePriceFilterInfo> frames;
    public List<OnePriceFilterInfo> sell_status;
    public List<OnePriceFilterInfo> style;
}
