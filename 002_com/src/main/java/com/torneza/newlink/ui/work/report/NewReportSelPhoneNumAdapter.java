/*
 * Shows phone numbers as checkbox rows in a list and tracks one selected index. Each row is
 * checked only when its position equals selectPos. A tap stores the new index and rebinds the
 * list, so only that row ends up checked. Loading new data resets the selection to the first
 * number, and getSelectPhone reads the number at the stored index.
 */
package com.torneza.newlink.ui.work.report;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class NewReportSelPhoneNumAdapter extends BaseListAdapter<String> {

    /**
     * Defaults to 0, so the first row is checked before any tap.
     */
    private int selectPos;

    public NewReportSelPhoneNumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_newhouse_newreport_sel_phonenum, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String phoneNum = getItem(position);
        // Both branches set the state explicitly because recycled rows may still hold another
        // row's checked state.
        if (position == selectPos) {
            holder.sel_phonenum_checkbox.setChecked(true);
        } else {
            holder.sel_phonenum_checkbox.setChecked(false);
        }
        holder.sel_phonenum_checkbox.setText(getItem(position));
        holder.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding after the tap re-checks the tapped row even when the tap had just
                // unchecked it.
                setSelectedPos(position);
            }
        });

        return convertView;
    }

    /**
     * 设置默认选中项
     */
    public void setSelectedPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public String getSelectPhone() {
        // Returns null when the list is empty, so callers must handle having no number.
        if (CollectionUtil.isNotEmpty(getDatas())) {
            return getItem(selectPos);
        }
        return null;
    }

    @Override
    public void setDatas(@Nullable List<String> datas) {
        super.setDatas(datas);
        // New data always starts with index 0 selected, whatever was chosen before.
        selectPos = 0;
    }

    static class ViewHolder {
        public CheckBox sel_phonenum_checkbox;

        public ViewHolder(View view) {
            sel_phonenum_checkbox = (CheckBox) view.findViewById(R.id.sel_phonenum_checkbox);
        }
    }
}
