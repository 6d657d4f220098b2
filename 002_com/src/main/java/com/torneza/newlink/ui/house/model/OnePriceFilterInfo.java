/*
 * One filter option for the fixed-price list. name is the shown text and id the value, and there
 * are no sub-options because getSubDataSet returns null.
 */
package com.torneza.newlink.ui.house.model;

import com.torneza.newlink.libcore.view.filterbar.FilterDataSet;

import java.io.Serializable;
import java.util.List;

public class OnePriceFilterInfo implements Serializable, FilterDataSet {


    private static final long serialVersionUID = -8622376957701188108L;

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getValue() {
        return id;
    }

    @Override
    public List<? extends FilterDataSet> getSubDataSet() {
        return null;
    }

    public String id;
    public String name;
}
