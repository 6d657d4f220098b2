/*
 * Binds a list of HouseDelegateHistoryBean records to rows that show type, date and state, using
 * the inherited inflater and item lookup. Each row view keeps its three text views in an
 * ItemHolder stored as the view's tag, so a recycled row skips the findViewById calls.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.im.R;
import com.torneza.model.bean.HouseDelegateHistoryBean;
import com.torneza.ui.view.MyTextView;
import com.cydetec.common.utils.base.DateUtil;

public class HouseDelegationHistoryAdapter extends BaseListAdapter<HouseDelegateHistoryBean>{
	
	public HouseDelegationHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			// Passing parent with false lets the row take the parent's layout params without
			// attaching it, since the list attaches the returned view itself.
			convertView = mInflater.inflate(R.layout.view_house_delegation_history_list_item, parent,false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		HouseDelegateHistoryBean item = getItem(position);
	    holder.tv_type.setText(item.type);
	    // Only the date part of the time is shown, formatted with the DateUtil pattern
	    // sdfyyyy_MM_dd.
	    holder.tv_time.setText(DateUtil.getDateString(item.time, DateUtil.sdfyyyy_MM_dd));
	    holder.tv_status.setText(item.state);
	    
		return convertView;
	}

    //===============================================================
    //                      inner class
    //===============================================================
	private static class ItemHolder{
	    public MyTextView tv_type;    // 类型
	    public MyTextView tv_time;    // 时间
	    public MyTextView tv_status;  //状态
	    
		public ItemHolder(View convertView) {
			tv_type = (MyTextView) convertView.findViewById(R.id.tv_delegation_type);
			tv_time = (MyTextView) convertView.findViewById(R.id.tv_delegation_time);
			tv_status = (MyTextView) convertView.findViewById(R.id.tv_delegation_status);
		}
	}
}
