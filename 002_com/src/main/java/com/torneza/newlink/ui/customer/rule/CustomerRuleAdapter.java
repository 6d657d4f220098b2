/*
 * Shows each rule string as a numbered row, trimming the text and putting its 1-based position in
 * front of it.
 */
package com.torneza.newlink.ui.customer.rule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.fulllist.FullListAdapter;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRuleAdapter extends FullListAdapter<String> {

    public CustomerRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(ViewGroup viewGroup, int position, String s) {
        // A new row is inflated on every call and no view is reused.
        View convertView = mInflate.inflate(R.layout.item_customer_rule, viewGroup, false);
        TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
        // Position 0 is shown with the number 1, position 1 with 2, and so on.
        contentView.setText(mContext.getString(R.string.str_rule_item_content, position + 1, StringUtil.trim(s)));
        return convertView;
    }
}
