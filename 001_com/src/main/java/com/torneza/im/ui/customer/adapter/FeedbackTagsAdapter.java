/*
 * Shows customer feedback labels as toggleable text items, where choosing one label disables the
 * other labels that exclude it. getView binds each LabelsBean. Its click handler updates the
 * selection list, the isEnable flags of other items and the item's own isSelected flag, reports
 * the click through the item click listener, then redraws the list. setmDatas must supply the
 * labels before the list asks for a count, and getMySelectedDatas returns the live selection list.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.CustomerTagsResponse;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTagsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Set only through setmDatas; getCount and getItem use it directly.
     */
    List<CustomerTagsResponse.tagsBean.LabelsBean> mDatas;
    /**
     * Holds items in the order they were selected; callers get this same list object.
     */
    List<CustomerTagsResponse.tagsBean.LabelsBean> mSelectedDatas;
    OnItemClickListener<CustomerTagsResponse.tagsBean.LabelsBean> mItemClickListener;

    public FeedbackTagsAdapter(Context mContext, OnItemClickListener<CustomerTagsResponse.tagsBean.LabelsBean> itemClickListener) {
        this.mContext = mContext;
        this.mItemClickListener = itemClickListener;
        this.mSelectedDatas=new ArrayList<>();
    }

    public void setmDatas(List<CustomerTagsResponse.tagsBean.LabelsBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CustomerTagsResponse.tagsBean.LabelsBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        MyVH myVH;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_customer_feedback, null);
            myVH = new MyVH(convertView);
            convertView.setTag(myVH);
        } else {
            myVH = (MyVH) convertView.getTag();
        }
        final CustomerTagsResponse.tagsBean.LabelsBean currentItem = getItem(position);
        myVH.textView.setEnabled(currentItem.isEnable);
        myVH.textView.setText(currentItem.name);
        myVH.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                // Clicks within 500 ms of the last accepted one are dropped. The timestamp is
                // shared by all rows, so a fast tap on a different label is ignored too.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                //如果包含在选中队列里，执行取消操作
                if (mSelectedDatas.contains(currentItem)) {
                    //执行取消
                    if (mSelectedDatas.remove(currentItem)) {
                        //移除正常，解除所有他的排斥同胞的isEnable = true限制
                        int size = mDatas.size();
                        // Deselecting re-enables every other label whose exclusive equals this
                        // label's code. For example, if label A has code c and label B has
                        // exclusive c, removing A makes B clickable again.
                        for (int i = 0; i < size; i++) {
                            if (position == i) {
                                continue;
                            }
                            CustomerTagsResponse.tagsBean.LabelsBean tmpItem = mDatas.get(i);
                            // code is dereferenced, so each clicked label needs a non-null code; a
                            // null exclusive never matches.
                            if (currentItem.code.equals(tmpItem.exclusive)) {
                                tmpItem.isEnable = true;
                            }
                        }
                    }
                } else {//否则执行追加操作
                    if (mSelectedDatas.add(currentItem)) {
                        //添加正常，启用他的排斥同胞的所有isEnable = false
                        int size = mDatas.size();
                        // Selecting disables the same set of labels, so in the example above B
                        // greys out while A stays chosen.
                        for (int i = 0; i < size; i++) {
                            if (position == i) {
                                continue;
                            }
                            CustomerTagsResponse.tagsBean.LabelsBean tmpItem = mDatas.get(i);
                            if (currentItem.code.equals(tmpItem.exclusive)) {
                                tmpItem.isEnable = false;
                            }
                        }
                    }
                }
                // The flag is flipped after the list changes, so isSelected tracks membership in
                // mSelectedDatas.
                currentItem.isSelected = !currentItem.isSelected;
                mItemClickListener.onItemClick(position, currentItem, null);
                // A full redraw is needed because other rows' isEnable may have changed, not just
                // this row.
                notifyDataSetChanged();
            }
        });
        // Text colour and selected state are set on every bind so a recycled view does not keep
        // the previous label's look.
        if (currentItem.isSelected) {
            myVH.textView.setTextColor(UIUtil.getColor(mContext, R.color.new_light_green));
        } else {
            myVH.textView.setTextColor(UIUtil.getColor(mContext, R.color.new_light_black));
        }

        myVH.textView.setSelected(currentItem.isSelected);

        return convertView;
    }
    
    //防止快速点击
    private long mLastClickTime = 0;


    public List<CustomerTagsResponse.tagsBean.LabelsBean> getMySelectedDatas() {
        return mSelectedDatas;
    }


    public class MyVH {
        TextView textView;

        public MyVH(View convertView) {
            textView = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }
}
