/*
 * Shows one rule block, a title and a numbered list, from a RuleInfo passed in the arguments under
 * "info". Any tap on the root view or on the list pops the back stack and closes the screen. When
 * the info has its flag set, the tap is also logged as an analytics click with the customer id.
 */
package com.torneza.newlink.ui.customer.rule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.ui.shangji.model.TuokeHeadInfo;
import com.cydetec.common.ui.view.fulllist.FullListView;
import com.cydetec.common.utils.base.StringUtil;

public class CustomerRuleFragment extends Fragment implements View.OnClickListener {

    private TuokeHeadInfo.RuleInfo mRuleInfo;
    private CustomerRuleAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // No arguments or no "info" leaves mRuleInfo null. The view then has no title or list
            // text, but tapping still closes it.
            mRuleInfo = (TuokeHeadInfo.RuleInfo) arguments.getSerializable("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_rule, container, false);
        // Both the root and the list get this listener, so a tap anywhere in the panel, even over
        // the list, closes it.
        view.setOnClickListener(this);
        FullListView fullListView = (FullListView) view.findViewById(R.id.lv_content);
        fullListView.setOnClickListener(this);
        if (mRuleInfo != null) {
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            titleView.setText(StringUtil.trim(mRuleInfo.title));

            mAdapter = new CustomerRuleAdapter(getContext());
            fullListView.setAdapter(mAdapter);
            mAdapter.setData(mRuleInfo.list);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The click is logged only when a RuleInfo exists and its flag is set; the pop below runs
        // either way.
        if (mRuleInfo != null && mRuleInfo.isCustomerIdDig) {
            DigStatisticsManager.saveClickEventWithAction("cust/detail", new DigActionParams.Builder().put("customerid", mRuleInfo.customerId).put("linkxinfangapp_click", "10058").build());
        }
        getFragmentManager().popBackStack();
    }
}
