/*
 * Stand-in for org.jaaksi:pickerview: a row of wheels (NumberPicker) shown in a dialog.
 */
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.jaaksi.pickerview.dialog.IPickerDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicker {

    public interface IDialogCreator {
        IPickerDialog create(Context context);
    }

    /** Makes the dialog of every picker. */
    public static IDialogCreator sDefaultDialogCreator;

    protected final Context mContext;
    protected final LinearLayout mView;
    protected final List<NumberPicker> mWheels = new ArrayList<>();
    private IPickerDialog mDialog;

    protected BasePicker(Context context) {
        mContext = context;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Each wheel here is an Android NumberPicker laid out in a horizontal row, unlike pickerview,
     * whose wheels are its own PickerView widgets.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        mView.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mWheels.add(wheel);
        return wheel;
    }

    /** Shows labels on a wheel, keeping its position where it can. */
    protected static void setLabels(NumberPicker wheel, String[] labels) {
        int value = Math.min(wheel.getValue(), Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        wheel.setValue(value);
    }

    public LinearLayout view() {
        return mView;
    }

    public IPickerDialog dialog() {
        if (mDialog == null) {
            mDialog = sDefaultDialogCreator.create(mContext);
            mDialog.onCreate(this);
        }
        return mDialog;
    }

    public void show() {
        dialog().showDialog();
    }

    /** The dialog's confirm: hands the wheels' selection to the listener. */
    public abstract void onConfirm();
}
