/*
 * Renders a list of filter options as tags, drawing an option green when its selected value is 1
 * and grey otherwise, and routes taps on a tag to the listener passed in the constructor. setData
 * keeps the caller's list itself, so changes to its beans show up on the next render.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.SubOnItemClickListener;
import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

/**
 * Description：自定义筛选适配器
 */
public class SingleFilterItemAdapter<T extends SelectedFilterItem> extends BaseAdapter {

    private Context mContext;
    private List<T> mItemList;
    private TextView mItemText;
    private OnItemClickListener itemClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SingleFilterItemAdapter(Context context, OnItemClickListener itemClickListener) {
        this.mContext = context;
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<T> data) {
        mItemList = data;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null when no list is set or it is empty.
        return mItemList == null || mItemList.size() == 0 ? null : mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // Inflates a fresh tag view for every position instead of reusing convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter, null);
        mItemText = (TextView) view.findViewById(R.id.tv_item);

        final T data = getItem(position);
        // Only the value 1 counts as selected; 0 or any other value gets the grey style.
        if (data.getSelected() == 1) {
            mItemText.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
            mItemText.setTextColor(mContext.getResources().getColor(R.color.new_green));
        } else {
            mItemText.setTextColor(mContext.getResources().getColor(R.color.white_40));
            mItemText.setBackgroundResource(R.drawable.btn_customer_top_gray_tags);
        }
        mItemText.setText(data.getName());
        // Wraps this position and item together with the constructor's listener to handle clicks
        // on the tag.
        mItemText.setOnClickListener(new SubOnItemClickListener(position, data, itemClickListener));
        return view;
    }

    /**
     * Returns the same list given to setData, or null before setData is called.
     */
    public List<? extends SelectedFilterItem> getItemList() {
        return mItemList;
    }

}
