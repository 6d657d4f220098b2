/*
 * Adapts a house to the picker's OptionDataSet: house_name is displayed and house_id is the
 * selected value.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class HouseRoomInfo implements OptionDataSet {

    public String house_id;
    public String house_name;

    @Override
    public CharSequence getCharSequence() {
        return house_name;
    }

    @Override
    public String getValue() {
        return house_id;
    }

    /**
     * The null sub-list marks a house as the last level.
     */
    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

}
