/*
 * Picker entry pairing a display string with an int. getLabel hands the string to IWheelData
 * consumers, while getActualData returns the int value behind it.
 */
package com.cydetec.link.shanghai.hr.model;

import com.cydetec.link.shanghai.support.picker.interfaces.IWheelData;
import com.meituan.robust.ChangeQuickRedirect;

public class DateWheelItem implements IWheelData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declaring this constructor removes the implicit no-arg one, so both values must be supplied
     * up front.
     */
    public DateWheelItem(String showName, int actualData) {
        this.showName = showName;
        this.actualData = actualData;
    }


    private String showName;
    private int actualData;

    public int getActualData() {
        return actualData;
    }

    /**
     * Same value as getShowName(); setShowName therefore changes the label.
     */
    @Override
    public String getLabel() {

        return showName;
    }

    public String getShowName() {
        return showName;
    }

    public void setActualData(int actualData) {
        this.actualData = actualData;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
