/*
 * Renders MsgFeedBean messages as rows with a key-and-colon label followed by the info text in a
 * styled span, an optional green details link, and a timestamp. Each row's background and margins
 * depend on its place in the list, so the rows join into one bordered block. Clicks on rows marked
 * canClick go to the OnItemClickListener given to the constructor, along with the position and
 * item.
 */
package com.torneza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.model.bean.MsgFeedBean;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.DensityUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class HouseFeedAdapter extends BaseListAdapter<MsgFeedBean>{

	private OnItemClickListener<MsgFeedBean> mItemClickListener;
	private Context mContext;
	/**
	 * 买卖或租赁
	 */
	private int mBuyOrRent;
	
	public HouseFeedAdapter(Context context, OnItemClickListener<MsgFeedBean> itemClickListener, int buyOrRent) {
		super(context);
		this.mContext = context;
		this.mItemClickListener = itemClickListener;
		this.mBuyOrRent = buyOrRent;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		getItemViewType(position);
		
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_house_feed_list_item2, null);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		MsgFeedBean item = getItem(position);
		holder.tv_type.setText(Tools.trim(item.key));
		holder.tv_content.setText(Tools.trim(item.info));
		// This replaces the text set just above: tv_content ends up as the key plus the colon
		// string resource, and the info and link are appended below as styled spans.
		holder.tv_content.setText(item.key + mContext.getResources().getString(R.string.sign_colon));
		SpannableString info = new SpannableString(item.info);
		// The span covers the whole info text in the tv_black_16 style; item.info must not be
		// null, since its length is read here.
		info.setSpan(new TextAppearanceSpan(mContext, R.style.tv_black_16), 0, item.info.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.tv_content.append(info);
		
		SpannableString link = new SpannableString(UIUtils.getString(R.string.show_details));
		link.setSpan(new TextAppearanceSpan(mContext, R.style.tv_green_16), 0, link.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		// Rows are recycled, so the non-clickable branch must clear the listener; otherwise a row
		// once bound to a clickable item would still report that old item.
		if (item.canClick){
			holder.tv_content.append(link);
			// A new listener captures this call's position and item, so a click reports the data
			// currently bound to the row.
			convertView.setOnClickListener(new MyClickListener(position, item));
		}else{
			convertView.setOnClickListener(null);
		}
		
		holder.tv_timestamp.setText(DateUtil.getDayDateSecond(item.time));
		// Fresh params on each call keep margins from an earlier binding of a recycled view from
		// carrying over.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Four cases by position: in a 3-item list, row 0 gets bg_content_top with a top margin,
		// row 1 gets bg_content_middle with no outer margins, and row 2 gets bg_content_bottom
		// with a bottom margin; a lone row gets bg_content with both.
		if (this.getCount() == 1) {
			holder.ll_container.setBackgroundResource(R.drawable.bg_content);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));  
		} else if (position == 0) {
			holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);  
		} else if (position == getCount() - 1) {
			holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
			// 负的上边距使边框与上一项重叠
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));  
		} else {
			holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
			// 负的上边距使边框与上一项重叠
			params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);  
		}
		holder.ll_container.setLayoutParams(params);
		return convertView;
	}

	//===============================================================
    //                      inner class
    //===============================================================
	private static class ItemHolder {
	    public MyTextView tv_timestamp;
	    public MyTextView tv_content;
	    public LinearLayout ll_container;
	    public MyTextView tv_type;
	    
		public ItemHolder(View convertView) {
			tv_timestamp = (MyTextView) convertView.findViewById(R.id.tv_timestamp);
			tv_content = (MyTextView) convertView.findViewById(R.id.tv_content);
			ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
			tv_type = (MyTextView) convertView.findViewById(R.id.tv_type);
		}
	}
	
    /**
     * Non-static so it can reach the adapter's mItemClickListener; the click is ignored when that
     * listener is null.
     */
    private class MyClickListener implements View.OnClickListener{
    	
		public int mPosition;
		public MsgFeedBean mItem;
	
		public MyClickListener(int position, MsgFeedBean item) {
			this.mPosition = position;	
			this.mItem = item;
		}

		@Override
		public void onClick(View v) {
			if (mItemClickListener != null){
				mItemClickListener.onItemClick(mPosition, mItem, v);
			}
		}		
    }
}
