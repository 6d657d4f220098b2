/*
 * Shows a customer's remarks as a paged list and lets the user open the screen for writing a new
 * remark. The caller passes the customer ID, an attention flag and the customer details through
 * startActivityForResult. initIntentData reads them back, and getAdapter hands the details to the
 * list adapter. getDatas asks CustomerApi for one page of 20 remarks and gives the rows to the
 * base list through setTotalPages and setDatas. Once a written remark comes back, the list is
 * refreshed, and leaving the screen then reports a result to the caller.
 */
package com.torneza.ui.app.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.RemarkInfoVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CustomerRemarkListAdapter;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 客户备注列表
 */
public class CustomerRemarkListActivity extends BaseListActivity<RemarkInfoVo, Result<ListVo<RemarkInfoVo>>> {

    /**备注写回*/
    private static final int                    RESULT_CODE_WRITE_REMARK = 123;

    /**客户ID*/
    private String                              mCustomerId;
    /**备注数目*/
    private TextView                            tv_total_num;
    /**撰写备注*/
    private TextView                            tv_write_remark;
    /**请求网络数据的call*/
    private LinkCall<Result<ListVo<RemarkInfoVo>>> mCall;
    /**客户详情*/
    private CustomerInfoVo mCustomerInfo;
    /**是否是关注的客户*/
    private boolean isAttention;
    /**
     * Set once a written remark has come back, so that leaving the screen returns a result instead
     * of only finishing.
     */
    private boolean isBackForResult;

    /**
     * The keys "info", "isAttention" and "data" must match the ones read in initIntentData, and
     * all three travel inside the "intentData" extra.
     */
    public static void startActivityForResult(Activity context, String customerId, boolean isAttention, CustomerInfoVo customerInfoVo, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("info", customerId);
        bundle.putBoolean("isAttention", isAttention);
        bundle.putSerializable("data", customerInfoVo);
        Intent i = new Intent(context, CustomerRemarkListActivity.class);
        i.putExtra("intentData", bundle);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mCustomerId = bundle.getString("info");
        isAttention = bundle.getBoolean("isAttention");
        mCustomerInfo = (CustomerInfoVo) bundle.getSerializable("data");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_remark_list);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tv_write_remark = (TextView)findViewByIdExt(R.id.tv_write_remark);
        tv_total_num = (TextView)findViewByIdExt(R.id.tv_total_num);
        tv_write_remark.setOnClickListener(this);
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_remarklist_load");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_back:
            onBackPressed();
            break;
        case R.id.tv_write_remark:
            MobclickAgent.onEvent(MyApplication.getInstance(), "cus_remarklist_remark_click");
            // For a customer flagged as attention, only a toast is shown, and the writing screen
            // opens only when the flag is false.
            if (isAttention) {
                ToastUtil.toast(R.string.no_attention_remark_prompt);
            } else {
                WriteCustomerRemarkActivity.startActivityForResult(this, mCustomerId, RESULT_CODE_WRITE_REMARK);
            }
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        if (isBackForResult) {
            backForResult(null, null, RESULT_CODE_WRITE_REMARK);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Both the request code and the result code must equal 123. Any other result, such as a
        // cancelled write, leaves the list and the back behaviour unchanged.
        if (requestCode == RESULT_CODE_WRITE_REMARK) {
            if (resultCode == RESULT_CODE_WRITE_REMARK) {
                isBackForResult = true;
                onRefresh();
            }
        }
    }

    @Override
    public Loader<Result<ListVo<RemarkInfoVo>>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<RemarkInfoVo>> f) {

    }
    
    @Override
    protected BaseListAdapter<RemarkInfoVo> getAdapter() {
        return new CustomerRemarkListAdapter(this, mCustomerInfo);
    }

    @Override
    protected void getDatas() {
        int limit = 20;
        // The offset counts rows, not pages: page index 2 with limit 20 asks for rows 40 to 59.
        int offset = limit * getPageIndex();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // The call is kept in mCall so onDestroy can cancel it. Each load replaces it, so only the
        // latest request is cancelled.
        mCall = service.getCustomerRemark(mCustomerId, offset, limit);
        mCall.enqueue(new LinkCallbackAdapter<Result<ListVo<RemarkInfoVo>>>(){
            @Override
            public void onResponse(Result<ListVo<RemarkInfoVo>> result, Response<?> response, Throwable t) {
                super.onResponse(result, response, t);
                List<RemarkInfoVo> data = new ArrayList<RemarkInfoVo>();
                setTotalPages(0);//服务器异常
                // Only a correct, non-empty page sets the page count, updates the total label and
                // supplies rows. Otherwise the label keeps its previous text and setDatas gets an
                // empty list.
                if (dataCorrect && result.data != null && result.data.voList!=null && !result.data.voList.isEmpty()) {
                    setTotalPages(getTotalPages(result.data.total));
                    tv_total_num.setText(Tools.getReleaseString(getString(R.string.remark_total_count_prompt), new Object[]{result.data.total}));
                    data.addAll(result.data.voList);
                }
                // setDatas is called on every response, the empty list included, so the base list
                // is told about failed loads too.
                setDatas(data);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
