/*
 * Shows a paged list of recommended house projects for one list type and opens a project's detail
 * page on tap. initIntentData fills the shared request from the extras: the type plus coordinates,
 * month and project id, or an analytics tag. onCreate sets the title from the type. Each page load
 * restarts loader 0 with the page index, and the loader sets limit and offset on the request and
 * fetches on a background thread. loadFinished turns the response into the page count and the item
 * list for the base list.
 */
package com.torneza.newhouse.ui.app;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewhousesItem;
import com.torneza.newhouse.model.request.NewHousesRequest;
import com.torneza.newhouse.model.response.NewHousesListResponse;
import com.torneza.newhouse.ui.adapter.NewHousesListAdapter;
import com.torneza.newhouse.ui.app.houses.NewHouseDetailActivity;
import com.torneza.newhouse.ui.app.newreport.ReportHistoryListActivity;
import com.torneza.newhouse.ui.base.BaseListActivity;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示 某一楼盘月份的推荐房源 列表 Activity Item
 */
public class NewHousesListActivity extends BaseListActivity<NewhousesItem, NewHousesListResponse> implements View.OnClickListener {

    /**
     * One request object holds the filter fields set in initIntentData and the paging fields set
     * in onCreateLoader; the background load reads it.
     */
    private NewHousesRequest request = new NewHousesRequest();
    /**
     * Analytics source tag sent with item clicks; it stays null for type 2 and any type not
     * handled below.
     */
    private String UMENG_TAG;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyTextView tv_titile_name = (MyTextView) findViewByIdExt(R.id.tv_titile_name);

        findViewById(R.id.btn_back).setOnClickListener(this);

        // Only types 1 to 3 get a title; apart from type 1 with a project id, the string array is
        // indexed by the type, e.g. type 3 reads entry 3, so the array needs at least four
        // entries.
        if (request.type>0 && request.type < 4) {
            if (request.type == 1 && request.projectId != null){
                tv_titile_name.setText(UIUtil.getString(this,R.string.str_same_month_open));
            }else{
                tv_titile_name.setText(UIUtil.getStringArray(this,R.array.newhouse_house_list_type)[request.type]);
            }
        }
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);

        if (savedInstanceState != null) {
            request.type = savedInstanceState.getInt("type");
            if (request.type == 2) {//2:附近
                request.latitude = savedInstanceState.getDouble("latitude");
                // The key is read as "longtitude", so the caller must put it under that exact
                // spelling.
                request.longitude = savedInstanceState.getDouble("longtitude");
            }else if (request.type == 1){ //同月开盘楼盘
                long ttt = savedInstanceState.getLong("yearMonth");
                // The extra is in seconds, so it is multiplied by 1000 to milliseconds before
                // being formatted as year and month, e.g. "yyyy-MM".
                request.yearMonth = DateUtil.getSafeSimpleDateFormat("yyyy-MM").format(new Date(ttt * 1000));
                request.projectId = savedInstanceState.getString("id");
                UMENG_TAG = "houselist_from_month_open";
            } else if(request.type == 4){
                UMENG_TAG = "houselist_from_main_recommend";
            } else if (request.type == 3){
                UMENG_TAG = "houselist_from_month_new";
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_common_list);
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    @Override
    protected void getDatas() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", getPageIndex());
        // restartLoader drops any earlier loader with id 0, so each call fetches the requested
        // page afresh.
        getSupportLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    protected void loadFinished(int id, NewHousesListResponse result) {
        // The helper's no-data view replaces the default only when it returns one.
        View noDataView = NewHouseHttpMsgNoticeUtils.initListNoDataView(this, result);
        if (noDataView != null) {
            defultNoDataView = noDataView;
        }
        // The page count starts at 0, so a null or empty response stops further paging.
        setTotalPages(0);
        List<NewhousesItem> data = new ArrayList<>();
        if (result != null && result.data != null && ((ListVo)result.data).voList != null){
            // The total-count toast shows only on the first page and only when the total is
            // nonzero.
            if (getPageIndex() == 0 && ((ListVo)result.data).total != 0){
                ToastUtil.toast(StringUtil.getFromHtmlString(getString(R.string.newhouse_house_notice), ((ListVo)result.data).total).toString());
            }
            setTotalPages(getTotalPages(((ListVo)result.data).total));
            data.addAll(((ListVo)result.data).voList);
        }
        // setDatas is called even with an empty list, so a failed load still reaches the base
        // list.
        setDatas(data);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()){
            case  R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public Loader<NewHousesListResponse> onCreateLoader(int id, Bundle args) {
        // Pages are 20 items; the offset is the page index times 20, e.g. page 2 starts at offset
        // 40, and a missing index counts as page 0.
        request.limit = 20;
        request.offset = args.getInt("pageIndex", 0) * 20;
        return new BaseAsyncTaskLoader<NewHousesListResponse>(this){
            @Override
            public NewHousesListResponse loadInBackground() {
                NewHousesListResponse responseData;
                try {
                    // Any exception is logged and turned into null, which loadFinished treats as
                    // an empty page.
                    responseData = new NewHouseLinkApi().getNewHousesList(request);
                } catch (Exception e) {
                    LogUtil.d(ReportHistoryListActivity.class.getSimpleName(), e.toString());
                    responseData = null;
                }
                return responseData;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        Map<String,String> map=new HashMap<>();
        map.put("houselist_from",UMENG_TAG);
        // The clicked item's projectId is both logged and passed as "id" to the detail screen.
        map.put("houselist_item_projectId",mAdapter.getItem(position).projectId);
        AnalyticsAgent.onEvent("houselist_click",map);
        bundle.putString("id",mAdapter.getItem(position).projectId);
        IntentUtils.goToActivity(this, NewHouseDetailActivity.class,bundle);
    }
}
