/*
 * Shows a list of weekly reports for one house. The house id travels in the intent under
 * KEY_HOUSE_ID, and getLinkCall uses it to build the HTTP request that the base class runs. The
 * result reaches fillView, which fills the adapter from initView or shows a "none" message.
 * Tapping a report opens its page in a web view, marks it read and removes its red dot. Reading
 * the first row also posts a LatestWeeklyReportReadEvent.
 */
package com.torneza.im.ui.house;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.model.bean.WeeklyReportItem;
import com.torneza.model.bean.WeeklyReportVo;
import com.torneza.model.event.LatestWeeklyReportReadEvent;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import org.greenrobot.eventbus.EventBus;

public class WeeklyReportActivity extends BaseLinkActivity<WeeklyReportVo> implements AdapterView.OnItemClickListener {

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;

    @BindView(R.id.list)
    ListView mListView;

    /**
     * Written by startActivity and read back in getLinkCall.
     */
    private static final String KEY_HOUSE_ID = "houseId";

    private BaseDataAdapter<WeeklyReportItem> mAdapter;

    public static void startActivity(Context context, String houseId) {
        Intent starter = new Intent(context, WeeklyReportActivity.class);
        starter.putExtra(KEY_HOUSE_ID, houseId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weekly_report;
    }

    @Override
    protected HttpCall<Result<WeeklyReportVo>> getLinkCall() {
        // This is null if the activity was started without the extra; the value is passed to the
        // request unchanged.
        String houseId = getIntent().getStringExtra(KEY_HOUSE_ID);
        return ServiceGenerator.createService(HouseApi.class).getWeeklyReportList(houseId);
    }

    @Override
    protected void initView(View view) {
        // The adapter must be set here because fillView and onItemClick use it.
        mAdapter = new WeeklyItemAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void fillView(final WeeklyReportVo data) {
        // The title bar's right action opens the help page only when the result carries a help
        // URL; otherwise no listener is set.
        if (!TextUtils.isEmpty(data.helpUrl)) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEventsBridge.onViewClick(v);
                    AnalyticsAgent.onEvent("house_detail_weekly_tips_load");
                    CommonWebviewActivity.startActivity(WeeklyReportActivity.this, data.helpUrl, getString(R.string.sale_weekly_report));
                }
            });
        }
        // A null or empty list clears the adapter and shows the no-report message through the base
        // class's progress layout.
        if (data.list == null || data.list.size() == 0) {
            mAdapter.setDatas(null);
            mProgressLayout.showNone(getString(R.string.no_weekly_report));
        } else {
            AnalyticsAgent.onEvent("house_detail_weekly_load");
            mAdapter.setDatas(data.list);
            // Called explicitly after setDatas to redraw the rows.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // getItem returns a plain object here, so it is cast to the report type.
        WeeklyReportItem reportItem = (WeeklyReportItem) mAdapter.getItem(position);
        String url = reportItem.url;
        // A report with no URL opens nothing, but it is still marked read below.
        if (!TextUtils.isEmpty(url)) {
            CommonWebviewActivity.startActivity(this, url, getString(R.string.sale_weekly_report));
        }
        // The holder comes from the view's tag, which bindView always sets before a row is shown.
        TextView textView = ((WeeklyItemAdapter.ViewHolder) view.getTag()).mTextView;
        // Only the first tap on an unread item does anything. isRead is stored on the item, so a
        // row rebound after scrolling stays without its dot.
        if (!reportItem.isRead) {
            reportItem.isRead = true;
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The event is posted only for the first row, and only once, because the isRead check
            // above runs first.
            if (position == 0) {
                EventBus.getDefault().post(new LatestWeeklyReportReadEvent());
            }
        }
    }

    class WeeklyItemAdapter extends ResourceListAdapter<WeeklyReportItem> {

        public WeeklyItemAdapter(Context context) {
            super(context, R.layout.weekly_item_layout);
        }

        @Override
        public void bindView(View convertView, int position, WeeklyReportItem item) {
            // A recycled view already carries its holder; a new view has no tag, so a holder is
            // created and attached.
            ViewHolder vh = (ViewHolder) convertView.getTag();
            if (convertView.getTag() == null) {
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            vh.mTextView.setText(item.title);
            // Unread items show a red point on the right of the text; read items have it removed,
            // so a recycled row never keeps an old dot.
            if (!item.isRead) {
                vh.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_point, 0);
            } else {
                vh.mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        private class ViewHolder {
            private TextView mTextView;

            ViewHolder(View view) {
                // The view with id time holds the report title.
                mTextView = (TextView) view.findViewById(R.id.time);
            }
        }
    }
}
