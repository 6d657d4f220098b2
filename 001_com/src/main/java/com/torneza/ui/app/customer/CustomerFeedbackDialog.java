/*
 * Shows a two-list selection dialog for customer feedback: the base dialog supplies the left list
 * and its adapter, and the right list is built here from a second data list. Each tap on either
 * list moves that adapter's highlighted row and stores the position in mIndex or mRightIndex.
 * Confirm passes both positions as one Pair to the base dialog's listener and then dismisses,
 * while cancel dismisses without reporting anything. onCreate must run the inherited initView and
 * initData before initRightList, because initRightList uses lv_item_list and mAdapter.
 */
package com.torneza.ui.app.customer;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.ui.base.BaseDialog;
import com.torneza.ui.base.BaseDialogListAdapter;
import com.torneza.ui.view.MyTextView;
import com.cydetec.nuwa.Hack;

import java.util.List;

public class CustomerFeedbackDialog extends BaseDialog {

	/**
	 * Right-hand list state; mRightIndex starts at the constructor's rightCheckedIndex and then
	 * follows the last tapped right row.
	 */
	ListView mRightListVew;
	BaseDialogListAdapter mRightAdapter;
	List mRightDatas;
	int mRightIndex;

	public MyTextView btn_cancel;
	public MyTextView btn_confirm;

	static {
		// Boolean.FALSE unboxes to false, so the print never runs and the block only references
		// the class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomerFeedbackDialog(Context context, List datas, int checkedIndex, int rightCheckedIndex, List rightList) {
		super(context, R.string.selected_feedback, datas, checkedIndex);
		mIndex = checkedIndex;
		mRightIndex = rightCheckedIndex;
		this.mRightDatas = rightList;
	}

	@Override
	protected void onCreate(Bundle icicle) {
		setContentView(R.layout.dialog_customer_feedback);
		initView();
		initData();
		initRightList();
		initDialogTitle();
	}

	private void initRightList() {
		mRightListVew = (ListView) findViewById(R.id.lv_right_item_list);
		mRightAdapter = new BaseDialogListAdapter(getContext()) {
			@Override
			protected String getItemData(Object data) {
				return data.toString();
			}
		};
		// The highlighted position is set before the data, so the first render already marks the
		// initial right row.
		mRightAdapter.setCurrentPosition(mRightIndex);
		mRightAdapter.setDatas(mRightDatas);
		mRightListVew.setAdapter(mRightAdapter);
		mRightListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mRightAdapter.setCurrentPosition(position);
				mRightIndex = position;
			}
		});
		// Replaces the left list's click handling so that a tap only highlights the row and
		// records it, without closing the dialog.
		lv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setCurrentPosition(position);
				mIndex = position;
			}
		});
		// Reapplies the constructor's left selection to the adapter the base class created.
		mAdapter.setCurrentPosition(mIndex);
	}

	private void initDialogTitle() {
		btn_cancel = (MyTextView) findViewById(R.id.btn_cancel);
		btn_confirm = (MyTextView) findViewById(R.id.btn_confirm);
		btn_cancel.setVisibility(View.VISIBLE);
		btn_confirm.setVisibility(View.VISIBLE);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerFeedbackDialog.this.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, left row 2 and right row 0 give Pair(2, 0), which is sent with code
				// 1.
				Pair<Integer, Integer> pair = new Pair<>(mIndex, mRightIndex);
				mOnItemClickListener.onItemClick(1, pair, v);
				CustomerFeedbackDialog.this.dismiss();
			}
		});
	}

	@Override
	protected BaseDialogListAdapter initAdapter() {
		// Left rows are labelled with each item's toString().
		return new BaseDialogListAdapter(getContext()) {
			@Override
			protected String getItemData(Object data) {
				return data.toString();
			}
		};
	}

}
