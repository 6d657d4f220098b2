/*
 * Feeds label items to a list or grid, each drawn as a text chip with a green background and text
 * colour. It can limit the visible count to a preview size when preview mode is on. getView
 * inflates a new view on each call and does not reuse the view passed in.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseLabels;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

public class HouseTagAdapter extends BaseAdapter {

    /**
     * The preview size set at construction. The one-argument constructor passes Integer.MAX_VALUE,
     * so the list is never cut.
     */
    private final int mPreviewCount;
    private boolean mShowPreview;
    private Context mContext;
    private ArrayList<HouseLabels> mHouseLabelses;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HouseTagAdapter(Context context) {
        this(context, Integer.MAX_VALUE);
    }

    public HouseTagAdapter(Context context, int previewCount) {
        mContext = context;
        mPreviewCount = previewCount;
        mShowPreview = false;
    }

    /**
     * Only stores the list reference and sends no change notice. Callers must call
     * notifyDataSetChanged to redraw.
     */
    public void setData(ArrayList<HouseLabels> labelList) {
        this.mHouseLabelses = labelList;
    }

    @Override
    public int getCount() {
        if (mHouseLabelses == null) {
            return 0;
        }

        // With a preview size of 3 and 5 labels, preview mode shows 3 and normal mode shows 5.
        // With only 2 labels both modes show 2.
        return (mShowPreview && mPreviewCount < mHouseLabelses.size())
                ? mPreviewCount
                : mHouseLabelses.size();
    }

    @Override
    public HouseLabels getItem(int i) {
        // Returns null for an empty or missing list. A non-empty list is indexed directly, so an
        // out-of-range index throws.
        return mHouseLabelses != null && mHouseLabelses.size() > 0 ? mHouseLabelses.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AnalyticsEventsBridge.onListAdapterGetView(this, viewGroup, position);
        view = LayoutInflater.from(mContext).inflate(R.layout.content_filter_item, null);
        MyTextView mItemText = (MyTextView) view.findViewById(R.id.text_item);
        HouseLabels houselabelItem = getItem(position);
        mItemText.setBackgroundResource(R.drawable.btn_customer_top_green_tags);
        mItemText.setTextColor(mContext.getResources().getColor(R.color.new_green));

        mItemText.setText(houselabelItem.labelName);
        return view;
    }

    public void setShowPreview(boolean showPreview) {
        // Notifies only when the mode actually changes, which avoids needless redraws.
        if (mShowPreview != showPreview) {
            mShowPreview = showPreview;
            notifyDataSetChanged();
        }
    }

    public boolean isShowPreview() {
        // True only when preview mode is really hiding labels. For example, a preview size of 3
        // with 5 labels gives true, but with 2 labels it gives false.
        return (mShowPreview && mHouseLabelses != null && getCount() < mHouseLabelses.size());
    }
}
