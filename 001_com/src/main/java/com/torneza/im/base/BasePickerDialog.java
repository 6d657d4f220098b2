/*
 * Shows a bottom-styled dialog that wraps a caller-supplied view, usually a wheel picker, between
 * a title and cancel and confirm buttons. The constructor inflates this frame, and setContentView
 * then places the view inside it. While the view is an IWheelPicker, its selected item is kept in
 * data and the confirm button follows its scroll state. Confirm hands data to the
 * OnItemClickListener with a code chosen from the title, then closes the dialog; dismissing
 * empties the container so a view can be placed again.
 */
package com.torneza.im.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.core.IWheelPicker;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class BasePickerDialog extends Dialog implements View.OnClickListener {
    public String mDialogTitle;
    public OnItemClickListener<Object> mOnItemClickListener;
    public MyTextView tv_cancel;
    public MyTextView tv_dialog_title;
    public MyTextView tv_confirm;
    private ViewGroup container;
    private View root;
    private IWheelPicker picker;
    private String data;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BasePickerDialog(Context context, String dialogTitle,
                            OnItemClickListener<Object> onItemClickListener) {
        super(context, R.style.dialog_bottom);
        this.mDialogTitle = dialogTitle;
        this.mOnItemClickListener = onItemClickListener;
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows around the content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detaching the view lets the same picker be passed to setContentView again on a
                // later show, since addView throws for a child that still has a parent.
                container.removeAllViews();
            }
        });
        initView();
    }

    /**
     * Relies on initView, run by the constructor, for container and root. The dialog's content is
     * always root, and the given view only goes into its container. A view that is not an
     * IWheelPicker gets no listener, so data stays null and confirm sends null.
     */
    @Override
    public void setContentView(View view) {
        if (view instanceof IWheelPicker) {
            picker = (IWheelPicker) view;
            picker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
                @Override
                public void onWheelSelected(int position, String data) {
                    // The wheel reports its current item as soon as this listener is set.
                    BasePickerDialog.this.data = data;
                }

                @Override
                public void onWheelScrollStateChanged(int state) {
                    // confirm is only enabled while the wheel is idle
                    if (state != 0) {
                        tv_confirm.setEnabled(false);
                    } else {
                        tv_confirm.setEnabled(true);
                    }
                }
            });
        }

        container.addView(view);
        super.setContentView(root);
    }

    private void initView() {
        // Inflated with no parent; it becomes the dialog content only in setContentView.
        root = getLayoutInflater().inflate(
                R.layout.dialog_base_picker, null);
        container = (ViewGroup) root
                .findViewById(R.id.main_dialog_container);
        tv_cancel = (MyTextView) root
                .findViewById(R.id.btn_cancel);
        tv_dialog_title = (MyTextView) root
                .findViewById(R.id.tv_dialog_title);
        tv_confirm = (MyTextView) root
                .findViewById(R.id.btn_confirm);
        tv_dialog_title.setText(mDialogTitle);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        mDialogTitle = (String) title;
        tv_dialog_title.setText(mDialogTitle);
    }

    @Override
    public void setTitle(int titleId) {
        mDialogTitle = getContext().getString(titleId);
        tv_dialog_title.setText(mDialogTitle);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // Confirm passes code 5 when the title equals this fixed literal and 6 otherwise,
                // along with the last selected item; either way the dialog closes after the
                // callback.
                if (mDialogTitle.equals("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4")) {
                    mOnItemClickListener.onItemClick(5, data, v);
                    this.dismiss();
                } else {
                    mOnItemClickListener.onItemClick(6, data, v);
                    this.dismiss();
                }
                break;
        }
    }
}
