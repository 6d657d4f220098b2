/*
 * Shows each filter group as a row with a title, an optional edit label and a grid of options, and
 * keeps a pruned copy of all groups holding only chosen options. The list given to setData is used
 * as is. getItem also records the option list of the group it returns, and getItemList hands that
 * back. Every getView call builds a new row, applies the group's flags to the shared option beans
 * and attaches an option adapter whose clicks flip an option between 0 and 1. It then rebuilds
 * selectDatas from the whole list.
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
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.FilterAttrsInfo;
import com.torneza.newhouse.model.bean.SelectedFilterItem;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class SingleFilterGroupAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FilterAttrsInfo> mFilterList;
    /**
     * Option list of the group most recently fetched through getItem; null until the first call.
     */
    private ArrayList<SelectedFilterItem> mItemList;
    private TextView mTitle, mEditText;
    private GridView mGvFilter;
    private static final int ITEM_SELECTED = 1;
    private SingleFilterItemAdapter mFilterItemAdapter;
    /**
     * Copy of every group keeping only options whose selected value is not 0.
     */
    private ArrayList<FilterAttrsInfo> selectDatas;
    private OnCompleteClickListener mCompleteClickListener;
    private static final int ITEM_UNSELECTED = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SingleFilterGroupAdapter(Context context, OnCompleteClickListener completeClickListener) {
        this.mContext = context;
        this.mCompleteClickListener = completeClickListener;
    }

    public void setData(ArrayList<FilterAttrsInfo> datas) {
        mFilterList = datas;
    }

    @Override
    public int getCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    @Override
    public FilterAttrsInfo getItem(int position) {
        // An unset or empty list gives null; a position outside a non-empty list throws from
        // ArrayList.get.
        if (mFilterList == null || mFilterList.size() == 0)
            return null;
        // getView calls this too, so after a render mItemList points at the option list of the
        // last row drawn.
        mItemList = mFilterList.get(position).itemList;
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        // A new row is inflated on every call and convertView is ignored, so mTitle, mEditText and
        // mGvFilter always refer to the latest row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_group, null);
        mTitle = (TextView) view.findViewById(R.id.tv_group_title);
        mEditText = (TextView) view.findViewById(R.id.tv_group_edit);
        mGvFilter = (GridView) view.findViewById(R.id.gv_filter);
        final FilterAttrsInfo item = getItem(position);
        mTitle.setText(item.titleName);
        /** 固定某些菜单的不可点击代码写在这里 */
        if (item.clickAvailable) {
            mGvFilter.setOnItemClickListener(null);
        }
        /*** 设置不同筛选项的默认选择效果 **/
        if (item.isAllSelected) {
            // Writes to the beans shared with mFilterList, so these options stay selected for
            // later renders and show up in selectDatas.
            for (int i = 0; i < item.itemList.size(); i++) {
                item.itemList.get(i).setSelected(ITEM_SELECTED);
            }
        }
        /*** 设置不同组是否需要添加编辑功能 **/
        if (item.functionName != null) {
            mEditText.setVisibility(View.VISIBLE);
        } else {
            mEditText.setVisibility(View.GONE);
        }

        mGvFilter.setNumColumns(item.column);
        mGvFilter.setAdapter(new SingleFilterItemAdapter(mContext, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                SelectedFilterItem bean = (SelectedFilterItem) data;
                // Any value other than 1 counts as unselected and becomes 1; a 1 becomes 0.
                if (bean.getSelected() == 1) {
                    bean.setSelected(0);
                } else {
                    bean.setSelected(1);
                }
            }
        }));

        // Each group is copied with an option list of its own, so removing the unselected options
        // here leaves the groups in mFilterList whole.
        selectDatas = new ArrayList<>();
        for (FilterAttrsInfo group : mFilterList) {
            FilterAttrsInfo selectGroup = group.newInstance();
            selectGroup.itemList = new ArrayList<>(group.itemList);
            selectDatas.add(selectGroup);
        }
        for (int i = 0; i < selectDatas.size(); i++) {
            for (int j = 0; j < selectDatas.get(i).itemList.size(); j++) {
                if (selectDatas.get(i).itemList.get(j).getSelected() == 0) {
                    // Removing at j shifts the next option into slot j, so j is stepped back
                    // before the loop's increment. With values [1,0,0,1], j=1 removes a zero, then
                    // j=1 again removes the next one, leaving [1,1].
                    selectDatas.get(i).itemList.remove(j--);
                }
            }
        }
        return view;
    }

    public List<SelectedFilterItem> getItemList() {
        return mItemList;
    }

    public interface OnCompleteClickListener {
        boolean begin$ = begin$();

        static boolean begin$() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
            return true;
        }

        void getSelectDatas(List<FilterAttrsInfo> data);
    }
}
