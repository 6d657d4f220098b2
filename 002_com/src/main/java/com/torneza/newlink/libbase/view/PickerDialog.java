/*
 * Builds its layout in the constructor, so the title view and the container exist before show. The
 * picker library puts its wheels in through onCreate(BasePicker) and opens the dialog through
 * showDialog. Confirm dismisses and then calls the picker's onConfirm, while cancel only
 * dismisses.
 */
package com.torneza.newlink.libbase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.util.ThemeHelper;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;

/**
 * The plug-in's picker dialog, at the bottom of the screen: a title, cancel, confirm and the
 * picker's wheels (LibConfig.init makes every picker use it).
 */
public class PickerDialog extends Dialog implements IPickerDialog, View.OnClickListener {
    private BasePicker mPicker;
    private TextView mTitleView;

    public PickerDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        // The content is set here rather than in onCreate, so getTitleView and the picker
        // container already work before the dialog shows.
        setContentView(R.layout.libbase_dialog_picker);
        mTitleView = (TextView) findViewById(R.id.tv_picker_title);
        findViewById(R.id.btn_picker_cancel).setOnClickListener(this);
        findViewById(R.id.btn_picker_confirm).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A MATCH_PARENT width lets the panel span the screen instead of the theme's dialog width.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(BasePicker picker) {
        mPicker = picker;
        ((FrameLayout) findViewById(R.id.fl_picker_container)).addView(picker.view());
    }

    @Override
    public void showDialog() {
        show();
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before onConfirm runs. mPicker is set only after the picker has called
        // onCreate(BasePicker).
        dismiss();
        if (v.getId() == R.id.btn_picker_confirm) {
            mPicker.onConfirm();
        }
    }
}
