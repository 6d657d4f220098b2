/*
 * Offers a list of phone numbers as single-choice checkboxes. One index, selectPos, decides which
 * row is checked. Tapping a row stores its position and redraws the whole list, so every other row
 * is unchecked. getSelectPhone then returns the number at that index.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyCheckBox;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

/**
 * Desc: 添加电话号码适配器
 */
public class NewReportSelPhoneNumAdapter extends BaseListAdapter<String> {

    /**
     * Starts at 0, so the first number is checked before any tap.
     */
    private int selectPos;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewReportSelPhoneNumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_newhouse_newreport_sel_phonenum, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String phone = getItem(position);
        // Every row's checked state is set explicitly because a recycled checkbox keeps its last
        // state.
        if (position==selectPos) {
            holder.sel_phonenum_checkbox.setChecked(true);
        } else {
            holder.sel_phonenum_checkbox.setChecked(false);
        }
        holder.sel_phonenum_checkbox.setText(getItem(position));
        // The tap only updates the stored index; the redraw that follows sets each row's checked
        // state from selectPos.
        holder.sel_phonenum_checkbox.setOnClickListener(new View.OnClickListener() {
            static {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                AnalyticsEventsBridge.onViewClick(view);
                setSelectedPos(position);
            }
        });

        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible rows, which checks
     * only the new position.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectPos = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * Returns the number at the stored index.
     */
    public String getSelectPhone() {
        return getItem(selectPos);
    }

    static class ViewHolder {
        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ViewHolder(View v) {
            sel_phonenum_checkbox = (MyCheckBox) v.findViewById(R.id.sel_phonenum_checkbox);
        }

        public MyCheckBox sel_phonenum_checkbox;
    }
}
