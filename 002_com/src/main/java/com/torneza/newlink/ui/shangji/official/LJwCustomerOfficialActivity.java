/*
 * List screen with the same pattern as HuokeStateOfficialActivity, but it loads the channel
 * recommend feed, uses the activity_officail_ljw layout and opens the profile with its own account
 * key. BaseListActivityL calls the overrides: the layout, an OfficialFeedItemAdapter, and
 * getDatas, which builds one page request and hands it to handleCall.
 */
package com.torneza.newlink.ui.shangji.official;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.api.ShangjiApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.shangji.model.IMFeedItemModel;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

/**
 * 链家我客源公众号
 */

@Route(value = "lianjialink://xinxuan/message/customer/recommend")
public class LJwCustomerOfficialActivity extends BaseListActivityL {

    /**
     * Latest page request, kept so it can be cancelled before a reload or on destroy.
     */
    private HttpCall<Result<ListVo<IMFeedItemModel>>> mListCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_go_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the official account profile using this screen's fixed key.
                BusUtil.askOfficialAccountProfile("NEWH_CUSTOMER_CYDETEC");
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_officail_ljw);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new OfficialFeedItemAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancel the previous request first, so only the newest page call remains held.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // 20 items per page, offset = page index × 20; for example, page index 3 gives offset 60.
        mListCall = ApiClient.create(ShangjiApi.Official.class).getChannelRecomendFeed(20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Cancel before super.onDestroy so the request stops along with the screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }
}
