/*
 * Shows the agent's points ranking and an honour list, fed by two requests started together in
 * onCreate with no order between them. The rank request sends the "compareId" extra. On success it
 * writes the agent's own description into tv_self, followed on a second line by the competitor's
 * when the response has one. The honour request sends the "type" extra and fills the list. A
 * failed request leaves its view as it was, and onDestroy cancels both calls.
 */
package com.torneza.newlink.operation.ui.integral;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.bean.HonorListBean;
import com.torneza.newlink.operation.model.bean.IntegralRankBean;
import com.torneza.newlink.operation.model.response.HonorListResult;
import com.torneza.newlink.operation.model.response.IntegralRankResult;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

/**
 * 积分排名: the agent's points and ranks (against the agent of the "compareId" extra, if given)
 * and the honour list of the "type" extra, one row per agent with its two statistics.
 */
@Route("lianjialink://xinxuan/agent/integralrank")
public class IntegralRankActivity extends BaseActivity {
    /**
     * Holds the rank summary text: self first, then the competitor on a new line.
     */
    private TextView mTvSelf;
    private HonorAdapter mAdapter;
    /**
     * Both calls are kept only so onDestroy can cancel whichever is still pending.
     */
    private HttpCall<Result<IntegralRankResult>> mRankCall;
    private HttpCall<Result<HonorListResult>> mHonorCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rank);
        setTitle(R.string.integral_rank_title);
        mTvSelf = (TextView) findViewById(R.id.tv_self);
        mAdapter = new HonorAdapter();
        ((ListView) findViewById(R.id.list_view)).setAdapter(mAdapter);
        mRankCall = ApiClient.create(Api.class).getIntegralRankData(mIntentData.getString("compareId"));
        mRankCall.enqueue(new SimpleCallback<Result<IntegralRankResult>>() {
            @Override
            public void onResponse(HttpCall<Result<IntegralRankResult>> call, Result<IntegralRankResult> response) {
                if (hasData()) {
                    // A null competitor adds nothing, so without a comparison only the agent's own
                    // line shows.
                    mTvSelf.setText(describe(response.data.self) + (response.data.competitor == null ? "" : "\n" + describe(response.data.competitor)));
                }
            }
        });
        mHonorCall = ApiClient.create(Api.class).getIntegralHonorList(mIntentData.getString("type"));
        mHonorCall.enqueue(new SimpleCallback<Result<HonorListResult>>() {
            @Override
            public void onResponse(HttpCall<Result<HonorListResult>> call, Result<HonorListResult> response) {
                if (hasData()) {
                    mAdapter.setDatas(response.data.list);
                }
            }
        });
    }

    /** "name org: rank name value, ..." of one agent. */
    private static String describe(IntegralRankBean bean) {
        // A missing bean gives an empty string, so a null self yields an empty first line.
        if (bean == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Example: agent name N, org O and ranks (city, 3), (team, 1) give "N O: city 3 team 1".
        // Without agentInfo the text starts directly with the ranks.
        if (bean.agentInfo != null) {
            sb.append(bean.agentInfo.name).append(' ').append(bean.agentInfo.orgName).append(':');
        }
        if (bean.rank != null) {
            // Each rank adds " name value" with its own leading space, which also separates the
            // colon from the first rank.
            for (IntegralRankBean.RankBean rank : bean.rank) {
                sb.append(' ').append(rank.name).append(' ').append(rank.value);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // Both calls are cancelled independently, since either may still be pending when the
        // screen closes.
        if (mRankCall != null) {
            mRankCall.cancel();
        }
        if (mHonorCall != null) {
            mHonorCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Items are HonorListBean, read through IHonorItemView. Each row shows rank and name, then the
     * two statistics as name and value pairs, then the organisation.
     */
    private class HonorAdapter extends BaseListAdapter<HonorListBean> {
        HonorAdapter() {
            super(IntegralRankActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_operation_row, parent, false);
            }
            IHonorItemView item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getRank() + " " + item.getName());
            ((TextView) convertView.findViewById(R.id.tv_value)).setText(item.getLJBean().name + " " + item.getLJBean().value
                    + " " + item.getAllBean().name + " " + item.getAllBean().value);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getOrgName());
            // Marks the agent's own row through the selected state. It is set on every bind, so a
            // recycled row does not keep the mark of the agent it showed before.
            convertView.setSelected(item.isSelf());
            return convertView;
        }
    }
}
