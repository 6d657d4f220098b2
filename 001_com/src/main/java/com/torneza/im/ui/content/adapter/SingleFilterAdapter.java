/*
 * Lists content categories as tappable text chips in an AdapterView. setData stores the list that
 * getCount, getItem and getView read. getView reuses a cached ItemHolder and styles the chip green
 * when the item's selected flag is 1, gray otherwise. It also wires a click on the text to the
 * listener passed at construction. getCategoryList hands back the stored list reference itself.
 */
package com.torneza.im.ui.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.R;
import com.torneza.im.ui.content.model.ContentCategoryItemVo;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.SubOnItemClickListener;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class SingleFilterAdapter extends BaseAdapter {

	
	private List<ContentCategoryItemVo> mCategoryList;
	private Context mContext;
	private OnItemClickListener onItemClickListener;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SingleFilterAdapter(Context context, OnItemClickListener onItemClickListener) {
		this.mContext = context;
		this.onItemClickListener = onItemClickListener;
	}
	public void setData(List<ContentCategoryItemVo> categoryList) {
		mCategoryList = categoryList;
	}

	@Override
	public int getCount() {
		return mCategoryList == null ? 0 : mCategoryList.size();
	}

	@Override
	public ContentCategoryItemVo getItem(int position) {
		// Returns null for a null or empty list. Otherwise position must lie in 0..size-1, or the
		// list's get throws.
		return mCategoryList == null || mCategoryList.size() == 0  ? null : mCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are plain positions, so an id follows the row rather than the category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parnet) {
		AnalyticsEventsBridge.onListAdapterGetView(this, parnet, position);
		ItemHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.content_filter_item, parnet, false);

			holder = new ItemHolder(convertView);
			// The holder is kept in the view's tag, so a recycled convertView skips the
			// findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		ContentCategoryItemVo contentCategoryItemVo = getItem(position);
		// Both branches set the text color and the background, so a recycled view never keeps the
		// selected styling of an earlier row.
		if (contentCategoryItemVo.getSelected() == 1) {
			holder.mItemText
					.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
			holder.mItemText.setTextColor(mContext.getResources().getColor(
					R.color.new_green));
		} else {
			holder.mItemText.setTextColor(mContext.getResources().getColor(
					R.color.light_black_1));
			holder.mItemText.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
		}
		holder.mItemText.setText(contentCategoryItemVo.title);
		// A new listener per bind carries the current position and item, so the callback refers to
		// this row even when the view is reused.
		holder.mItemText.setOnClickListener(new SubOnItemClickListener(position, contentCategoryItemVo, onItemClickListener));
		return convertView;
	}

	

	private static class ItemHolder {
		private MyTextView mItemText;

		static {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public ItemHolder(View view) {
			mItemText = (MyTextView) view.findViewById(R.id.text_item);
		}
	}

	public List<ContentCategoryItemVo> getCategoryList() {
		return mCategoryList;
	}

}
