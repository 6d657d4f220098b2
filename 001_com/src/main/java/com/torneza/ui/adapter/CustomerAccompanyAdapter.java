/*
 * Shows a list of strings as grid cells, one text per cell, inflating view_customer_grid_item only
 * when no recycled cell is given and keeping the text view in a holder in the cell's tag.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.R;
import com.torneza.ui.view.MyTextView;

import java.util.ArrayList;

public class CustomerAccompanyAdapter extends BaseAdapter{

	private ArrayList<String> mDatas;
	private Context context;
	
	public CustomerAccompanyAdapter(ArrayList<String> mDatas,Context context){
		this.mDatas = mDatas;	
		this.context = context;
	}
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id follows the slot rather than the string in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String tag = mDatas.get(position);
		ItemHolder item ;
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.view_customer_grid_item, null);
			item = new ItemHolder(convertView);
			convertView.setTag(item);
		}else{
			item = (ItemHolder) convertView.getTag();
		}
		
		item.mTv_accompany.setText(tag);
		
		return convertView;
	}

	public static class ItemHolder{
		private MyTextView mTv_accompany;
		public ItemHolder(View view){
			mTv_accompany = (MyTextView) view.findViewById(R.id.tv_accompany);
		}
	}

	/**
	 * Only swaps the list reference; the adapter is not notified here, so the caller must call
	 * notifyDataSetChanged for the grid to redraw.
	 */
	public void setmDatas(ArrayList<String> mDatas) {
		this.mDatas = mDatas;
	}
}
