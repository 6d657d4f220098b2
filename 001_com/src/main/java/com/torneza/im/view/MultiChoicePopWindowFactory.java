/*
 * Builds a multi-select popup whose state is one boolean flag per item, stored on the factory so
 * it survives between popups. Row taps toggle a flag and its checkbox, and the confirm button
 * reports all checked indexes to the listener. When mIsFirstClearAll is set, row 0 instead resets
 * every flag and reports null. getTabText reads the same flags to label the tab.
 */
package com.torneza.im.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 多选popwindow工厂类
 */
public class MultiChoicePopWindowFactory implements SelectionTabGroup.TabCreateFactory {

	private Context mContext;
	private String[] mItemString;
	/**
	 * Indexes match mItemString; the clear-all row replaces the whole array.
	 */
	private boolean[] mItemsState;
	private OnChooseCompletedListener mOnChooseCompletedListener;
	private String mDefaultText;
	/**
	 * When true, row 0 has no checkbox and acts as clear-all instead of a selectable item.
	 */
	private boolean mIsFirstClearAll;

	public MultiChoicePopWindowFactory(Context context, String[] itemString, String defaultTabName,
									   boolean isFirstClearAll, OnChooseCompletedListener onChooseCompletedListener) {
		mContext = context;
		mItemString = itemString;
		mDefaultText = defaultTabName;
		mIsFirstClearAll = isFirstClearAll;
		mOnChooseCompletedListener = onChooseCompletedListener;
		mItemsState = new boolean[mItemString.length];
	}

	@Override
	public String getTabText() {
		// Flags {false,true,false} give mItemString[1]; as soon as a second checked flag is found
		// the multichoice string is returned, and with none checked the result is mDefaultText.
		String text = null;
		for (int index = 0; index < mItemsState.length; index++) {
			if (mItemsState[index]) {
				if (text != null) {
					return mContext.getString(R.string.multichoice);
				} else {
					text = mItemString[index];
				}
			}
		}
		return text == null ? mDefaultText : text;
	}

	@Override
	public PopupWindow getPopWindow() {
		View viewRoot = LayoutInflater.from(mContext).inflate(R.layout.multichoice_popwindow, null);
		ListView listView = (ListView) viewRoot.findViewById(R.id.list);
		View button = viewRoot.findViewById(R.id.sure);

		final PopupWindow popupWindow = new PopupWindow(viewRoot, ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT);
		listView.setAdapter(new ResourceListAdapter<String>(mContext, R.layout.multichoice_popwindow_item, Arrays.asList(mItemString)) {

			@Override
			public void bindView(View convertView, int position, String t) {
				// The holder is cached in the row's tag, so the child lookups run once per
				// recycled view.
				ViewHolder vh = (ViewHolder) convertView.getTag();
				if (vh == null) {
					vh = new ViewHolder(convertView);
					convertView.setTag(vh);
				}
				vh.mTextView.setText(t);
				if (position == 0 && mIsFirstClearAll) {
					// INVISIBLE rather than GONE keeps the checkbox's space, so row 0's text lines
					// up with the others.
					vh.mCheckBox.setVisibility(View.INVISIBLE);
				} else {
					vh.mCheckBox.setVisibility(View.VISIBLE);
					vh.mCheckBox.setChecked(mItemsState[position]);
				}
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsEventsBridge.onItemClick(parent, view, position, id);
				if (position == 0 && mIsFirstClearAll) {
					// A new array is all false, so every flag is cleared. The listener gets null
					// rather than an empty list, and the popup closes without the confirm button.
					mItemsState = new boolean[mItemString.length];
					mOnChooseCompletedListener.onChooseComplete(null);
					popupWindow.dismiss();
				} else {
					mItemsState[position] = !mItemsState[position];
					// Only the tapped row's checkbox is updated instead of rebinding the list; the
					// holder was set in bindView.
					ViewHolder vh = (ViewHolder) view.getTag();
					vh.mCheckBox.setChecked(mItemsState[position]);
				}
			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsEventsBridge.onViewClick(v);
				// Checked indexes are collected in ascending order, so flags {false,true,true}
				// give [1,2]. With nothing checked the list is empty, not null.
				ArrayList<Integer> result = new ArrayList<Integer>();
				for (int i = 0; i < mItemsState.length; i++) {
					if (mItemsState[i]) {
						result.add(i);
					}
				}
				popupWindow.dismiss();
				mOnChooseCompletedListener.onChooseComplete(result);
			}
		});

		// A tap outside the list closes the popup without calling the listener, but any flags
		// toggled so far stay set.
		viewRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsEventsBridge.onViewClick(v);
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		return popupWindow;
	}

	public interface OnChooseCompletedListener {
		//选择完成，返回Integer为选中的项；点击清空项时返回null
		public void onChooseComplete(@Nullable ArrayList<Integer> chooseItemIndexes);
	}

	/**
	 * Caches a row's text and checkbox views; both the adapter and the click handler read it from
	 * the row's tag.
	 */
	static class ViewHolder {
		TextView mTextView;
		CheckBox mCheckBox;

		ViewHolder(View root) {
			mTextView = (TextView) root.findViewById(R.id.text);
			mCheckBox = (CheckBox) root.findViewById(R.id.checkbox);
		}
	}
}
