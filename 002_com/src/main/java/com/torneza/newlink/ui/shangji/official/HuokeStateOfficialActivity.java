/*
 * Screen that lists the agent status feed from the Official API one page at a time, built on
 * BaseListActivityL. It plugs in through three overrides: setContentView supplies the layout,
 * getAdapter supplies an OfficialFeedItemAdapter, and getDatas builds the request for the current
 * page and passes it to handleCall. mListCall holds the latest request so it can be cancelled on
 * reload or destroy.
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

@Route(value = "lianjialink://xinxuan/message/agent/dynamic")
public class HuokeStateOfficialActivity extends BaseListActivityL {
    /**
     * The most recent feed request, or null before the first load.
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
                // Asks for the official account profile using this screen's fixed account key.
                BusUtil.askOfficialAccountProfile("NEWH_AGENT_STATUS");
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_officail_huoke);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new OfficialFeedItemAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancel any earlier call before replacing it, so the field never drops a call that is
        // still running.
        if (mListCall != null) {
            mListCall.cancel();
        }
        // Page size 20 and offset = page index × 20; for example, page index 2 requests offset 40,
        // which covers items 40 to 59.
        mListCall = ApiClient.create(ShangjiApi.Official.class).getAgentStatusFeed(20, getPageIndex() * 20);
        handleCall(mListCall);
    }

    @Override
    protected void onDestroy() {
        // Cancel the pending request before teardown so it is not left running for a destroyed
        // screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();

    }
}
