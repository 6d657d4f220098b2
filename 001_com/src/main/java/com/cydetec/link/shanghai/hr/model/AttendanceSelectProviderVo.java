/*
 * Key/value choice for attendance form rows, exposed to pickers through IWheelData.
 */
package com.cydetec.link.shanghai.hr.model;

import com.cydetec.link.shanghai.support.picker.interfaces.IWheelData;
import com.meituan.robust.ChangeQuickRedirect;

public class AttendanceSelectProviderVo implements IWheelData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String value;
    public String key;

    /**
     * Returns value rather than key as the label, so key is never shown through this interface.
     */
    @Override
    public String getLabel() {

        return value;
    }

}
