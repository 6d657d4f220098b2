/*
 * Shows one group's labels in a grid, green when a label's selected flag is 1 and gray otherwise.
 * Each label gets a click listener built from the group position, the label position and the
 * label, wrapping the listener passed to the constructor.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.itf.ChildOnItemClickListener;
import com.torneza.itf.TwoLvlOnItemClickListener;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

class HouseRecmdfileterAdapter extends BaseAdapter {

    private Context mContext;

    private List<HouseLabels> mItemList;
    private TextView mItemText;

    private int parentPostion;
    private ChildOnItemClickListener itemClickListener;

    public HouseRecmdfileterAdapter(Context context, int postion, ChildOnItemClickListener itemClickListener) {
        mContext = context;
        this.parentPostion = postion;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged, as HouseRecmdItemAdapter does.
     */
    public void setData(List<HouseLabels> mItemList) {
        this.mItemList = mItemList;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public HouseLabels getItem(int position) {
        return mItemList != null && mItemList.size() != 0 ? mItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new view is inflated on every call and convertView is not reused, so mItemText only
        // ever holds the label built most recently.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter, null);
        mItemText = (TextView) convertView.findViewById(R.id.tv_item);

        HouseLabels item = getItem(position);

        // Any flag value other than 1 is drawn as unselected.
        if (item.getSelected() == 1) {
            mItemText.setBackgroundResource(R.drawable.btn_green_tags);
            mItemText.setTextColor(mContext.getResources().getColor(R.color.color_41bc6a));
        } else {
            mItemText.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            mItemText.setBackgroundResource(R.drawable.btn_gray_tags);
        }

        mItemText.setText(item.labelName);
        // The listener is replaced on each bind so that it carries the current position and item.
        mItemText.setOnClickListener(new TwoLvlOnItemClickListener(parentPostion, position, item, itemClickListener));
        return convertView;
    }

    public List<HouseLabels> getItemList() {
        return mItemList;
    }
}
