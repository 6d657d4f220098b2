/*
 * Shows a paged list of the user's followed residential blocks, fetched from HouseApi in pages of
 * 20. The base list activity drives paging by calling getDatas, which cancels any pending request,
 * stores the new call in mCall and hands it to handleCall. onListResponse closes the start-up
 * timing begun in onCreate. Tapping a row opens the detail screen unless the item's status is 0,
 * and onDestroy cancels any request still in flight.
 */
package com.torneza.newlink.ui.house.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.list.NewHousesListAdapter;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route("lianjialink://xinxuan/resblock/followed")
public class MyFollowedResblockActivity extends BaseListActivityL<NewhousesItem> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with logEndTime in onListResponse, so the measured span runs from creation until
        // a list response arrives.
        BootTimeUtil.logStartTime(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        setTitle(R.string.my_followed_resblock_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    @Override
    protected void onListResponse(Result<ListVo<NewhousesItem>> result) {
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        DigStatisticsManager.savePvEvent("my/myfollow");
        int pageCount = 20;
        int beginPage = getPageIndex();
        // The offset counts items, not pages: page index 2 gives 2 * 20 = 40, so the server skips
        // the first forty items.
        int offset = beginPage * pageCount;

        // Only one page request is kept at a time, so cancelling the previous call stops an older
        // response from landing after a newer one.
        if (mCall != null) {
            mCall.cancel();
        }

        mCall = ApiClient.create(HouseApi.class).getFollowedResblockResponse(pageCount, offset);
        handleCall(mCall);
    }

    private HttpCall<Result<ListVo<NewhousesItem>>> mCall;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRealItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        NewhousesItem item = mAdapter.getItem(position);
        // Items with status 0 only show a toast; any other status opens the detail screen by
        // project id.
        if (item.status == 0) {
            ToastUtil.toast(this, R.string.toast_house_offline);
        } else {
            HouseDetailActivity.startActivity(this, item.projectId);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from reaching an activity that is being destroyed.
        if (mCall != null) {
            mCall.cancel();
        }

        super.onDestroy();
    }
}
