/*
 * Vertical compound view that shows a title, a list of horizontal bars and a bottom divider, all
 * inflated from one layout. Data goes straight into a single adapter created at construction.
 * setTitle and hideBottomDivider return the view so calls can be chained, and getInfos hands back
 * the adapter's current items.
 */
package com.torneza.newlink.libcore.view.hbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.torneza.im.view.fulllist.FullListView;

import java.util.List;

public class HBarView extends LinearLayout {

	private TextView mTitle;
	private FullListView listView;
	/**
	 * Passed to the adapter as the progress bar maximum for every row.
	 */
	private static final int MAX_VALUE = 1000;

	private View divider;

	private HBarViewAdapter adapter;

	public HBarView(Context context) {
		this(context, null);
	}

	public HBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		View view = View.inflate(getContext(), R.layout.lib_hbr_view, this);
		mTitle = (TextView) view.findViewById(R.id.tv_bar_title);
		listView = (FullListView) view.findViewById(R.id.bar_list);
		divider = findViewById(R.id.divider);
		if (adapter == null) {
			adapter = new HBarViewAdapter(getContext());
			// Set before any row exists, since each row holder reads the maximum only once, when
			// it is created.
			adapter.setMaxValue(MAX_VALUE);
			listView.setAdapter(adapter);
		}
	}

	public HBarView setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
		return this;
	}

	public HBarView hideBottomDivider() {
		divider.setVisibility(GONE);
		return this;
	}

	public void setData(List<? extends HBarDataSet> list) {
		setUnCheckedData(list);
	}

	private void setUnCheckedData(List list) {
		adapter.setDatas(list);
	}

	public <T extends HBarDataSet> List<T> getInfos(Class<T> clazz) {
		try {
			return (List<T>) (List) adapter.getDatas();
		} catch (ClassCastException e) {
		}
		return null;
	}

}
