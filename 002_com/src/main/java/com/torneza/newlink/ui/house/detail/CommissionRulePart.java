/*
 * Shows a block's commission rules and opens the full rule page in a web view when tapped. The
 * BasePart hooks work in turn: onCreateView inflates the layout, init attaches the click handler,
 * and onBindData writes the text. The post-positioned rebate and the performance rule always
 * appear, with a pending placeholder when their value is empty. The group-purchase fee line is
 * shown only when a value exists.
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

public class CommissionRulePart extends BasePart<NewHouseResBlockDetailBean.CommissionRule> {
    @BindView(R.id.tv_yongjin_rule_postpostion_expense)
    CommonTextView tvYongjinRulePostpostionExpense;
    @BindView(R.id.tv_yongjin_rule_achievement_rule)
    CommonTextView tvYongjinRuleAchievementRule;
    @BindView(R.id.tv_yongjin_rule_group_expense)
    CommonTextView tvYongjinRuleGroupExpense;
    @BindView(R.id.yongjin_detail_more_info_layout)
    RelativeLayout yongjinDetailMoreInfoLayout;

    @Override
    protected View onCreateView() {
        View view = inflate(R.layout.lib_newhouse_detail_yongjin_rule);
        return view;
    }

    @Override
    protected void init(View view) {
        // The whole part is clickable, but it acts only when the bound data has a non-empty
        // comRuleUrl. getData() is read at click time, so the most recently bound data is used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(getData().comRuleUrl)) {
                    CommonWebActivity.startActivity(getContext(), getData().comRuleUrl, getContext().getString(R.string.newhouse_block_commission_rule));
                }
            }
        });
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean.CommissionRule data) {
        // A null or empty value shows the label followed by the pending placeholder string instead
        // of being hidden.
        if (data.comRulePostRe == null || TextUtils.isEmpty(data.comRulePostRe)) {
            tvYongjinRulePostpostionExpense.setText(getContext().getResources().getString(R.string.newhouse_houzhi_fanfei) + getContext().getResources().getString(R.string.newhouse_daiding));
        } else {
            tvYongjinRulePostpostionExpense.setText(getContext().getResources().getString(R.string.newhouse_houzhi_fanfei) + data.comRulePostRe);
        }
        if (data.comRulePerform == null || TextUtils.isEmpty(data.comRulePerform)) {
            tvYongjinRuleAchievementRule.setText(getContext().getResources().getString(R.string.newhouse_yeji_guize) + getContext().getResources().getString(R.string.newhouse_daiding));
        } else {
            tvYongjinRuleAchievementRule.setText(getContext().getResources().getString(R.string.newhouse_yeji_guize) + data.comRulePerform);
        }
        // Unlike the two fields above, an empty group-purchase fee hides its line entirely.
        if (!TextUtils.isEmpty(data.comRuleGroupPurch)) {
            tvYongjinRuleGroupExpense.setText(getContext().getString(R.string.newhouse_tuangou_feiyong, data.comRuleGroupPurch));
            tvYongjinRuleGroupExpense.setVisibility(View.VISIBLE);
        } else {
            tvYongjinRuleGroupExpense.setVisibility(View.GONE);
        }
    }

    /**
     * Only null data is rejected; data with empty fields is still bound and shows placeholders.
     */
    @Override
    protected boolean isValid(NewHouseResBlockDetailBean.CommissionRule data) {
        return data != null;
    }
}
