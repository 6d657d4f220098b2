/*
 * Renders each customer suggestion row as a name, a phone and a remark line. Row views are reused
 * through a holder kept in the view's tag, so findViewById runs only once for each inflated row.
 */
package com.torneza.newlink.ui.customer.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.cydetec.common.ui.view.CommonTextView;

public class NewHouseCustomerSugAdapter extends BaseListAdapter<NewHouseCustomerSugBean> {

    public NewHouseCustomerSugAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag. Recycled rows read that holder back, which requires every
        // row to come from this same layout.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_customer_sug,
                    null);
            itemHolder = new ItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        NewHouseCustomerSugBean bean = getItem(position);
        itemHolder.name.setText(bean.name);
        itemHolder.phone.setText(bean.phone);
        // The remark is one styled text made of a grey label span followed by a black value span.
        // A null or empty remark is replaced by a fixed placeholder, so the label never appears
        // alone.
        SpanHelper.newInstance(itemHolder.remark)
                .append(SpanBuilder.span("备注：").color(Color.parseColor("#FF9297A6")))
                .append(SpanBuilder.span(TextUtils.isEmpty(bean.remark) ? "暂无" : bean.remark).color(Color.BLACK))
                .commit();
        return convertView;
    }

    class ItemHolder {
        private CommonTextView name;
        private CommonTextView phone;
        private CommonTextView remark;

        public ItemHolder(View view) {
            name = (CommonTextView) view.findViewById(R.id.name);
            phone = (CommonTextView) view.findViewById(R.id.phone);
            remark = (CommonTextView) view.findViewById(R.id.remark);
        }
    }
}
