/*
 * Lists customer opportunities in two tabs, whose labels and screen title come from the
 * presenter's count update. The selected tab sets a status number, tab position plus one, which
 * the adapter and every page request share. Switching tabs updates the adapter and refreshes the
 * list. buildRequest asks the presenter for a page, and the results come back through
 * onResponseSuccess or onResponseFail. Each screen view and each tab switch is also recorded as an
 * analytics event.
 */
package com.torneza.newlink.ui.shangji.cbp;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.ui.shangji.model.CustomerOppResponse;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;

@Route("lianjialink://xinxuan/customer/businessopportunity")
public class MyCustomerActivity extends BaseListActivity<CustomerOppResponse.CustomerOppInfo> implements MyCustomerContract.View, OnTabSelectListener {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTablayout;

    private MyCustomerPresent mPresent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mycustomer);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        DigStatisticsManager.savePvEventWithAction("cust/cbp",
                new DigActionParams.Builder()
                        .put("agent_id", BaseSharedPreferences.getAgentId())
                        .build());

        getRecyclerView().setBackgroundColor(Color.WHITE);
        // The divider is inset 20dp from the left and is 0.6dp thick, converted to pixels for this
        // device.
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .leftDecorationMargin(DensityUtil.dip2px(mContext, 20))
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color))
                .build());

        mTablayout.setOnTabSelectListener(this);

        // The cast relies on getAdapter returning a MyCustomerAdapter.
        MyCustomerAdapter adapter = (MyCustomerAdapter) mAdapter;
        adapter.setStatus(getStatus());

        // The presenter must be attached before it is handed to the adapter and before
        // updateCount, whose answer arrives through onUpdateCount.
        mPresent = new MyCustomerPresent();
        mPresent.onAttach(this);

        adapter.setPresent(mPresent);

        mPresent.updateCount();
    }

    @Override
    protected BaseListPageAdapter<CustomerOppResponse.CustomerOppInfo, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new MyCustomerAdapter();
    }

    private int getStatus() {
        // Tab 0 maps to status 1 and tab 1 maps to status 2.
        return mTablayout.getCurrentTab() + 1;
    }

    @Override
    public void buildRequest() {
        mPresent.getResponse(getStatus(), getPageSize(), getOffset());
    }

    @Override
    public void doRefresh() {
        getListDelegate().refresh();
    }

    @Override
    public void onUpdateCount(String newInFilter, String trackedFilter, String title) {
        setTitle(title);

        // The first update creates both tabs. Later updates only rewrite the two title texts
        // instead of rebuilding the tabs, which assumes both tabs already exist.
        if (mTablayout.getTabCount() == 0) {
            ArrayList<CustomTabEntity> list = new ArrayList<>();
            list.add(new TextTabEntity(newInFilter));
            list.add(new TextTabEntity(trackedFilter));
            mTablayout.setTabData(list);
        } else {
            mTablayout.getTitleView(0).setText(newInFilter);
            mTablayout.getTitleView(1).setText(trackedFilter);
        }
    }

    @Override
    public void onTabSelect(int position) {
        MyCustomerAdapter adapter = (MyCustomerAdapter) mAdapter;
        // The status goes to the adapter before the refresh, so the reloaded rows and buildRequest
        // both use the new tab.
        adapter.setStatus(getStatus());
        getListDelegate().refresh();

        DigStatisticsManager.saveClickEventWithAction("cust/cbp",
                new DigActionParams.Builder()
                        .put("agent_id", BaseSharedPreferences.getAgentId())
                        .put("linkxinfangapp_click", position == 0 ? "10081" :"10082")
                        .build());
    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onResponseSuccess(@NonNull CustomerOppResponse customerOppResponse) {
        // voList fills the page, and more tells the list whether another page can be requested.
        setDatas(customerOppResponse.voList, customerOppResponse.more);
    }


    @Override
    public void onResponseFail(boolean isRefresh) {
        error(isRefresh);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user returns to this screen, so changes made elsewhere show up.
        doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresent.onDetach();
    }
}
