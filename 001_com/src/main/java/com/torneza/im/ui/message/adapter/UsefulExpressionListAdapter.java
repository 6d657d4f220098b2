/*
 * Shows a list of UsefulExpressionInfo phrases that can switch between a plain mode and an edit
 * mode. setEdit stores the flag and has the list rebind. getView then shows or hides the checkbox
 * image and the edit icon, and picks the row background from the flag and from each item's
 * isSelected. Taps on the edit icon go to the OnItemClickListener from the constructor, with the
 * row's position and item.
 */
package com.torneza.im.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.message.model.UsefulExpressionInfo;
import com.torneza.im.util.UIUtils;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class UsefulExpressionListAdapter extends BaseListAdapter<UsefulExpressionInfo> {
    private OnItemClickListener<UsefulExpressionInfo> mItemClickListener;
    /**
     * Read on every getView call; change it through setEdit so that the visible rows are rebound.
     */
    private boolean isEdit;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UsefulExpressionListAdapter(Context context, OnItemClickListener<UsefulExpressionInfo>
            itemClickListener) {
        super(context);
        this.mItemClickListener = itemClickListener;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // A rebind is needed because the flag only takes effect inside getView.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row root its layout
            // params without adding it to the list yet.
            convertView = mInflater.inflate(R.layout.activity_useful_expression_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        UsefulExpressionInfo item = getItem(position);

        // The checkbox image is set on every row, even while hidden, so it is already right when
        // edit mode shows it.
        holder.iv_selected.setImageResource(item.isSelected ? R.drawable.cb_checked : R.drawable.cb_unchecked);
        holder.tv_content.setText(StringUtil.trim(item.phrase));
        // A new listener on each bind replaces the one left on a recycled row, keeping the
        // position and item in step with what the row shows.
        holder.iv_edit.setOnClickListener(new MyOnClickListener(position, item));
        // Passes the row's position, its divider and the margin_15 dimension to the base class
        // helper that handles the divider.
        lastPositionDividerFull(position, holder.iv_divider, UIUtils.getDimens(R.dimen.margin_15));
        // In edit mode a selected row takes the item_selected colour instead of the selector.
        // Outside edit mode every row uses the selector, and the selection mark and edit icon are
        // GONE, so the icon's listener cannot be tapped.
        if (isEdit) {
            holder.ll_item.setBackgroundResource(item.isSelected ? R.color.item_selected : R.drawable
                    .list_item_selector);
            holder.iv_selected.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else {
            holder.ll_item.setBackgroundResource(R.drawable.list_item_selector);
            holder.iv_selected.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_content;
        public ImageView iv_edit;
        public ImageView iv_divider;
        public LinearLayout ll_item;
        public ImageView iv_selected;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View v) {
            ll_item = (LinearLayout) v.findViewById(R.id.ll_item);
            iv_selected = (ImageView) v.findViewById(R.id.iv_selected);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
            iv_divider = (ImageView) v.findViewById(R.id.iv_divider);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int position;
        private UsefulExpressionInfo item;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public MyOnClickListener(int position, UsefulExpressionInfo item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            // No callback fires when the constructor got a null listener.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, item, v);
            }
        }
    }
}
