/*
 * Adapts a floor to the picker's OptionDataSet: floor_name is displayed and floor_id is the value.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class FloorInfo implements OptionDataSet {

    public String floor_id;
    public String floor_name;

    @Override
    public CharSequence getCharSequence() {
        return floor_name;
    }

    @Override
    public String getValue() {
        return floor_id;
    }

    /**
     * Returns null, so a floor is a leaf with no sub-options.
     */
    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

}
