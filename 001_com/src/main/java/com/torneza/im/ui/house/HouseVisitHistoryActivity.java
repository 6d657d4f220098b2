/*
 * Shows the paged list of visit records for one house. The screen is launched with the house id
 * under "id", which initIntentData reads. setContentView inflates the layout, wires the back
 * button and logs an analytics event. getDatas works out an offset from the page index with a
 * fixed page size of 20, requests that page and passes the result to setDatas. It takes the total
 * page count from the server's total only when the page has items. The pending request is
 * cancelled in onDestroy.
 */
package com.torneza.im.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.house.adapter.HouseShowAdapter;
import com.torneza.model.bean.HouseShowBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HouseVisitHistoryActivity extends BaseListActivity<HouseShowBean, Result<ListVo<HouseShowBean>>> implements
        View.OnClickListener {

    private LinearLayout btn_back;
    private String houseId;
    private HttpCall<Result<ListVo<HouseShowBean>>> mShowCall;

    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, HouseVisitHistoryActivity.class);
        intent.putExtra("id", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_visit_history);
        // initView runs here, right after the layout is set, because findViewById needs the
        // inflated views; the analytics event is logged each time this method runs.
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "hou_show_load");
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The house id arrives under the extra "id" that startActivity puts in.
        houseId = bundle.getString("id");
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
        }
    }


    @Override
    protected BaseListAdapter<HouseShowBean> getAdapter() {
        return new HouseShowAdapter(this);
    }

    @Override
    protected void getDatas() {
        int limit = 20;
        // Pages hold 20 items, so page index 2, for example, requests offset 40.
        int offset = getPageIndex() * limit;
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mShowCall = service.getHouseShowList(houseId, offset, limit);
        mShowCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseShowBean>>>() {
            @Override
            public void onResponse(Result<ListVo<HouseShowBean>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                List<HouseShowBean> data = new ArrayList<>();
                // Total pages starts at 0, so a failed or empty response reports no further pages;
                // it is replaced by the count derived from the server total only when items came
                // back.
                setTotalPages(0);
                if (dataCorrect) {
                    if (result.data != null) {
                        if (result.data.voList != null && result.data.voList.size() > 0) {
                            setTotalPages(getTotalPages(result.data.total));
                            data.addAll(result.data.voList);
                        }
                    }
                }
                // setDatas is called on every response, with an empty list when nothing usable
                // came back.
                setDatas(data);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mShowCall stays null until getDatas first runs, hence the null check.
        if (null != mShowCall) {
            mShowCall.cancel();
        }
    }
}
