/*
 * Turns suggestion items into reusable list rows showing the name, build-type label and district.
 * In the three-argument mode it also shows a cooperation label. Each row view is inflated once,
 * and its text views are cached in a holder stored in the view's tag. When a click listener is
 * given, every row click passes that row's position and item to the listener.
 */
package com.torneza.newlink.ui.house.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * Rows for house suggestions. A text field is written on every bind and cleared when its value
 * is empty, so a recycled row keeps no earlier text.
 */
public class NewHousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {
    /**
     * Null when built with the one-argument constructor, in which case rows get no click handling.
     */
    private OnItemClickListener<NewHousesSugItem> clickListener;
    /**
     * Stays false unless the three-argument constructor sets it. It decides whether the
     * cooperation label is shown at all.
     */
    private boolean showCooperationStatus;

    public NewHousesSugAdapter(Context context) {
        this(context, null);
    }

    public NewHousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> onItemClickListener) {
        super(context);
        clickListener = onItemClickListener;
        // The inherited inflater is taken from the LibConfig context, not from the context passed
        // to super.
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public NewHousesSugAdapter(Context mContext, OnItemClickListener<NewHousesSugItem> onItemClickListener, boolean showCooperationStatus) {
        super(mContext);
        clickListener = onItemClickListener;
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCooperationStatus = showCooperationStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // The item may be null, so each field below checks for null before reading it.
        NewHousesSugItem item = getDatas().get(position);
        // A null convertView means a new row: inflate it and tag it with its holder. A recycled
        // row gets its holder back from the tag instead.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_newhouse_add_project, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
            holder.tv_prject_house_type.setText(item.buildTypeName);
        } else {
            holder.tv_prject_house_type.setText("");
        }
        // For a null item the cooperation view is left with the visibility and text from the row's
        // previous bind.
        if (item != null) {
            // In this mode the label is always visible, and its text picks the cooperation or
            // non-cooperation string from item.isCooperation.
            if (showCooperationStatus) {
                holder.tv_project_cooperation_status.setVisibility(View.VISIBLE);
                if (item.isCooperation) {
                    holder.tv_project_cooperation_status.setText(UIUtil.getString(LibConfig.getContext(), R.string.newhouse_cooperation_building));
                } else {
                    holder.tv_project_cooperation_status.setText(UIUtil.getString(LibConfig.getContext(), R.string.newhouse_noncooperation_building));
                }
            } else {
                holder.tv_project_cooperation_status.setVisibility(View.GONE);
            }
        }
        if (item != null && StringUtil.isNotEmpty(item.text)) {
            holder.tv_project_name.setText(item.text);
        } else {
            holder.tv_project_name.setText("");
        }
        if (item != null && StringUtil.isNotEmpty(item.districtName)) {
            holder.tv_project_distanct.setText(item.districtName);
        } else {
            holder.tv_project_distanct.setText("");
        }
        // clickListener is fixed for the adapter's life, so either every row gets a listener or
        // none does. A new listener is built on each bind so it holds the position and item bound
        // this time.
        if (clickListener != null) {
            convertView.setOnClickListener(new SubItemClickListener<>(position, item, clickListener));
        }
        return convertView;
    }

    /**
     * Caches the row's four text views, so a recycled row skips the findViewById lookups.
     */
    private class ItemHolder {
        public CommonTextView tv_project_name;
        public CommonTextView tv_prject_house_type;
        public CommonTextView tv_project_distanct;
        public CommonTextView tv_project_cooperation_status;

        public ItemHolder(View itemView) {
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_prject_house_type = itemView.findViewById(R.id.tv_prject_house_type);
            tv_project_distanct = itemView.findViewById(R.id.tv_project_distanct);
            tv_project_cooperation_status = itemView.findViewById(R.id.tv_project_cooperation_status);
        }
    }
}
