/*
 * Shows the delegation history of one house as a list, with the house id taken from the "info"
 * intent extra. Its overridden hooks give the base list activity a layout, an adapter and the
 * data. getDatas asks the house service for the list and always ends by passing a list to
 * setDatas, empty when the response fails or has no items. The back button closes the screen, and
 * onDestroy cancels any request still pending.
 */
package com.torneza.im.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.house.adapter.HouseDelegationHistoryAdapter;
import com.torneza.im.view.MyTextView;
import com.torneza.model.bean.HouseDelegateHistoryBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 委托历史
 *
 */
public class HouseDelegationHistoryActivity extends BaseListActivity<HouseDelegateHistoryBean, Result<ListVo<HouseDelegateHistoryBean>>> implements View.OnClickListener {

    /**
     * Read from the "info" extra in initIntentData and sent as the only argument of the history
     * request in getDatas.
     */
    private String mHouseId;

    private LinearLayout btn_back;
    private MyTextView tv_title;
    /**
     * Replaced on each getDatas call and kept so onDestroy can cancel the latest request.
     */
    private HttpCall<Result<ListVo<HouseDelegateHistoryBean>>> mDelegationHisCall;

    public static void startActivity(Context context, String houseId) {
        Intent intent = new Intent(context, HouseDelegationHistoryActivity.class);
        // The key "info" must match the one read back in initIntentData.
        intent.putExtra("info", houseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks views up by id, so it runs only after super.onCreate.
        initView();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        mHouseId = bundle.getString("info");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_house_visit_history);
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.house_detail_delegate_history);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseListAdapter<HouseDelegateHistoryBean> getAdapter() {
        return new HouseDelegationHistoryAdapter(this);
    }

    @Override
    protected void getDatas() {
        HouseApi service = ServiceGenerator.createService(HouseApi.class);
        mDelegationHisCall = service.getHouseDelegationHisList(mHouseId);
        mDelegationHisCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDelegateHistoryBean>>>() {
            @Override
            public void onResponse(Result<ListVo<HouseDelegateHistoryBean>> rs, Response<?> response, Throwable throwable) {
                super.onResponse(rs, response, throwable);

                List<HouseDelegateHistoryBean> data = new ArrayList<>();
                // Resetting to zero pages first means that a failed or empty response leaves no
                // page count from an earlier load.
                setTotalPages(0);
                // dataCorrect belongs to the callback adapter and is read only after
                // super.onResponse has handled the response.
                if (dataCorrect) {
                    if (rs.data != null && rs.data.voList != null && rs.data.voList.size() > 0) {
                        // The server's item total is turned into a page count by the inherited
                        // getTotalPages.
                        setTotalPages(getTotalPages(rs.data.total));
                        data.addAll(rs.data.voList);
                    }
                }

                // setDatas is called even on failure, with an empty list in that case.
                setDatas(data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The call is null when getDatas never ran.
        if (mDelegationHisCall != null) {
            mDelegationHisCall.cancel();
        }
    }
}
