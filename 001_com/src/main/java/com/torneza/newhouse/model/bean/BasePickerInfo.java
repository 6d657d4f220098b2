/*
 * Pairs a display name with a value for use in a picker list. The picker reads its label from
 * getPickerViewText, which returns name; value is left for the caller.
 */
package com.torneza.newhouse.model.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.cydetec.nuwa.Hack;

public class BasePickerInfo implements IPickerViewData {

    public String name;
    public String value;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BasePickerInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

}
