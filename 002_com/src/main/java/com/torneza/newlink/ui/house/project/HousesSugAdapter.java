/*
 * Renders building suggestions in two ways: the standard getView recycles list rows and routes
 * taps to the item click listener, while the second overload inflates a fresh row with a visible
 * delete icon for use outside the list. Both share ItemHolder and the item_add_project layout.
 */
package com.torneza.newlink.ui.house.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.callback.SubItemClickListener;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class HousesSugAdapter extends BaseListAdapter<NewHousesSugItem> {

    private OnItemClickListener<NewHousesSugItem> clickListener;

    public HousesSugAdapter(Context context, OnItemClickListener<NewHousesSugItem> clickListener) {
        super(context);
        this.clickListener = clickListener;
        // Replaces the inflater with one from the library's global context instead of the passed
        // context.
        mInflater = (LayoutInflater) LibConfig.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position indexes getDatas directly, so it must be within the current data size.
        final NewHousesSugItem item = getDatas().get(position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_add_project, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Each text field is reset to empty when its value is missing, so a recycled row does not
        // keep the previous item's text.
        if (item != null && StringUtil.isNotEmpty(item.buildTypeName)) {
            holder.tv_prject_house_type.setText(item.buildTypeName);
        } else {
            holder.tv_prject_house_type.setText("");
        }
        if (item != null && StringUtil.isNotEmpty(item.resblockName)) {
            holder.tv_project_name.setText(item.resblockName);
        } else {
            holder.tv_project_name.setText("");
        }
        if (item != null && StringUtil.isNotEmpty(item.districtName)) {
            // The district line gets a fixed prefix before districtName.
            holder.tv_project_distanct.setText("城区·" + item.districtName);
        } else {
            holder.tv_project_distanct.setText("");
        }

        if (clickListener != null) {
            // A new listener on each bind carries the current position and item, replacing the one
            // from the row's earlier use.
            convertView.setOnClickListener(new SubItemClickListener(position, item, clickListener));
        }
        return convertView;
    }

    public View getView(final NewHousesSugItem newHousesSugItem, final OnDelClickListener onDelClickListener) {
        // Inflated with no parent and no tag, so the caller decides where the row goes.
        final View view = mInflater.inflate(R.layout.item_add_project, null);
        ItemHolder holder = new ItemHolder(view);

        // Missing fields keep the layout's default text, because this row is always freshly
        // inflated.
        if (newHousesSugItem != null && StringUtil.isNotEmpty(newHousesSugItem.buildTypeName)) {
            holder.tv_prject_house_type.setText(newHousesSugItem.buildTypeName);
        }
        if (newHousesSugItem != null && StringUtil.isNotEmpty(newHousesSugItem.resblockName)) {
            holder.tv_project_name.setText(newHousesSugItem.resblockName);
        }
        if (newHousesSugItem != null && StringUtil.isNotEmpty(newHousesSugItem.districtName)) {
            holder.tv_project_distanct.setText("城区·" + newHousesSugItem.districtName);
        }
        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回传整个条目视图，便于调用方从容器中移除
                onDelClickListener.onDelClick(view);
            }
        });
        return view;
    }

    /**
     * Caches a row's views so recycled rows skip the findViewById lookups.
     */
    private class ItemHolder {
        public CommonTextView tv_project_name;
        public CommonTextView tv_prject_house_type;
        public CommonTextView tv_project_distanct;
        public ImageView del;

        public ItemHolder(View view) {
            tv_project_name = view.findViewById(R.id.tv_project_name);
            tv_prject_house_type = view.findViewById(R.id.tv_prject_house_type);
            tv_project_distanct = view.findViewById(R.id.tv_project_distanct);
            del = view.findViewById(R.id.img_del);
        }
    }

    /**
     * Callback for the delete icon on rows built by the second getView overload.
     */
    public interface OnDelClickListener {
        void onDelClick(View view);
    }
}
