/*
 * Fills the rows of a customer's remark list. Each row shows the remark's trimmed text, its time
 * formatted by DateUtil and who wrote it, inside a background chosen by the row's place in the
 * list. The remark rows come from the BaseListAdapter items through getItem. The customer record
 * passed to the constructor is read only as a fallback for the writer's name. Row views are
 * recycled, and an ItemHolder is stored as each view's tag.
 */
package com.torneza.im.ui.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.RemarkInfoVo;
import com.torneza.im.util.UIUtils;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

public class CustomerRemarkListAdapter extends BaseListAdapter<RemarkInfoVo> {

    /**
     * Caches the four child views of a row, so findViewById runs once per inflated view and not on
     * every bind.
     */
    private static class ItemHolder {
        public TextView tv_remark_content;
        public TextView tv_remark_date;
        public LinearLayout ll_content;
        public TextView tv_remark_name;

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ItemHolder(View view) {
            tv_remark_content = (TextView) view
                    .findViewById(R.id.tv_remark_content);
            tv_remark_date = (TextView) view.findViewById(R.id.tv_remark_date);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_remark_name = (TextView) view.findViewById(R.id.tv_remark_name);
        }
    }

    private CustomerInfoVo mCustomerInfoVo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomerRemarkListAdapter(Context context, CustomerInfoVo customerInfoVo) {
        super(context);
        mCustomerInfoVo = customerInfoVo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnalyticsEventsBridge.onListAdapterGetView(this, parent, position);
        ItemHolder holder = null;
        // A view is inflated only when no recycled one is passed in. A recycled view already
        // carries the holder set as its tag below.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.activity_customer_remark_list_item, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        RemarkInfoVo remarkInfoVo = getItem(position);

        holder.tv_remark_content.setText(StringUtil.trim(remarkInfoVo.remark));

        // 设置跟进时间
        holder.tv_remark_date.setText(DateUtil.getDateString(remarkInfoVo.time));
        // 设置跟进人
        String positionCode = BaseSharedPreferences.getLoginResultInfo().positionCode;
        // The position code is read from the saved login info on every bind. If it equals either
        // of the two listed codes and the remark has no managerName, the customer's brokerName is
        // shown. Otherwise managerName is shown, even when it is null.
        boolean isSecretary = "765".equals(positionCode) || "764".equals(positionCode);
        if(isSecretary && remarkInfoVo.managerName == null) {
            holder.tv_remark_name.setText(StringUtil.trim(mCustomerInfoVo.brokerName));
        } else {
            holder.tv_remark_name.setText(StringUtil.trim(remarkInfoVo.managerName));
        }

        // 设置背景样式
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The shape and margins depend on position. A single row gets the full shape with top and
        // bottom margins. Otherwise the first row gets the top shape, the last row the bottom
        // shape and the rest the middle shape. For example, with 3 rows, positions 0, 1 and 2 get
        // top, middle and bottom.
        if (getCount() == 1) {
            holder.ll_content.setBackgroundResource(R.drawable.bg_content);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else if (position == 0) {
            holder.ll_content.setBackgroundResource(R.drawable.bg_content_top);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18), UIUtils.getDimens(R.dimen.margin_13), 0);
        } else if (position == getCount() - 1) {
            holder.ll_content.setBackgroundResource(R.drawable.bg_content_bottom);
            // Rows after the first get a top margin of minus 0.7 dp in pixels, so each background
            // overlaps the row above by that amount. Only the last row keeps a bottom margin.
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), UIUtils.getDimens(R.dimen.margin_18));
        } else {
            holder.ll_content.setBackgroundResource(R.drawable.bg_content_middle);
            params.setMargins(UIUtils.getDimens(R.dimen.margin_13), -DensityUtil.dip2px(context, 0.7f), UIUtils.getDimens(R.dimen.margin_13), 0);
        }

        // Fresh LayoutParams are built on every bind, so a recycled view never keeps the margins
        // from its previous position.
        holder.ll_content.setLayoutParams(params);
        return convertView;
    }
}
