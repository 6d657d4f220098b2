/*
 * Holds a list of tag items for an AdapterView and draws each one green when its selected flag is
 * 1 and gray otherwise. Callers set the list with setData, then change selection through the clear
 * and update methods. Each of those methods writes into that same list and calls
 * notifyDataSetChanged.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.R;
import com.torneza.model.bean.CustomerTagItem;
import com.torneza.ui.widget.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class DragAdapter extends BaseAdapter {
    private Context mContext;
    private AutofitTextView item_text;
    /**
     * position of the item to remove
     */
    public int remove_position = -1;

    private ArrayList<CustomerTagItem> mChannelList;

    /**
     * Stores the caller's list itself without notifying; call notifyDataSetChanged afterwards for
     * the view to redraw.
     */
    public void setData(ArrayList<CustomerTagItem> channelList) {
        mChannelList = channelList;
    }

    public DragAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return (null == mChannelList ? 0 : mChannelList.size());
    }

    @Override
    public CustomerTagItem getItem(int position) {
        // Returns null for a missing or empty list, and getCount reports 0 in that case.
        if (null == mChannelList || mChannelList.size() == 0) {
            return null;
        } else {
            return mChannelList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, ignoring convertView, so item_text ends up pointing
        // at the most recently bound row's text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.channel_item, null);
        item_text = (AutofitTextView) view.findViewById(R.id.text_item);
        CustomerTagItem channel = getItem(position);
        item_text.setText(channel.getName());
        // A null selected flag counts as unselected.
        if (channel.getSelected() != null && channel.getSelected() == 1) {
            item_text.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
            item_text.setTextColor(mContext.getResources().getColor(R.color.new_green));
        } else {
            item_text.setTextColor(mContext.getResources().getColor(R.color.light_black_1));
            item_text.setBackgroundResource(R.drawable.btn_customer_expand_gray_tags);
        }
        return view;
    }

    /**
     * get channel list
     */
    public List<CustomerTagItem> getChannnelLst() {
        return mChannelList;
    }

    public int getRemovePosition() {
        return remove_position;
    }

    /**
     * These methods need a non-null list, and those that touch the first item also need at least
     * one element, or get throws.
     */
    public void clearFirstStatus() {
        mChannelList.get(0).setSelected(0);
        notifyDataSetChanged();
    }

    public void clearAllItemStatus() {
        for (int i = 0; i < mChannelList.size(); i++) {
            mChannelList.get(i).setSelected(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves only the first item selected: a list of four ends up as 1, 0, 0, 0.
     */
    public void clearOtherItemStatus() {
        mChannelList.get(0).setSelected(1);
        for (int i = 1; i < mChannelList.size(); i++) {
            mChannelList.get(i).setSelected(0);
        }
        notifyDataSetChanged();
    }

    public void updateItemStatus(int index) {
        // Toggles the flag: 1 becomes 0, and null or any other value becomes 1.
        if (mChannelList.get(index).getSelected() != null && mChannelList.get(index).getSelected() == 1) {
            mChannelList.get(index).setSelected(0);
        } else {
            mChannelList.get(index).setSelected(1);
        }
        notifyDataSetChanged();
    }


}
