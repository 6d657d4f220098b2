/*
 * Lists groups of house labels; each row shows the group name above a grid of its labels served by
 * a fresh HouseRecmdfileterAdapter. Tapping a label flips its selected flag between 1 and 0, adds
 * it to or removes it from a running selection list, redraws the rows and tells the registered
 * OnDataChangedListener. setData seeds that selection list from labels already flagged 1, and
 * getSelectDatas hands out a copy of it inside a new BookShowHouseInfo. The label objects are
 * shared with the data list, so a flag change is seen both by the grid and by later reads.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.view.fulllist.FullAdapter;
import com.torneza.itf.ChildOnItemClickListener;
import com.torneza.model.bean.BookShowHouseInfo;
import com.torneza.model.bean.HouseLabelVo;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class HouseRecmdItemAdapter extends BaseAdapter implements FullAdapter{

    private List<HouseLabelVo> mRecmdLabelsAll;
    FullAdapter.OnDataChangedListener mOnDataChangedListener;
    private Context mContext;

    /**
     * Holds the selected labels in the order they were picked; getSelectDatas returns a copy of
     * this list.
     */
    private List<HouseLabels> mRecmdLabelsAll2Out = new ArrayList<>();

    /**
     * These are the values of a label's selected flag; the inner grid adapter treats 1 as
     * selected.
     */
    private final int FileterSelected = 1;
    private final int FileterUnSelected = 0;

    public HouseRecmdItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * setOnDataChangedListener must be called first, because the listener is invoked
     * unconditionally. Example: for groups A with labels flagged 1 and 0, and B with one label
     * flagged 1, A's first label and then B's label are added.
     */
    public void setData(ArrayList<HouseLabelVo> mItemList) {
        mRecmdLabelsAll = mItemList;

        for (int i = 0; i < mRecmdLabelsAll.size(); i++) {
            for (int j = 0; j < mRecmdLabelsAll.get(i).labels.size(); j++) {
                if(mRecmdLabelsAll.get(i).labels.get(j).getSelected() == FileterSelected){
                    mRecmdLabelsAll2Out.add(mRecmdLabelsAll.get(i).labels.get(j));
                }
            }
        }
        mOnDataChangedListener.onDataChanged();
    }

    @Override
    public int getCount() {
        return mRecmdLabelsAll == null ? 0 : mRecmdLabelsAll.size();
    }

    @Override
    public HouseLabelVo getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be in range.
        return mRecmdLabelsAll != null && mRecmdLabelsAll.size() != 0 ? mRecmdLabelsAll.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);

        final HouseLabelVo groupItem = getItem(position);

        // A recycled row reuses the ViewHolder kept in its tag, which avoids repeating
        // findViewById.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mItemText.setText(groupItem.className);

        // A new inner adapter is built on every call and carries this row's position as the parent
        // position for the click listener.
        final HouseRecmdfileterAdapter mFilterItemAdapter = new HouseRecmdfileterAdapter(mContext,
                                                                                 position,
                                                                                 new ChildOnItemClickListener() {
                                                                                     @Override
                                                                                     public void onItemClick(int parentPostion,
                                                                                                             int childPosition,
                                                                                                             Object item,
                                                                                                             View childView) {
                                                                                         // The clicked item is the HouseLabels object from
                                                                                         // this group's list, so changing its flag changes
                                                                                         // the shared data.
                                                                                         HouseLabels bean = (HouseLabels) item;
                                                                                         // 选择
                                                                                         if (bean.getSelected() == FileterUnSelected) {
                                                                                             bean.setSelected(FileterSelected);
                                                                                             mRecmdLabelsAll2Out.add(bean);
                                                                                         }
                                                                                         // 取消选择
                                                                                         else {
                                                                                             bean.setSelected(FileterUnSelected);
                                                                                             // remove uses equals and drops only the first
                                                                                             // matching entry.
                                                                                             mRecmdLabelsAll2Out.remove(bean);
                                                                                         }

                                                                                         // Redrawing all rows rebuilds each grid, so the
                                                                                         // tapped label's colors follow its new flag.
                                                                                         notifyDataSetChanged();
                                                                                         mOnDataChangedListener.onDataChanged();
                                                                                     }
                                                                                 });
        viewHolder.mGvGroup.setAdapter(mFilterItemAdapter);

        if (groupItem != null && groupItem.labels != null && groupItem.labels.size() > 0) {
            // A group with no labels gets an inner adapter with no data, so its grid is empty.
            mFilterItemAdapter.setData(groupItem.labels);
            mFilterItemAdapter.notifyDataSetChanged();
        }
        return convertView;
    }

    class ViewHolder {
        private TextView mItemText;
        private GridView mGvGroup;

        public ViewHolder(View convertView) {
            mItemText = (TextView) convertView.findViewById(R.id.tv_item_group);
            mGvGroup = (GridView) convertView.findViewById(R.id.gv_items);
        }

    }

    @Override
    public void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.mOnDataChangedListener = onDataChangedListener;
    }

    /**
     * The returned list is a new ArrayList, so changing it leaves this adapter's selection
     * untouched; the label objects themselves are shared.
     */
    public BookShowHouseInfo getSelectDatas() {
        BookShowHouseInfo mBookShowHouseInfo = new BookShowHouseInfo();
        mBookShowHouseInfo.recommendLabels = new ArrayList<HouseLabels>();
        mBookShowHouseInfo.recommendLabels.addAll(mRecmdLabelsAll2Out);
        return mBookShowHouseInfo;
    }
}
