/*
 * Lists settled performance by year, each row showing the year, its total and a toggle that
 * expands a list of month rows. Open state lives on each YearPerformanceBean, so it survives view
 * recycling, and rows for the current calendar year are forced open. One MonthAdapter instance
 * serves every expanded row, and showMonthList re-targets it at that row's action type, year and
 * month list each time.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.im.view.fulllist.FullListAdapter;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.ui.agent.model.PerformanceFinishedBean;

import java.util.Calendar;

public class PerformanceFinishedAdapter extends BaseListAdapter<PerformanceFinishedBean.YearPerformanceBean> {

	private Context mContext;
	private MonthAdapter monthAdapter;

	public PerformanceFinishedAdapter(Context context) {
		super(context);
		this.mContext = context;
		monthAdapter = new MonthAdapter(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is given; the holder rides on the
		// view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.performance_finished_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PerformanceFinishedBean.YearPerformanceBean bean = getItem(position);

		holder.mTvFinishedYear.setText(mContext.getString(R.string.work_unit_year, bean.year));
		holder.mTvFinishedPerformance.setText(mContext.getString(R.string.work_whose_performance, bean.performance));

		// A current-year row is marked open here, so closing it with the toggle lasts only until
		// getView runs for it again.
		if (bean.isOpen || isCurrentYear(bean.year)) {

			if (isCurrentYear(bean.year)) {
				bean.isOpen = true;
			}

			holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_close));
			showMonthList(holder, bean);
		} else {
			holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_open));
			hideMonthList(holder);
		}

		// The listener is set again on every bind, since a recycled view still holds the listener
		// for the bean it showed before.
		holder.mTvFinishedOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.isOpen) {
					bean.isOpen = false;
					holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_open));
					hideMonthList(holder);
				} else {
					bean.isOpen = true;
					holder.mTvFinishedOpen.setText(mContext.getString(R.string.work_close));
					showMonthList(holder, bean);
				}
			}
		});

		return convertView;
	}

	/**
	 * Compares against the device calendar's current year as decimal text; a null year gives
	 * false.
	 */
	private boolean isCurrentYear(String year) {
		Calendar calendar = Calendar.getInstance();
		String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
		return currentYear.equalsIgnoreCase(year);
	}

	private void hideMonthList(ViewHolder holder) {
		holder.mMonthLayout.setVisibility(View.GONE);
	}

	private void showMonthList(ViewHolder holder, PerformanceFinishedBean.YearPerformanceBean bean) {
		holder.mMonthLayout.setVisibility(View.VISIBLE);
		holder.mMonthListView.setAdapter(monthAdapter);
		// All expanded rows share this adapter, so its action type, year and data follow whichever
		// row called showMonthList last.
		monthAdapter.setActionType(bean.actionType);
		monthAdapter.setYear(bean.year);
		monthAdapter.setData(bean.list);

	}

	private class MonthAdapter extends FullListAdapter<PerformanceFinishedBean.MonthPerformanceBean> {

		private int actionType;
		private String year;

		public MonthAdapter(Context context) {
			super(context);
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public void setYear(String year) {
			this.year = year;
		}

		@Override
		public View getView(ViewGroup parent, int itemPosition, PerformanceFinishedBean.MonthPerformanceBean item) {
			// A new MonthItemView is built for every month row; no view is reused.
			MonthItemView itemView = new MonthItemView(mContext);
			itemView.bindData(actionType, year, item);
			return itemView;
		}
	}

	public static class ViewHolder {

		@BindView(R.id.tv_finished_year)
		TextView mTvFinishedYear;
		@BindView(R.id.tv_finished_performance)
		TextView mTvFinishedPerformance;
		@BindView(R.id.tv_finished_open)
		TextView mTvFinishedOpen;
		@BindView(R.id.month_layout)
		LinearLayout mMonthLayout;
		@BindView(R.id.month_listview)
		FullListView mMonthListView;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
