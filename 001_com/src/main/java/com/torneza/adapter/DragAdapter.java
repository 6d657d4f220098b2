/*
 * Shows customer tags as selectable chips and keeps each tag's selected flag in the items
 * themselves. setData supplies the list, and getView colors each chip green when its flag is 1 and
 * gray otherwise. The clear and update methods rewrite the flags, then call notifyDataSetChanged
 * so the view redraws.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerTagItem;
import com.torneza.im.widget.AutofitTextView;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖拽类
 * 
 */
public class DragAdapter extends BaseAdapter {

    private ArrayList<CustomerTagItem> mChannelList;
    private Context mContext;
    private AutofitTextView item_text;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DragAdapter(Context context) {
        mContext = context;
    }
    
    /**
     * Only stores the reference; the caller must trigger a refresh, and the clear and update
     * methods need this list to be non-null.
     */
    public void setData(ArrayList<CustomerTagItem> channelList) {
        mChannelList = channelList;
    }

    @Override
    public int getCount() {
        return (mChannelList == null ? 0 : mChannelList.size());
    }

    @Override
    public CustomerTagItem getItem(int position) {// 获取频道类目
        // Returns null for a null or empty list; for a non-empty list, position must be within
        // range.
        return mChannelList == null || mChannelList.size() == 0 ? null : mChannelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 动态显示选中的频道标签
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new view is inflated on every call and convertView is ignored; with a null parent, the
        // layout root's own layout params are not applied, and item_text ends up pointing at the
        // last bound chip.
        View view = LayoutInflater.from(mContext).inflate(R.layout.channel_item, null);
        item_text = (AutofitTextView) view.findViewById(R.id.text_item);
        CustomerTagItem channel = getItem(position);
        item_text.setText(channel.getName());
        // A null selected flag is treated like 0, unselected.
        if (null != channel.getSelected() && channel.getSelected() == 1) {
            item_text.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
            item_text.setTextColor(mContext.getResources().getColor(R.color.new_green));
        } else {
            item_text.setTextColor(mContext.getResources().getColor(R.color.light_black_1));
            item_text.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
        }
        return view;
    }

    /** 获取标签列表 */
    public List<CustomerTagItem> getChannnelLst() {
        return mChannelList;
    }    
    
    /** 获取移位后的位置 */
    public int remove_position = -1;
    public int getRemovePosition() {
        return this.remove_position;
    }
    
    /** 第一个item状态复位*/
    public void clearFirstStatus() {
        // The list must hold at least one item, otherwise get(0) throws.
        mChannelList.get(0).setSelected(0);
        notifyDataSetChanged();
    }
    
    /** 所有item状态置0*/
    public void clearAllItemStatus() {
        for(int i=0; i<mChannelList.size(); i++) {
            mChannelList.get(i).setSelected(0);
        }
        notifyDataSetChanged();
    }
    
    /** 复位除第一个外其它的tag */
    public void clearOtherItemStatus() {
        // Leaves only the first tag selected: with three tags, the flags become 1, 0, 0.
        mChannelList.get(0).setSelected(1);
        for(int i=1; i<mChannelList.size(); i++) {
            mChannelList.get(i).setSelected(0);
        }
        notifyDataSetChanged();
    }
    
    /** 更新tag状态*/
    public void updateItemStatus(int position) {
        // Toggles the flag: 1 becomes 0, while 0 or null becomes 1.
        if (null != mChannelList.get(position).getSelected() && mChannelList.get(position).getSelected() == 1) {
            mChannelList.get(position).setSelected(0);
        } else {
            mChannelList.get(position).setSelected(1);
        }
        notifyDataSetChanged();
    }
    
}
