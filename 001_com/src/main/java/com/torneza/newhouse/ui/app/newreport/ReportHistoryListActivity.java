/*
 * Shows a paged list of report history entries fetched over the network, and reloads it each time
 * the screen comes back from a pause. The base list class asks for data through getDatas, which
 * restarts loader 0 with the current page index. onCreateLoader turns that index into an offset
 * and fetches one page of 20 on a background thread. loadFinished then feeds the rows and the page
 * count back into the list. The needRefresh flag is set in onPause and read in onResume, so the
 * first resume after creation does not trigger a reload.
 */
package com.torneza.newhouse.ui.app.newreport;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.io.net.NewHouseUriUtils;
import com.torneza.newhouse.model.bean.ReportHistoryItem;
import com.torneza.newhouse.model.response.ReportHistoryListResponse;
import com.torneza.newhouse.ui.adapter.ReportHistoryListAdapter;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;

public class ReportHistoryListActivity extends BaseListActivity<ReportHistoryItem, ReportHistoryListResponse> implements View.OnClickListener {

    /**
     * Stays false until the first pause, so only a resume that follows a pause reloads the list.
     */
    private boolean needRefresh;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyTextView)findViewByIdExt(R.id.tv_titile_name)).setText(R.string.report_history_title);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_newhouse_common_list);
    }

    @Override
    protected BaseListAdapter<ReportHistoryItem> getAdapter() {
        return new ReportHistoryListAdapter(this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader replaces any loader already running under id 0, so each request runs with
        // the page index in the new bundle rather than a stale one.
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int action, ReportHistoryListResponse result) {
        // A non-null view from the helper replaces the empty-state view; a null one leaves the
        // earlier view in place.
        View view = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, result);
        if (view != null) {
            defultNoDataView = view;
        }

        // Total pages is reset to 0 first, so a failed or empty response leaves no page count from
        // an earlier load.
        setTotalPages(0);
        if (result != null && result.data != null && ((ListVo) result.data).voList != null) {
            setTotalPages(getTotalPages(((ListVo) result.data).total));
            setDatas(((ListVo) result.data).voList);
        } else {
            // An empty list is still passed on failure, so the list is updated rather than left
            // holding old rows.
            setDatas(new ArrayList<ReportHistoryItem>());
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Loader<ReportHistoryListResponse> onCreateLoader(int i, Bundle bundle) {
        int pageIndex = bundle.getInt("pageIndex", 0);

        // The page index becomes a start offset at 20 items per page, so page 2 starts at offset
        // 40; the same 20 is sent as the page size below.
        final int offset = pageIndex * 20;

        return new BaseAsyncTaskLoader<ReportHistoryListResponse>(this) {
            @Override
            public ReportHistoryListResponse loadInBackground() {
                ReportHistoryListResponse result = null;
                try {
                    NewHouseLinkApi newHouseLinkApi = new NewHouseLinkApi();
                    result = newHouseLinkApi.getReportHistoryList(
                            NewHouseUriUtils.getReportHistoryUri(offset, 20));
                } catch (Exception e) {
                    // Any exception is only logged and leaves the result null, which loadFinished
                    // treats as an empty list.
                    LogUtil.d(ReportHistoryListActivity.class.getSimpleName(), e.toString());
                }
                return result;
            }
        };
    }
}
