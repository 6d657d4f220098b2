/*
 * Shows the weekly reports for one house. getLinkCall builds the request from the house id that
 * startActivity put into the intent, and fillView renders the returned WeeklyReportVo. fillView
 * wires the title bar's help link when one is present and fills the list, or shows a "no report"
 * message. Tapping a report opens its URL in a web view and marks it read in memory, removing its
 * red dot. Reading the top report also posts LatestWeeklyReportReadEvent.
 */
package com.torneza.ui.app.house;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.analytics.AnalyticsAgent;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.WeeklyReportItem;
import com.torneza.model.bean.WeeklyReportVo;
import com.torneza.model.event.LatestWeeklyReportReadEvent;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseDataAdapter;
import com.torneza.ui.adapter.ResourceListAdapter;
import com.torneza.ui.app.web.CommonWebviewActivity;
import com.torneza.ui.base.link.BaseLinkActivity;
import com.torneza.ui.view.titlebar.LinkTitleBar;

import de.greenrobot.event.EventBus;

public class WeeklyReportActivity extends BaseLinkActivity<WeeklyReportVo> implements AdapterView.OnItemClickListener {

    /**
     * The intent extra key shared by startActivity and getLinkCall.
     */
    private static final String KEY_HOUSE_ID = "houseId";
    @Bind(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @Bind(R.id.list)
    ListView mListView;

    private BaseDataAdapter<WeeklyReportItem> mAdapter;

    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, WeeklyReportActivity.class);
        intent.putExtra(KEY_HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weekly_report;
    }

    @Override
    protected LinkCall<Result<WeeklyReportVo>> getLinkCall() {
        // If the activity was started without this extra, houseId is null here.
        String houseId = getIntent().getStringExtra(KEY_HOUSE_ID);
        return ServiceGenerator.createService(HouseApi.class).getWeeklyReportList(houseId);
    }

    @Override
    protected void initView(View mView) {
        mAdapter = new WeeklyItemAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void fillView(final WeeklyReportVo data) {
        // The right-button listener is set only when helpUrl is non-empty; otherwise the title bar
        // keeps whatever right-click behaviour it already had.
        if (!TextUtils.isEmpty(data.helpUrl)) mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onEvent("house_detail_weekly_tips_load");
                CommonWebviewActivity.startActivity(WeeklyReportActivity.this, data.helpUrl, getString(R.string.sale_weekly_report));
            }
        });
        // A null or empty list clears the adapter and shows the empty message through the base
        // class's mProgressLayout.
        if (data.list == null || data.list.size() == 0) {
            mAdapter.setDatas(null);
            mProgressLayout.showNone(getString(R.string.no_weekly_report));
        } else {
            AnalyticsAgent.onEvent("house_detail_weekly_load");
            mAdapter.setDatas(data.list);
            mAdapter.notifyDataSetChanged();
        }
    }

    class WeeklyItemAdapter extends ResourceListAdapter<WeeklyReportItem> {

        public WeeklyItemAdapter(Context context) {
            super(context, R.layout.weekly_item_layout);
        }

        @Override
        public void bindView(View convertView, int position, WeeklyReportItem item) {
            // A recycled row already carries its holder. On first use the tag is null, so a holder
            // is created and stored.
            ViewHolder vh = (ViewHolder) convertView.getTag();
            if (convertView.getTag() == null) {
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh.mTextView.setText(item.title);
            // Both branches set the drawable explicitly, because a recycled row may still carry
            // the red dot from an earlier unread item.
            if (!item.isRead) vh.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_point, 0);
            else vh.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        private class ViewHolder {
            private TextView mTextView;

            ViewHolder(View view) {
                // The report title is shown in the view with id time.
                mTextView = (TextView) view.findViewById(R.id.time);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so position indexes the adapter data directly.
        WeeklyReportItem item = mAdapter.getItem(position);
        String url = item.url;
        if (!TextUtils.isEmpty(url)) {
            CommonWebviewActivity.startActivity(this, url, getString(R.string.sale_weekly_report));
        }

        // The holder stored by bindView gives direct access to the tapped row's text, so its dot
        // can be removed without rebinding the list.
        TextView textView = ((WeeklyItemAdapter.ViewHolder) view.getTag()).mTextView;
        if (!item.isRead) {
            // Only the in-memory item is marked read. The event goes out only for position 0, the
            // top report, and only the first time it is tapped while unread.
            item.isRead = true;
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (position == 0) EventBus.getDefault().post(new LatestWeeklyReportReadEvent());
        }
    }
}
