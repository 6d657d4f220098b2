/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, a fork; not served by any registry):
 * the date format that the picker's date and time text ("yyyy-MM-dd" plus " H:mm") is read with.
 */
package com.bigkoo.pickerview.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
}
