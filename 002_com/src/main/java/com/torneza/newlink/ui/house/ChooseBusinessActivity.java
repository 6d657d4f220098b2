/*
 * Lets the user pick intended business areas for a customer, then moves on to agent transfer. The
 * base loading activity is given the getBusinessData call, a validity check that rejects an empty
 * list, and updateUI. updateUI marks each child option as a checkbox and hands the tree to
 * FilterGroupListView. The right-bar "next step" button accepts one to three selections, joins
 * their values with commas, and forwards them with the customer id, phone and name.
 */
package com.torneza.newlink.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseOldLoadActivity;
import com.torneza.newlink.libcore.model.bean.ConfigVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.selection.FilterGroupListView;
import com.torneza.newlink.ui.customer.transform.SelectAgentCustomerTransferActivity;
import com.torneza.newlink.ui.house.model.BusinessResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class ChooseBusinessActivity extends BaseOldLoadActivity<BusinessResult> {

    private FilterGroupListView mFilterGroupListView;

    /**
     * These three come from the launch intent and are passed on unchanged to the transfer screen.
     */
    private String mCustomId;
    private String mPhone;
    private String mName;

    @Override
    protected HttpCall<Result<BusinessResult>> getPageCall() {
        return ApiClient.create(HouseApi.class).getBusinessData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_business;
    }

    /**
     * The extra keys written here must match the ones read in initIntentData. A null argument
     * simply arrives as null.
     */
    public static void startActivity(Context context, String customerId, String customerPhone, String customerName) {
        Intent intent = new Intent(context, ChooseBusinessActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("phone", customerPhone);
        intent.putExtra("name", customerName);
        context.startActivity(intent);
    }

    /**
     * Reads back the keys set by startActivity. Any missing key leaves its field null.
     */
    @Override
    protected void initIntentData(Bundle outState) {
        mCustomId = outState.getString("customerId");
        mPhone = outState.getString("phone");
        mName = outState.getString("name");
    }

    @Override
    protected void init() {
        setTitle(R.string.choose_intention_business);
        setRightTitle(R.string.next_step);
        // Routes the right-title tap to onClick below.
        mTvRight.setOnClickListener(this);

        mFilterGroupListView = findViewByIdExt(R.id.filter_group_list_view);
    }

    /**
     * Rejects a reply whose list is null or empty, so updateUI always gets at least one group.
     */
    @Override
    protected boolean checkValid(Result<BusinessResult> response) {
        return super.checkValid(response) && CollectionUtil.isNotEmpty(response.data.list);
    }

    @Override
    protected void updateUI(@NonNull BusinessResult data) {
        // Each top-level ConfigVo is a group, and only its children are marked. Groups with null
        // children are skipped instead of throwing.
        List<ConfigVo> regionList = data.list;
        for (ConfigVo configVo : regionList) {
            if (configVo.children == null) {
                continue;
            }
            for (ConfigVo vo : configVo.children) {
                vo.type = "checkbox";
            }
        }
        mFilterGroupListView.setData(data.list, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right: {
                ArrayList<FilterGroupListView.FilterItem> selected = mFilterGroupListView.getSelected();
                // Four or more selections show the maximum-count toast, and zero shows the
                // please-choose toast. Only 1 to 3 proceed.
                if (selected.size() > 3) {
                    ToastUtil.toast(mContext, R.string.toast_max_choose_intention_business);
                } else if (selected.size() == 0) {
                    ToastUtil.toast(mContext, R.string.toast_choose_intention_business);
                } else {
                    StringBuilder businessBuilder = new StringBuilder();
                    // Separators go between values only. Selected values "a", "b", "c" give
                    // "a,b,c", with no trailing comma.
                    for (int i = 0; i < selected.size(); i++) {
                        businessBuilder.append(selected.get(i).mConfigVo.value);
                        if (i != selected.size() - 1) {
                            businessBuilder.append(",");
                        }
                    }
                    // The literal 3 is passed through unchanged along with the joined values and
                    // the customer data.
                    SelectAgentCustomerTransferActivity.startActivity(mContext, businessBuilder.toString(),
                            3, mCustomId, mPhone, mName);
                }
                break;
            }
        }
    }
}
