/*
 * Stand-in for org.jaaksi:pickerview: the dialog a picker shows in. The app sets
 * BasePicker.sDefaultDialogCreator to make its own.
 */
package org.jaaksi.pickerview.dialog;

import org.jaaksi.pickerview.picker.BasePicker;

public interface IPickerDialog {
    /** Takes the picker's view; its confirm calls picker.onConfirm(). */
    void onCreate(BasePicker picker);

    void showDialog();
}
