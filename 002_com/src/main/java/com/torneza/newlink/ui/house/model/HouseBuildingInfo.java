/*
 * Adapts buildings and their units to the picker's OptionDataSet. Each level shows its name and
 * yields its id as the value.
 */
package com.torneza.newlink.ui.house.model;

import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;

public class HouseBuildingInfo implements OptionDataSet {

    public String building_id;
    public String building_name;

    /**
     * Units of this building; they are not exposed through getSubs.
     */
    public List<UnitInfo> units;

    @Override
    public CharSequence getCharSequence() {
        return building_name;
    }

    @Override
    public String getValue() {
        return building_id;
    }

    /**
     * Returns null even when units is filled, so the picker sees a building as a leaf.
     */
    @Override
    public List<? extends OptionDataSet> getSubs() {
        return null;
    }

    public static class UnitInfo implements OptionDataSet {
        public String unit_id;
        public String unit_name;

        @Override
        public CharSequence getCharSequence() {
            return unit_name;
        }

        @Override
        public String getValue() {
            return unit_id;
        }

        /**
         * Units have no deeper level either.
         */
        @Override
        public List<? extends OptionDataSet> getSubs() {
            return null;
        }
    }

}
