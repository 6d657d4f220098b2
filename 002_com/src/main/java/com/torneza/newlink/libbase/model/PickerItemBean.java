package com.torneza.newlink.libbase.model;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.util.List;

/**
 * An option of the plug-in's pickers (the raw *_picker_data lists): its name, its value and the
 * options under it.
 */
public class PickerItemBean implements OptionDataSet {
    public int value;
    public String itemName;
    public List<PickerItemBean> subs;

    @Override
    public CharSequence getCharSequence() {
        return itemName;
    }

    @Override
    public String getValue() {
        return String.valueOf(value);
    }

    @Override
    public List<PickerItemBean> getSubs() {
        return subs;
    }
}
