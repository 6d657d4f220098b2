/*
 * Lists a customer's interest areas page by page, relying on BaseLinkListActivity for paging, the
 * list view and the progress layout. The customer id from the intent drives both the CustomerApi
 * request in getLinkCall and the adapter built in createAdapter. The title bar's right button
 * opens InterestAreasAddActivity with REQUEST_REFRESH, and a RESULT_OK reply reloads the list
 * through onRefresh. fillView shows an empty state when a page has no items and writes the
 * reported total into the title.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.InterestAreasAdapter;
import com.torneza.im.ui.customer.model.bean.ResblockItem;
import com.torneza.im.util.UIUtils;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class InterestAreasActivity extends BaseLinkListActivity<ResblockItem> {

    /**
     * Request code 2046 (1023 * 2), used both to launch the add screen and to recognise its reply.
     */
    public static final int REQUEST_REFRESH = 1023 * 2;
    private LinkTitleBar mTitleBar;
    private String       mCustomerId;
    private CustomerApi  mService;

    public static void startActivity(Context context, String customerId) {
        Intent intent = new Intent(context, InterestAreasActivity.class);
        intent.putExtra("id", customerId);
        context.startActivity(intent);
    }

    private void initIntentData(Intent intent) {
        if (intent != null) {
            mCustomerId = intent.getStringExtra("id");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The customer id and service are set before super.onCreate because getLinkCall and
        // createAdapter read them, so they are ready if the base class calls those during its own
        // onCreate.
        initIntentData(getIntent());
        mService = ServiceGenerator.createService(CustomerApi.class);

        super.onCreate(savedInstanceState);

        mTitleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                InterestAreasAddActivity.startActivityForResult(InterestAreasActivity.this, mCustomerId, REQUEST_REFRESH);
            }
        });

        mListView.addHeaderView(getLayoutInflater().inflate(R.layout.view_interest_areas_list_head, null));
        // The divider height is the negated material_07dp dimension rather than a positive gap.
        mListView.setDividerHeight((int) -getResources().getDimension(R.dimen.material_07dp));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_interest_areas;
    }

    @Override protected void fillView(ListVo<ResblockItem> data) {
        super.fillView(data);
        // A null or empty voList switches the progress layout to its empty state; the title is
        // still updated with the total.
        if (data.voList == null || data.voList.size() == 0) {
            mProgressLayout.showNone();
        }

        LinkTitleBar titleBar = (LinkTitleBar) findViewById(R.id.title_bar);
        // Shows the server total beside the label, e.g. a total of 12 gives the label followed by
        // " (12)".
        titleBar.setTitleText(UIUtils.getString(R.string.interest_areas) + " (" + data.total + ")");
    }

    /**
     * pn and pageSize come from the base list's paging and are passed unchanged with the customer
     * id.
     */
    @Override protected HttpCall<Result<ListVo<ResblockItem>>> getLinkCall(int pn, int pageSize) {
        return mService.getInterestAreasList(mCustomerId, pn, pageSize);
    }

    @Override protected BaseDataAdapter<ResblockItem> createAdapter() {
        InterestAreasAdapter adapter = new InterestAreasAdapter(this, R.layout.view_interest_areas_list_item, mCustomerId);
        adapter.setFirstItemBg(true);
        return adapter;
    }

    /**
     * Row taps do nothing on this screen.
     */
    @Override protected void onItemClick(View view, int position, ResblockItem data) {
    }
}
