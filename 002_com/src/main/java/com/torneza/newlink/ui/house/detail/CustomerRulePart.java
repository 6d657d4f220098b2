/*
 * Shows a customer rule block on the detail page and opens a web page when the block is tapped. It
 * fills three labelled lines from a NewHouseResBlockDetailBean.CustomerRule. Views come from the
 * inflated layout, init wires the tap, and onBindData writes the texts. isValid accepts any
 * non-null rule, so a rule whose fields are all empty can still be bound and shows placeholder
 * texts. The tap handler reads getData() when it fires rather than capturing a value at init time.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

public class CustomerRulePart extends BasePart<NewHouseResBlockDetailBean.CustomerRule> {


    @BindView(R.id.customer_rule_more_info_layout)
    RelativeLayout customerRuleMoreInfoLayout;
    @BindView(R.id.tv_daikan_time)
    CommonTextView tvDaikanTime;
    @BindView(R.id.tv_baobei_time)
    CommonTextView tvBaobeiTime;
    @BindView(R.id.tv_baobei_complete_num)
    CommonTextView tvBaobeiCompleteNum;

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_customer_rule);
    }

    @Override
    protected void init(View view) {
        // The whole inflated view is the tap target. Without a custRuleUrl the tap does nothing
        // instead of opening a page with an empty address.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(getData().custRuleUrl))
                CommonWebActivity.startActivity(getContext(), getData().custRuleUrl, getContext().getString(R.string.newhouse_block_customer_rule));
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.CustomerRule data) {
        // Each line is a fixed label followed by the value, or by a placeholder string when the
        // value is null or empty.
        if(data.custRuleShowDate != null && !TextUtils.isEmpty(data.custRuleShowDate))
            tvDaikanTime.setText(getContext().getResources().getString(R.string.newhouse_dai_kan_time) + data.custRuleShowDate);
        else
            tvDaikanTime.setText(getContext().getResources().getString(R.string.newhouse_dai_kan_time) + getContext().getResources().getString(R.string.newhouse_daiding));
        // Unlike the other two lines, an empty pre-register value falls back to the newhouse_zanwu
        // string rather than newhouse_daiding.
        if(data.custRulePreRegist != null && !TextUtils.isEmpty(data.custRulePreRegist))
            tvBaobeiTime.setText(getContext().getResources().getString(R.string.newhouse_tiqian_baobei_time) + data.custRulePreRegist);

        else
            tvBaobeiTime.setText(getContext().getResources().getString(R.string.newhouse_tiqian_baobei_time) + getContext().getResources().getString(R.string.newhouse_zanwu));
        if(data.custRuleRegistAll!= null && !TextUtils.isEmpty(data.custRuleRegistAll))
            tvBaobeiCompleteNum.setText(getContext().getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + data.custRuleRegistAll);
        else
            tvBaobeiCompleteNum.setText(getContext().getResources().getString(R.string.newhouse_baobei_wanzheng_haoma) + getContext().getResources().getString(R.string.newhouse_daiding));
    }

    /**
     * Only null is rejected here; each field's contents are checked line by line in onBindData.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.CustomerRule data) {
        return data != null;
    }

}
