/*
 * Shows a ranked list of agent performance. The "s_date", "e_date", "scope" and "dimension" extras
 * go unchanged into one request made in onCreate. On success the response's voList fills the
 * adapter; otherwise a toast shows the response's error, or a generic message when no response
 * came. Rank numbers come from list position, so the order the server returns is the ranking
 * shown. onDestroy cancels the request.
 */
package com.torneza.newlink.operation.ui.performancerank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.AgentPerformanceBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

/**
 * 业绩排行榜: the agents of the period ("s_date", "e_date"), scope and dimension the link gives,
 * ranked, each with position, subscriptions, cooperations and achievement; the agent's own row
 * is marked.
 */
@Route("lianjialink://xinxuan/sales/rankList")
public class PerformanceRankActivity extends BaseActivity {
    private RankAdapter mAdapter;
    /**
     * Kept so onDestroy can cancel the request if the screen closes before the answer arrives.
     */
    private HttpCall<Result<ListVo<AgentPerformanceBean>>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_rank);
        setTitle(R.string.performance_rank_title);
        mAdapter = new RankAdapter();
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        // The extras are passed as the strings they arrived as; no parsing or defaults are applied
        // here.
        mCall = ApiClient.create(Api.class).getAgentPerformanceRankResponse(mIntentData.getString("s_date"),
                mIntentData.getString("e_date"), mIntentData.getString("scope"), mIntentData.getString("dimension"));
        mCall.enqueue(new SimpleCallback<Result<ListVo<AgentPerformanceBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<AgentPerformanceBean>>> call, Result<ListVo<AgentPerformanceBean>> response) {
                if (hasData()) {
                    mAdapter.setDatas(response.data.voList);
                } else {
                    // response can be null on this path, hence the fallback text.
                    ToastUtil.toast(mContext, response == null ? getString(R.string.something_wrong) : response.error);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Items are AgentPerformanceBean, read through IViewAdapter. Rows use the shared
     * item_operation_row layout.
     */
    private class RankAdapter extends BaseListAdapter<AgentPerformanceBean> {
        RankAdapter() {
            super(PerformanceRankActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_operation_row, parent, false);
            }
            // Rank is position + 1, so the first row reads "1 name".
            IViewAdapter item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText((position + 1) + " " + item.getName());
            ((TextView) convertView.findViewById(R.id.tv_value)).setText(String.valueOf(item.getAchievements()));
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getPosition() + " "
                    + item.getSubscribe() + "/" + item.getCooSubscribe());
            // The own-row mark is set on every bind so recycled rows never keep a previous agent's
            // mark.
            convertView.setSelected(item.isSelf());
            return convertView;
        }
    }
}
