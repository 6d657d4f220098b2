/*
 * Fills comment rows with a title and a content text from each CommentInfoVo, and reuses inflated
 * rows through an ItemHolder kept in the view tag.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.model.bean.CommentInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class HouseEvaluateListAdapter extends BaseListAdapter<CommentInfoVo>{
    
    public HouseEvaluateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Rows are inflated against the parent without being attached, so the item layout's own
        // layout parameters apply; reused rows take the holder from their tag.
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_house_evaluate_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        CommentInfoVo vo = getItem(position);
        // Title and content go through StringUtil.trim before they are shown.
        holder.tv_titile.setText(StringUtil.trim(vo.title));
        holder.tv_content.setText(StringUtil.trim(vo.content));
        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_titile;
        public TextView tv_content;
        public ItemHolder(View view) {
            tv_titile = (TextView)view.findViewById(R.id.tv_titile);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
        }
    }
}
