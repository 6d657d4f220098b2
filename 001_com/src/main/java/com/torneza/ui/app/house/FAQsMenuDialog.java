/*
 * Shows a bottom sheet with a two-level menu: the left list holds the top-level items and the
 * right list holds the next children of the item at leftIndex. Both lists use
 * FAQsDialogListAdapter with this dialog as their listener, so taps from either column arrive in
 * onItemClick. That method tells the columns apart by whether the tapped item has a non-null next.
 * Before each bind, either the top list or the child list is padded with blank FAQsMenuVo entries
 * so both columns have the same length. Choosing a right item, or the "all" entry on the left,
 * closes the dialog, and taps on items with a desc are passed on to mOnItemClickListener.
 */
package com.torneza.ui.app.house;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.model.bean.FAQsMenuVo;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

public class FAQsMenuDialog extends Dialog implements OnItemClickListener<FAQsMenuVo>, View.OnClickListener {

	Context mContext;
	FAQsDialogListAdapter mRightAdapter;
	FAQsDialogListAdapter mLeftAdapter;
	List<FAQsMenuVo> mDatas;
	ListView mLeftList;
	ListView mRightList;
	int leftIndex = 0;
	int rightIndex = 0;
	public OnItemClickListener<FAQsMenuVo> mOnItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FAQsMenuDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// A single blank item gives initView an entry at leftIndex 0 to read.
		mDatas = new ArrayList<FAQsMenuVo>();
		mDatas.add(new FAQsMenuVo());
	}

	public FAQsMenuDialog(Context context, List<FAQsMenuVo> leftDatas, int leftIndex, int rightIndex) {
		super(context, R.style.dialog_bottom);
		mContext = context;
		// The list is kept by reference, not copied, so the padding below also grows the caller's
		// list.
		this.mDatas = leftDatas;
		this.leftIndex = leftIndex;
		this.rightIndex = rightIndex;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_faqs_bottom_menu);
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_background).setOnClickListener(this);
		mLeftList = (ListView) findViewById(R.id.lv_item_list);
		mRightList = (ListView) findViewById(R.id.lv_right_item_list);
		mLeftAdapter = new FAQsDialogListAdapter(mContext, true, this);
		mRightAdapter = new FAQsDialogListAdapter(mContext, false, this);

		// Padding makes both columns equally long. For example, with 5 top items and 3 children,
		// diff is 2 and two blanks go into the children. With 7 children instead, two blanks go
		// into the top list. A null or empty child list is replaced by mDatas.size() blanks.
		boolean isNull = mDatas.get(leftIndex).next == null;

		if (!isNull && mDatas.get(leftIndex).next.size() != 0) {
			int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
			if (mDatas.get(leftIndex).next.size() > mDatas.size()) {
				for (int i = 0; i < diff; i++) {
					mDatas.add(new FAQsMenuVo());
				}
			} else {
				for (int i = 0; i < diff; i++) {
					mDatas.get(leftIndex).next.add(new FAQsMenuVo());
				}
			}
		} else {
			mDatas.get(leftIndex).next = new ArrayList<>();
			for (int i = 0; i < mDatas.size(); i++) {
				mDatas.get(leftIndex).next.add(new FAQsMenuVo());
			}
		}

		mLeftAdapter.setDatas(mDatas);
		mRightAdapter.setDatas(mDatas.get(leftIndex).next);
		// Positions are set before setAdapter so the first draw already highlights leftIndex and
		// rightIndex.
		mLeftAdapter.setCurrentPosition(leftIndex);
		mRightAdapter.setCurrentPosition(rightIndex);

		mLeftList.setAdapter(mLeftAdapter);
		mRightList.setAdapter(mRightAdapter);
	}

	public void setDialogItemClickListener(OnItemClickListener<FAQsMenuVo> onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public void onItemClick(int position, FAQsMenuVo item, View v) {
		if (!Tools.isEmpty(item.desc)) {
			// A non-null next is taken to mean the tap came from the left column.
			if (item.next != null) { // 切换右侧
				leftIndex = position;
				mLeftAdapter.setCurrentPosition(leftIndex);
				// 全部
				if (item.desc.equals(UIUtils.getString(R.string.owner_all))) {
					// dismiss() does not return, so the padding, the rebind and the listener call
					// below still run for "all".
					dismiss();
				}
				boolean isNull = mDatas.get(leftIndex).next == null;
				if (!isNull && mDatas.get(leftIndex).next.size() != 0) {
					int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
					if (mDatas.get(leftIndex).next.size() > mDatas.size()) {
						for (int i = 0; i < diff; i++) {
							mDatas.add(new FAQsMenuVo());
						}
					} else {
						for (int i = 0; i < diff; i++) {
							mDatas.get(leftIndex).next.add(new FAQsMenuVo());
						}
					}
				} else {
					mDatas.get(leftIndex).next = new ArrayList<>();
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(leftIndex).next.add(new FAQsMenuVo());
					}
				}
				mLeftAdapter.setDatas(mDatas);
				// rightIndex is left unchanged, so the right column highlights the same row number
				// in the new child list.
				mRightAdapter.setDatas(mDatas.get(leftIndex).next);
			} else {
				rightIndex = position;
				mRightAdapter.setCurrentPosition(rightIndex);
				// The right list is rebuilt for the unchanged left item, with the same padding,
				// before the dialog closes.
				boolean isNull = mDatas.get(leftIndex).next == null;
				if (!isNull && mDatas.get(leftIndex).next.size() != 0) {
					int diff = Math.abs(mDatas.get(leftIndex).next.size() - mDatas.size());
					if (mDatas.get(leftIndex).next.size() > mDatas.size()) {
						for (int i = 0; i < diff; i++) {
							mDatas.add(new FAQsMenuVo());
						}
					} else {
						for (int i = 0; i < diff; i++) {
							mDatas.get(leftIndex).next.add(new FAQsMenuVo());
						}
					}
				} else {
					mDatas.get(leftIndex).next = new ArrayList<>();
					for (int i = 0; i < mDatas.size(); i++) {
						mDatas.get(leftIndex).next.add(new FAQsMenuVo());
					}
				}
				mLeftAdapter.setDatas(mDatas);
				mRightAdapter.setDatas(mDatas.get(leftIndex).next);
				dismiss();
			}

			// Taps that arrive with a null view are handled here but not forwarded.
			if (v != null && mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(position, item, v);
		}
	}

	@Override
	public void onClick(View v) {
		// Only rl_background is registered with this handler, so tapping the background closes the
		// dialog.
		dismiss();
	}
}
