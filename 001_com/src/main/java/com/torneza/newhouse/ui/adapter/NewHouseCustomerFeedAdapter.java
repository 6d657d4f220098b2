/*
 * Shows a customer message feed as a list of rows, each with the process status, a formatted time,
 * and the content followed by a green show-details link. Row backgrounds and margins are picked
 * from the row's position and the list size, so the rows stack into a single visual block. Tapping
 * a row runs MyClickListener, which checks the item's customer status. It then either opens
 * CustomDetailActivity with the customer id and an origin flag or shows a toast.
 */
package com.torneza.newhouse.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.newhouse.model.bean.NewHouseMsgFeedBean;
import com.torneza.newhouse.ui.app.customer.CustomDetailActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

public class NewHouseCustomerFeedAdapter extends BaseListAdapter<NewHouseMsgFeedBean> {

    /**
     * Used only to build the TextAppearanceSpan; the other calls use the context field inherited
     * from the base adapter.
     */
    private Context mContext;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NewHouseCustomerFeedAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_newhouse_customer_feed_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        NewHouseMsgFeedBean item = getItem(position);

        holder.tv_type.setText(item.processStatus);

        // happenDate holds seconds and is multiplied by 1000 for the date helper as a long, so
        // large values do not overflow int. Zero or negative values show an empty timestamp
        // instead of a formatted epoch.
        holder.tv_timestamp.setText(item.happenDate <= 0 ? "" : DateUtil.getDateString(item.happenDate * 1000L, ""));
        holder.tv_content.setText(item.content);

        // The span covers the whole show-details string and applies the tv_green_16 style to it.
        SpannableString spanDetails = new SpannableString(UIUtil.getString(context, R.string.show_details));
        spanDetails.setSpan(new TextAppearanceSpan(mContext, R.style.tv_green_16), 0, spanDetails.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The setText just above replaces the whole content, so appending the span on every bind
        // never stacks copies on a recycled row.
        holder.tv_content.append(spanDetails);
        // A new listener per bind captures this row's position and item and replaces the listener
        // from the row's previous use.
        convertView.setOnClickListener(new MyClickListener(position, item));
        // Fresh params are built on every bind, so margins from a recycled row's earlier position
        // never carry over.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single row uses the full background and gets margins on all four sides.
        if (getCount() == 1) {
            holder.ll_container.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtil.getDimens(context, R.dimen.margin_13),
                    UIUtil.getDimens(context, R.dimen.margin_18),
                    UIUtil.getDimens(context, R.dimen.margin_13),
                    UIUtil.getDimens(context, R.dimen.margin_18));
        } else {
            // With several rows, the first, last and middle rows get top, bottom and middle
            // backgrounds. Only the first row has a top margin and only the last has a bottom
            // margin.
            if (position == 0) {
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_top);
                params.setMargins(UIUtil.getDimens(context, R.dimen.margin_13),
                        UIUtil.getDimens(context, R.dimen.margin_18),
                        UIUtil.getDimens(context, R.dimen.margin_13),
                        0);
            } else if (position == getCount() - 1) {
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_bottom);
                // The negative 0.7dp top margin pulls each row after the first up, so it overlaps
                // the bottom edge of the row above.
                params.setMargins(UIUtil.getDimens(context, R.dimen.margin_13),
                        -DensityUtil.dip2px(context, 0.7f),
                        UIUtil.getDimens(context, R.dimen.margin_13),
                        UIUtil.getDimens(context, R.dimen.margin_18));
            } else {
                holder.ll_container.setBackgroundResource(R.drawable.bg_content_middle);
                params.setMargins(UIUtil.getDimens(context, R.dimen.margin_13),
                        -DensityUtil.dip2px(context, 0.7f),
                        UIUtil.getDimens(context, R.dimen.margin_13),
                        0);
            }
        }
        holder.ll_container.setLayoutParams(params);
        return convertView;
    }

    private static class ItemHolder {
        public TextView tv_type;
        public TextView tv_timestamp;
        public TextView tv_content;
        public LinearLayout ll_container;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            this.tv_type = (TextView) view.findViewById(R.id.tv_type);
            this.tv_timestamp = (TextView) view.findViewById(R.id.tv_timestamp);
            this.tv_content = (TextView) view.findViewById(R.id.tv_content);
            this.ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    /**
     * Click handler bound to one row's item. The item is captured at bind time, so the click acts
     * on the data shown, not on a later lookup.
     */
    private class MyClickListener implements View.OnClickListener {
        private NewHouseMsgFeedBean mItem;
        private int mPosition;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private MyClickListener(int position, NewHouseMsgFeedBean item) {
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            boolean isValid = false;
            String toast = null;
            // Statuses 0 and 4 show one toast, 5 shows another, and 1 to 3 open the detail screen.
            // Any other value does nothing, because isValid stays false and toast stays null.
            switch (mItem.customerStatus) {
                case 0:
                case 4:
                    toast = UIUtil.getString(context, R.string.toast_customer_valid);
                    break;
                case 1:
                case 2:
                case 3:
                    isValid = true;
                    break;
                case 5:
                    toast = UIUtil.getString(context, R.string.toast_customer_has_renling);
                    break;
            }
            if (isValid) {
                Bundle bundle = new Bundle();
                // The customer id is passed under the key name.
                bundle.putString("name", mItem.customerId);

                // Status 1 opens the screen as private and 2 or 3 as shared. The switch above
                // ensures one of these holds whenever isValid is true.
                if (mItem.customerStatus == 1) {
                    bundle.putInt("from", CustomDetailActivity.COME_FROM_PRIVATE);
                } else if (mItem.customerStatus == 2 || mItem.customerStatus == 3) {
                    bundle.putInt("from", CustomDetailActivity.COME_FROM_SHARE);
                }

                IntentUtils.goToActivity(context, CustomDetailActivity.class, bundle);
            } else if (toast != null) {
                ToastUtil.toast(context, toast);
            }
        }
    }
}
