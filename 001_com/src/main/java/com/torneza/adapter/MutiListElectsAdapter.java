/*
 * Shows a list of strings as rows of the dialog_base_list_item layout and colours each row by
 * whether it is in a separately supplied selection list. The row data comes from the base adapter.
 * setCurrentItems only replaces the selection list and asks for a redraw. getView then compares
 * each trimmed row text against that list: matches are drawn green and all other rows mid-black.
 */
package com.torneza.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class MutiListElectsAdapter extends BaseListAdapter<String> {

    /**
     * Rows to highlight, matched with contains against the trimmed row text, so entries only match
     * when stored in that trimmed form; null highlights nothing.
     */
    private List<String> mCurrentItems;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MutiListElectsAdapter(Context context) {
        super(context);
    }

    /**
     * The list is kept by reference, so later changes to it only appear after the next redraw.
     */
    public void setCurrentItems(List<String> list) {
        mCurrentItems = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_base_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored in its tag when it was inflated.
            holder = (ItemHolder) convertView.getTag();
        }
        String item = getItem(position);
        holder.tv_item.setText(StringUtil.trim(item));
        // Both branches set a colour, so a recycled row never keeps the previous row's highlight.
        if (mCurrentItems != null && mCurrentItems.contains(StringUtil.trim(item))) {
            holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_green));
        } else {
            holder.tv_item.setTextColor(UIUtils.getColor(R.color.new_mid_black));
        }
        return convertView;
    }


    /**
     * Caches the row's single text view so findViewById runs once per inflated view.
     */
    private static class ItemHolder {
        public TextView tv_item;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_item = (TextView) view.findViewById(R.id.tv_item);
        }
    }

}
