/*
 * Lists the agent's dispatch-status history page by page on top of BaseListActivityL, which
 * supplies paging and calls getDatas and handleAssistData. Each getDatas cancels the previous
 * request and asks for 20 records at an offset derived from the page index. On the first page the
 * total count is shown in a toast. The back button finishes the screen, and onDestroy cancels any
 * request still pending.
 */
package com.torneza.newlink.ui.agent.dispatch;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torneza.newlink.R;
import com.torneza.newlink.api.AgentApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.agent.model.AgentAuthorityStatusBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

/**
 * 派单状态
 * 历史列表
 */

public class AgentAuthorityHistoryActivity extends BaseListActivityL {
    private LinearLayout mBtnBack;
    private HttpCall<Result<ListVo<AgentAuthorityStatusBean>>> mListCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtnBack = (LinearLayout) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agent_authority_history);
        setTitle(R.string.newhouse_agent_authority_history);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new AgentAuthorityHistoryAdapter(this);
    }

    @Override
    protected void getDatas() {
        // Cancelling the earlier request keeps a stale page from arriving after a newer one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        int limit = 20;
        // The offset is the page index times 20, so a page index of 3 requests records 60 through
        // 79.
        int offset = (getPageIndex()) * limit;
        mListCall = ApiClient.create(AgentApi.class).getAgentAuthorityHistoryList(limit, offset);
        handleCall(mListCall);
    }

    @Override
    public void handleAssistData(List datas, int totalCount) {
        // The total-count toast is shown only for page index 1, so loading more pages does not
        // repeat it.
        if (getPageIndex() == 1) {
            if (!isFinishing()) {
                Toast toast = ToastUtil.getToast(this, getString(R.string.newhouse_agent_authority_history_count, "" + totalCount));
                // getToast may return null, and then nothing is shown.
                if (toast != null) {
                    toast.show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; this override only adds the back button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from reaching a destroyed
        // screen.
        if (mListCall != null) {
            mListCall.cancel();
        }
        super.onDestroy();
    }
}
