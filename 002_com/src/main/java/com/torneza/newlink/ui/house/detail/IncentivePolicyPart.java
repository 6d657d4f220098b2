/*
 * Shows a detail-page section with incentive policy text, inflated from
 * lib_newhouse_encourages_policy. isValid accepts data only when it is non-null with non-empty
 * excitationPolicy, and onBindData puts that text in the detail view. Clicking the root opens
 * excitationPolicyUrl in CommonWebActivity, titled from a string resource, but only when the URL
 * is non-empty.
 */
package com.torneza.newlink.ui.house.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libcore.ui.webview.CommonWebActivity;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean.IncentivePolicy;
import com.cydetec.common.ui.view.CommonTextView;

public class IncentivePolicyPart extends BasePart<IncentivePolicy> {

    @BindView(R.id.encourages_policy_more_info_layout)
    RelativeLayout encouragesPolicyMoreInfoLayout;
    @BindView(R.id.tv_encourage_policy_detail)
    CommonTextView tvEncouragePolicyDetail;

    @Override
    protected boolean isValid(IncentivePolicy data) {
        // Null data and an empty policy text both count as invalid.
        return data != null && !TextUtils.isEmpty(data.excitationPolicy);
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_encourages_policy);
    }

    @Override
    protected void init(View root) {
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is read through getData() at click time, so the click uses whatever was
                // last bound, not what existed when init ran.
                if (!TextUtils.isEmpty(getData().excitationPolicyUrl)) {
                    CommonWebActivity.startActivity(getContext(), getData().excitationPolicyUrl, getContext().getString(R.string.newhouse_jili_zhengce));
                }
            }
        });
    }

    @Override
    protected void onBindData(IncentivePolicy data) {
        tvEncouragePolicyDetail.setText(data.excitationPolicy);
    }

}
