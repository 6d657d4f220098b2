/*
 * Shows a list of location search results with the newest first, and marks the row whose name
 * matches the selected location. The constructor and updateItems both copy the array into
 * poiInfoList in reverse order through translateQueueToList. getView binds each row from that list
 * and passes row clicks, with their position and item, to the listener. setLocation only changes
 * which row carries the mark when rows are next bound.
 */
package com.torneza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torneza.im.R;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.util.Tools;

import java.util.LinkedList;

/**
 * 地图位置搜索历史
 * 
 */
public class MapHistoryLocationAdapter extends BaseAdapter {

    private OnItemClickListener<PoiInfo> onItemClickListener;
    /**
     * Display order is the array's entries reversed. This list is the source for the count, the
     * items and the views; poiInfos is kept only to rebuild it.
     */
    private LinkedList<PoiInfo> poiInfoList = new LinkedList<PoiInfo>();
    private Context context;
    private PoiInfo[] poiInfos; // 地理位置
    /**
     * Compared by equality with each PoiInfo name; when null or empty, no row is marked.
     */
    private String mLocation; // 选中的位置

    /**
     * 
     * @param context
     * @param poiInfos
     *            位置信息
     * @param listener
     *            列表条目点击监听器
     * @param location
     *            选中的位置的名字
     */
    public MapHistoryLocationAdapter(Context context, PoiInfo[] poiInfos,
            OnItemClickListener<PoiInfo> listener, String location) {
        this.context = context;
        this.poiInfos = poiInfos;
        this.onItemClickListener = listener;
        this.mLocation = location;
        this.translateQueueToList();
    }

    /**
     * Clears the list and then prepends each array entry, so [A, B, C] becomes [C, B, A]. A null
     * array leaves the list empty. Clearing first stops repeated calls from stacking old entries.
     */
    private void translateQueueToList() {
        this.poiInfoList.clear();
        int length = poiInfos != null ? poiInfos.length : 0;
        for (int i = 0; i < length; ++i) {
            this.poiInfoList.addFirst(poiInfos[i]);
        }
    }

    @Override
    public int getCount() {
        return poiInfoList != null ? poiInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.poiInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so an id follows the slot, not the PoiInfo, once
        // updateItems rebuilds the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view stores its ViewHolder as its tag and a reused view gets it
        // back, so the findViewById lookups run once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.view_locationpois_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo bean = poiInfoList.get(position);
        holder.locationpoi_name.setText(bean.name);
        holder.locationpoi_address.setText(bean.address);
        // Both branches set visibility, so a recycled row never keeps the mark from the item it
        // showed before.
        if (!Tools.isEmpty(mLocation) && mLocation.equals(bean.name)) {
            holder.locationpos_selected.setVisibility(View.VISIBLE);
        } else {
            holder.locationpos_selected.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that it captures this call's position;
        // poiInfoList is read at click time, giving the item in that slot then.
        holder.locationpoi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position,
                        poiInfoList.get(position), v);
            }
        });

        return convertView;
    }

    /**
     * * 设置选中的位置信息
     * 
     * @param selectPOI
     *            the location to set
     */
    public void setLocation(String selectPOI) {
        // Does not call notifyDataSetChanged, so visible rows show the new mark only when they are
        // next bound.
        this.mLocation = selectPOI;
    }

    /**
     * 更新Items
     * 
     * @param items
     */
    public void updateItems(PoiInfo[] items) {
        // Replaces the source array and rebuilds the reversed list before notifying, so the
        // refreshed views read the new order.
        poiInfos = items;
        this.translateQueueToList();
        notifyDataSetChanged();
    }

    class ViewHolder {
        MyTextView locationpoi_name;
        MyTextView locationpoi_address;
        RelativeLayout locationpoi_layout;
        ImageView locationpos_selected;

        ViewHolder(View view) {
            locationpoi_name = (MyTextView) view.findViewById(R.id.locationpois_name);
            locationpoi_address = (MyTextView) view.findViewById(R.id.locationpois_address);
            locationpoi_layout = (RelativeLayout) view.findViewById(R.id.locationpois_relayout);
            locationpos_selected = (ImageView) view.findViewById(R.id.locationpois_selected);
        }
    }

}
