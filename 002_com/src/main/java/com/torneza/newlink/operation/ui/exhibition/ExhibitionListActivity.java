/*
 * Lists the agent's exhibition projects of one type. onCreate sets up the list and reads the
 * starting type from the intent's "type" extra, then load() requests the first page for mType. The
 * first successful response also builds the tabs from its summary, and only then is the tab
 * listener attached. Each tab selection swaps mType and calls load() again, which cancels any
 * request still pending. Tapping a row that is not clickable shows that row's toast, and onDestroy
 * cancels the last request.
 */
package com.torneza.newlink.operation.ui.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.operation.R;
import com.torneza.newlink.operation.global.api.Api;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 展示列表: the agent's exhibition projects of one type (a tab per type of the summary, with its
 * count), each with its state and tags; a project that can't be opened says why.
 */
@Route("lianjialink://xinxuan/agent/exhibitionList")
public class ExhibitionListActivity extends BaseActivity implements OnTabSelectListener {
    /**
     * load() always asks for the first page (start 0) with this size, so each type shows one page
     * of projects.
     */
    private static final int PAGE_SIZE = 20;

    private CommonTabLayout mTabLayout;
    private TextView mTvStatus;
    private ExhibitionAdapter mAdapter;
    /**
     * Latest successful response. It stays null until the first one arrives, which is how
     * onResponse tells the first load, the one that builds the tabs, from later loads.
     */
    private ExhibitionResult mResult;
    /**
     * Type sent to the server. It starts as the intent extra, then becomes the type of the summary
     * entry whose tab was selected.
     */
    private String mType;
    /**
     * Most recent request, kept so that load() and onDestroy can cancel it.
     */
    private HttpCall<Result<ExhibitionResult>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_list);
        setTitle(R.string.exhibition_title);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        ListView listView = (ListView) findViewById(R.id.list_view);
        mAdapter = new ExhibitionAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row whose clickable is not 1 reacts here, and only when its toast text is
                // non-empty. A row with clickable 1 does nothing in this listener.
                ExhibitionResult.ExhibitionBean bean = mAdapter.getItem(position);
                if (bean.clickable != 1 && !TextUtils.isEmpty(bean.toast)) {
                    ToastUtil.toast(mContext, bean.toast);
                }
            }
        });
        mType = mIntentData.getString("type");
        load();
    }

    private void load() {
        // Cancelling the earlier request stops a slow answer for a previous tab from replacing the
        // list of the tab now selected.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = ApiClient.create(Api.class).getExhibitionList(mType, 0, PAGE_SIZE);
        mCall.enqueue(new SimpleCallback<Result<ExhibitionResult>>() {
            @Override
            public void onResponse(HttpCall<Result<ExhibitionResult>> call, Result<ExhibitionResult> response) {
                // When hasData() is false, the response's error is shown, or a generic message
                // when there is no response at all. The list, tabs and mResult then keep their
                // earlier values.
                if (!hasData()) {
                    ToastUtil.toast(mContext, response == null ? getString(R.string.something_wrong) : response.error);
                    return;
                }
                boolean first = mResult == null;
                mResult = response.data;
                // The status line changes only when the response carries a status; otherwise it
                // keeps its previous text.
                if (mResult.exhibition_status != null) {
                    mTvStatus.setText(mResult.exhibition_status.status_text);
                }
                // Tabs are built only from the first successful response, and only if its summary
                // is non-empty. Later loads leave them as they are. The listener is attached after
                // the tabs exist, so onTabSelect runs only once mResult holds a summary.
                if (first && mResult.summary != null && !mResult.summary.isEmpty()) {
                    // The summary entries are themselves tab entities, copied into a list of the
                    // type setTabData takes.
                    mTabLayout.setTabData(new ArrayList<CustomTabEntity>(mResult.summary));
                    mTabLayout.setOnTabSelectListener(ExhibitionListActivity.this);
                }
                mAdapter.setDatas(mResult.list);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // The tab index is used directly as an index into the summary to get the type to reload.
        mType = mResult.summary.get(position).type;
        load();
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback does not run against a destroyed screen.
        if (mCall != null) {
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Rows use item_operation_row: the project name, its status text, and its tags joined on one
     * line.
     */
    private class ExhibitionAdapter extends BaseListAdapter<ExhibitionResult.ExhibitionBean> {
        ExhibitionAdapter() {
            super(ExhibitionListActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the list passes one; only new rows are inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_operation_row, parent, false);
            }
            ExhibitionResult.ExhibitionBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.resblock_name);
            ((TextView) convertView.findViewById(R.id.tv_value)).setText(bean.status_text);
            StringBuilder tags = new StringBuilder();
            if (bean.tags != null) {
                for (ExhibitionResult.TagsBean tag : bean.tags) {
                    // A space goes before every tag except the first, so tags A, B, C read "A B
                    // C". A null or empty tag list leaves the line empty, which also clears text
                    // left over from a recycled row.
                    tags.append(tags.length() == 0 ? "" : " ").append(tag.text);
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(tags);
            return convertView;
        }
    }
}
