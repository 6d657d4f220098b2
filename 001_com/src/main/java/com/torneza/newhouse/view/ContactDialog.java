/*
 * A bottom-styled dialog that shows contact options in a MyGridLayout and serves as that grid's
 * adapter and item-click listener. onCreate fills parallel label and icon arrays from overridable
 * init methods, so a subclass changes the options by overriding them. Both arrays must have the
 * same length, because getView indexes both and the item count comes from the label array. Tapping
 * an item dismisses the dialog and then forwards the click to the constructor's listener, while
 * tapping rl_container only dismisses.
 */
package com.torneza.newhouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.MyGridLayout;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class ContactDialog extends Dialog implements MyGridLayout.GridAdatper, MyGridLayout.OnItemClickListener, View.OnClickListener{

	private MyGridLayout.OnItemClickListener onItemClickListener;
	private int[] function;
	private int[] function_icon;
	private MyGridLayout gl_contact;
	private int screenWidth;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ContactDialog(Context context, int screenWidth, MyGridLayout.OnItemClickListener listener) {
		super(context, R.style.dialog_bottom);
		this.screenWidth = screenWidth;
		onItemClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_contact);
		gl_contact = (MyGridLayout) findViewById(R.id.gl_contact);
		function = initFunction();
		function_icon = initFunctionIcon();
		// The grid height is one third of the given screen width, e.g. 1080 gives 360 px.
		int itemWidth = screenWidth / 3;
		LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
		gl_contact.setLayoutParams(parmas);
		// Columns are set only for a positive value; the base class returns 0, which leaves the
		// grid's own setting.
		if (initColumns() > 0) {
			gl_contact.setColums(initColumns());
		}
		gl_contact.setGridAdapter(this);
		gl_contact.setOnItemClickListener(this);
		findViewById(R.id.rl_container).setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}

	protected int[] initFunction() {
		return new int[] {R.string.cydetec_im, R.string.tele, R.string.sms};
	}

	protected int[] initFunctionIcon() {
		return new int[] {R.drawable.icon_contact_im, R.drawable.icon_contact_tele, R.drawable.icon_contact_sms};
	}

	/**
	 * 设置列数, 不大于0时不设置
	 */
	protected int initColumns() {
		return 0;
	}

	@Override
	public void onItemClick(View view, int index) {
		dismiss();
		// The dialog is dismissed first, so the listener's work runs after it has closed.
		onItemClickListener.onItemClick(view, index);
	}

	@Override
	public View getView(int index) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_contact_item, null);
		TextView tv_source = (TextView) v.findViewById(R.id.tv_source);
		ImageView iv_source = (ImageView) v.findViewById(R.id.iv_source);
		tv_source.setText(function[index]);
		iv_source.setImageResource(function_icon[index]);
		// The tag is the label's string resource id, so the listener can tell items apart through
		// view.getTag().
		v.setTag(function[index]);
		return v;
	}

	@Override
	public int getCount() {
		// function is filled in onCreate, so the count is only valid after the dialog is created.
		return function.length;
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		dismiss();
	}
}
