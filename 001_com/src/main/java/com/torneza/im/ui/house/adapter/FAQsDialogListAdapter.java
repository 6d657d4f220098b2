/*
 * Binds FAQ menu entries into list rows, highlights the row whose index matches a stored current
 * position, and passes row taps to a listener. getView reuses each row through an ItemHolder kept
 * in the view tag. It then sets the text colour and shows or hides the selection marker and
 * divider from mCurrentPosition and the isLeft flag. A tap first records the tapped index through
 * setCurrentPosition, then calls the listener with the index, the menu entry and the clicked view.
 */
package com.torneza.im.ui.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.FAQsMenuVo;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class FAQsDialogListAdapter extends BaseListAdapter<FAQsMenuVo> {

    /**
     * Index of the highlighted row; it starts at 0, so the first entry shows as selected until
     * another index is set.
     */
    int mCurrentPosition;
    OnItemClickListener mListener;
    boolean isLeft;
    Context mContext;

    public FAQsDialogListAdapter(Context context, boolean isLeft, OnItemClickListener listener) {
        super(context);
        this.isLeft = isLeft;
        this.mListener = listener;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_faqs_menu_left, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final FAQsMenuVo bean = getItem(position);

        // Both branches set the marker and the colour, so a reused row never keeps the highlight
        // of the position it showed before.
        if (mCurrentPosition == position) {
            holder.mSelectedView.setVisibility(View.VISIBLE);
            holder.mItemText.setTextColor(UIUtils.getColor(R.color.new_light_green));
        } else {
            holder.mSelectedView.setVisibility(View.GONE);
            holder.mItemText.setTextColor(UIUtils.getColor(R.color.new_deep_black));
        }
        // When isLeft is false the selection marker is hidden again even for the current row, so
        // only the green text marks it.
        if (isLeft) {
            holder.mRightDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedView.setVisibility(View.GONE);
            holder.mRightDivider.setVisibility(View.GONE);
        }
        holder.mItemText.setText(bean.desc);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                setCurrentPosition(position);
                mListener.onItemClick(position, bean, v);
            }
        });

        return convertView;
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView runs for them.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public static class ItemHolder {
        public MyTextView mItemText;
        public View mSelectedView;
        public View mRightDivider;
        public LinearLayout mLayout;

        public ItemHolder(View view) {
            mSelectedView = view.findViewById(R.id.iv_selected);
            mRightDivider = view.findViewById(R.id.left_divider);
            mItemText = (MyTextView) view.findViewById(R.id.tv_item);
            mLayout = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }


}
