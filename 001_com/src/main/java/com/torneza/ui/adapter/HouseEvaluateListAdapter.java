/*
 * Shows comment records (CommentInfoVo) as rows with a title and a content line, reusing row views
 * through a tag-stored ItemHolder.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.CommentInfoVo;
import com.torneza.util.Tools;

/**
 * 点评  adapter
 */
public class HouseEvaluateListAdapter extends BaseListAdapter<CommentInfoVo> {

	public HouseEvaluateListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			// Only a new view is inflated and searched; recycled views take the else branch and
			// read the cached holder instead.
			convertView = mInflater.inflate(R.layout.view_house_evaluate_list_item, parent,false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		CommentInfoVo item = getItem(position);
	    // Both fields pass through Tools.trim before display, and both are set on every call, so a
	    // recycled row keeps no text from its previous item.
	    holder.tv_titile.setText(Tools.trim(item.title));
	    holder.tv_content.setText(Tools.trim(item.content));
     
		return convertView;
	}
	
    //===============================================================
    //                      inner class
    //===============================================================
	private static class ItemHolder {
	    public TextView tv_titile;   // 标题
	    public TextView tv_content;   //内容
	    
		public ItemHolder(View convertView) {
			tv_titile = (TextView) convertView.findViewById(R.id.tv_titile);
			tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		}
	}
}
