/*
 * Presents a bottom dialog that frames a caller's view between a title and cancel and confirm
 * buttons, and turns a wheel picker's current item into a result for the item listener. The
 * constructor builds the frame, setContentView puts the view inside it, the wheel callbacks fill
 * data, and confirm hands data to the listener with a code chosen from the title.
 */
package com.torneza.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.core.IWheelPicker;
import com.torneza.im.R;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;

public class BasePickerDialog extends Dialog implements View.OnClickListener {
	public MyTextView tv_cancel;
	public MyTextView tv_confirm;
	public String mDialogTitle;
	public MyTextView tv_dialog_title;
	private ViewGroup container;
	public OnItemClickListener<Object> mOnItemClickListener;
	private View root;

	public BasePickerDialog(Context context, String dialogTitle, OnItemClickListener<Object> onItemClickListener) {
		super(context, R.style.dialog_bottom);
		mDialogTitle = dialogTitle;
		this.mOnItemClickListener = onItemClickListener;
		// A color of 0 is fully transparent, so the window shows only the inflated layout's own
		// background.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Emptying the container on dismiss lets the same view be passed to setContentView
				// again later, since adding a view that still has a parent throws.
				container.removeAllViews();
			}
		});
		initView();
	}

	@Override
	public void setContentView(View view) {
		if (view instanceof IWheelPicker) {
			picker = (IWheelPicker) view;
			picker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
				@Override
				public void onWheelScrollStateChanged(int status) {
					// Confirm is enabled only while the scroll status is 0, so the result cannot
					// be sent while the wheel status is anything else.
					if (status == 0)
						tv_confirm.setEnabled(true);
					else
						tv_confirm.setEnabled(false);
				}

				@Override
				public void onWheelSelected(int position, String data) {
					// The wheel reports its current item as soon as this listener is set.
					BasePickerDialog.this.data = data;
				}
			});
		}

		container.addView(view);
		// The frame, not the caller's view, becomes the dialog content; the view sits inside the
		// frame's container.
		super.setContentView(root);
	}

	private String data;
	private IWheelPicker picker;

	private void initView() {
		root = getLayoutInflater().inflate(R.layout.dialog_base_picker, null);
		container = (ViewGroup) root.findViewById(R.id.main_dialog_container);
		tv_cancel = (MyTextView) root.findViewById(R.id.btn_cancel);
		tv_dialog_title = (MyTextView) root.findViewById(R.id.tv_dialog_title);
		tv_confirm = (MyTextView) root.findViewById(R.id.btn_confirm);

		tv_dialog_title.setText(mDialogTitle);

		tv_confirm.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	/**
	 * Set the dialog title
	 */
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
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			// Only a title equal to this exact string yields code 5; any other title yields 6, so
			// setTitle also decides which code the listener receives.
			if (mDialogTitle.equals("请选择开始时间")) {
				mOnItemClickListener.onItemClick(5, data, v);
				dismiss();
			} else {
				mOnItemClickListener.onItemClick(6, data, v);
				dismiss();
			}
			break;
		}
	}

}
