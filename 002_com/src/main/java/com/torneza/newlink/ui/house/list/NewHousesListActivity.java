/*
 * Shows a paged list of new-home projects chosen by a type passed in the launch extras.
 * initIntentData copies the type into a HouseRequest. It adds coordinates for NEARBY, and a month
 * and project id for MONTH. onCreate then picks a title from that request, so it depends on
 * initIntentData having run first. getDatas sends the request with a page offset and hands the
 * call to handleCall from the base list class. An EventBus subscription, opened in onCreate and
 * closed in onDestroy, lets other screens hide the VR guide in the adapter.
 */
package com.torneza.newlink.ui.house.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.BootTimeUtil;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;
import com.torneza.newlink.ui.house.model.NewhousesItem;
import com.torneza.newlink.ui.house.model.event.CloseVrMarkEvent;
import com.torneza.newlink.ui.house.model.request.HouseRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新房推荐列表
 */
@Route("lianjialink://xinxuan/houselist")
public class NewHousesListActivity extends BaseListActivityL<NewhousesItem> {


    public static final String LATITUDE = "latitude"; // 纬度
    public static final String LONGTITUDE = "longtitude"; // 经度
    public static final String YEARMONTH = "yearMonth";
    private HttpCall<Result<ListVo<NewhousesItem>>> listCall;

    /**
     * Values carried by the "type" extra. The title fallback in onCreate covers only 1 to 3, so
     * RECOMMENDED without a title extra gets an empty title.
     */
    public interface HOUSES_TYPE {
        int MONTH = 1; // 同月开盘
        int NEARBY = 2; // 当前位置附近
        int NEWON = 3; // 在售
        int RECOMMENDED = 4; // 客户推荐
    }

    private HouseRequest request = new HouseRequest();
    private String uiCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // 监控启动页速度
        BootTimeUtil.logStartTime(this);
        // 打log
        DigStatisticsManager.savePvEvent(uiCode);
        findViewById(R.id.btn_back).setOnClickListener(this);
        String title = mIntentData.getString("title");
        // A title extra wins; otherwise only types 1 to 3 get one. MONTH with a project id uses
        // the same-month string. Any other case in range indexes the type array by the type
        // itself: type 2 reads element 2, and MONTH without an id reads element 1.
        if (TextUtils.isEmpty(title) && request.type > 0 && request.type < 4) {
            if (request.type == HOUSES_TYPE.MONTH && request.projectId != null) {
                title = UIUtil.getString(this, R.string.str_same_month_open);
            } else {
                title = UIUtil.getStringArray(mContext, R.array.newhouse_house_list_type)[request.type];
            }
        }
        setTitle(title);
    }

    @Override
    protected void initIntentData(Bundle data) {
        super.initIntentData(data);
        if (data != null) {
            // Read as Object and parsed from its string form, so the type works whether the extra
            // was put as an int or a string. A missing extra leaves the request's default type.
            Object type = data.get("type");
            if (type != null) {
                request.type = SafeParseUtil.parseInt(type.toString());
            }
            uiCode = data.getString("ui_code");
            if (request.type == HOUSES_TYPE.NEARBY) {
                request.latitude = data.getDouble(LATITUDE);
                request.longitude = data.getDouble(LONGTITUDE);
            } else if (request.type == HOUSES_TYPE.MONTH) {
                // The extra is seconds since the epoch and defaults to now. It is multiplied by
                // 1000 for Date and formatted as year-month, so only the month of that instant
                // reaches the request.
                long date = data.getLong(YEARMONTH, System.currentTimeMillis() / 1000L);
                request.yearMonth = DateUtil.getSafeSimpleDateFormat("yyyy-MM").format(new Date(date * 1000L));
                request.projectId = data.getString("id");
            }

        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.simple_common_list);
    }

    @Override
    protected BaseListAdapter<NewhousesItem> getAdapter() {
        return new NewHousesListAdapter(this);
    }

    /**
     * Runs on the main thread because the adapter changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVrMark(CloseVrMarkEvent closeVrMarkEvent) {
        if (mAdapter != null) {
            // 关闭列表中的VR引导提示
            ((NewHousesListAdapter) mAdapter).closeVrMark();
        }
    }

    @Override
    public void handleAssistData(List<NewhousesItem> listItems, int totalCount) {
        // The total-count toast appears only for the first page, and only when the reported total
        // is non-zero.
        if (getPageIndex() == 0 && totalCount != 0) {
            ToastUtil.toast(mContext, StringUtil.getFromHtmlString(getString(R.string.newhouse_house_notice), totalCount).toString());
        }
    }

    @Override
    protected void onListResponse(Result<ListVo<NewhousesItem>> response) {
        // 启动页速度
        BootTimeUtil.logEndTime(this);
    }

    @Override
    protected void getDatas() {
        // Fixed page size of 20 with a matching offset: page index 2 asks for items 40 to 59.
        request.limit = 20;
        request.offset = getPageIndex() * 20;
        // Cancelling the earlier page request stops a slow older response from landing after the
        // new one.
        if (listCall != null) {
            listCall.cancel();
        }
        listCall = ApiClient.create(HouseApi.class).getNewHousesList(RequestMapGenerateUtil.getBodyParams(request));
        handleCall(listCall);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item's projectId is what the detail screen receives.
        HouseDetailActivity.startActivity(this, mAdapter.getItem(position).projectId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate and cancels any unfinished page request.
        EventBus.getDefault().unregister(this);
        if (listCall != null) {
            listCall.cancel();
        }
    }
}
