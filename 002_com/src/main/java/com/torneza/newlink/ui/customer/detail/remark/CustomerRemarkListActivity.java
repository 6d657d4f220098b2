/*
 * Shows a paged list of remarks for one customer and lets the user open the remark-writing screen
 * from it. initIntentData reads the customer id, where the screen was opened from, and whether the
 * user follows the customer. setContentView wires the back and write buttons. getDatas fetches one
 * page of 20 remarks and passes the rows to setDatas. Coming back from WriteCustomRemarkActivity
 * with REQUEST_WRITE_REMARK calls onLoadingRefresh, so a newly written remark shows up without
 * leaving the screen.
 */
package com.torneza.newlink.ui.customer.detail.remark;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.CustomDetailRemarkListVo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class CustomerRemarkListActivity extends BaseListActivityL {
    // 来自客户详情
    public static final int FROM_CUSTOMER_DETAIL = 1;
    // 来自共享客户池
    public static final int FROM_SHAREPOOL = 2;

    /**
     * Bundle key whose value is FROM_CUSTOMER_DETAIL or FROM_SHAREPOOL; only FROM_SHAREPOOL
     * changes behaviour, by hiding the write button.
     */
    public static final String REMARK_LIST_FROM = "remarkListFrom";
    /**
     * Bundle key telling whether the current user follows this customer; an absent key counts as
     * true.
     */
    public static final String IS_FOLLOW = "is_follow";
    /**
     * Request code used to start WriteCustomRemarkActivity; onActivityResult matches it to decide
     * when to refresh.
     */
    public static final int REQUEST_WRITE_REMARK = 5;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.ll_write_remark)
    LinearLayout mLlWriteRemark;
    private String customerId;
    /**
     * Holds the page request still in flight, so a newer load or onDestroy can cancel it.
     */
    private HttpCall<Result<CustomDetailRemarkListVo>> reamrkCall;
    private int fromInt = FROM_CUSTOMER_DETAIL;
    private boolean mIsfollow = true;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        customerId = bundle.getString("customerId");
        // bundle.getInt returns 0 for an absent key, which is neither constant, so the write
        // button then stays visible.
        fromInt = bundle.getInt(REMARK_LIST_FROM);
        mIsfollow = bundle.getBoolean(IS_FOLLOW, true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_customer_remark_list);
        ButterKnife.bind(this);

        // Opened from the shared pool: remarks can be read but not written here.
        if (fromInt == FROM_SHAREPOOL) {
            mLlWriteRemark.setVisibility(View.GONE);
        }

        setTitle(R.string.customer_detail_remark_list_title);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button always reports RESULT_OK to the caller, whether or not anything
                // was written.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        // 写跟进
        mLlWriteRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A customer the user does not follow gets only a notice; the write screen is not
                // opened.
                if (!mIsfollow) {
                    ToastUtil.toast(mContext, getString(R.string.unattend_notice));
                    return;
                }
                Bundle bundle = new Bundle();
                // FROM_REMARK_LIST makes the write screen use the 200-character limit and return a
                // plain RESULT_OK.
                bundle.putInt("from", WriteCustomRemarkActivity.FROM_REMARK_LIST);
                bundle.putString("customerId", customerId);
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle, REQUEST_WRITE_REMARK);
            }
        });
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new CustomerRemarkListAdapter(this);
    }

    @Override
    protected void getDatas() {
        // 取消还在进行中的请求
        if (reamrkCall != null) {
            // Cancels the earlier request first, so only one page request is pending at a time.
            reamrkCall.cancel();
        }
        // 判断是否为空
        if (!StringUtil.isNotEmpty(customerId)) {
            // Without a customer id no request is made and the list is left as it is.
            return;
        }

        // Page size is 20 and the offset is the page index times 20; for example, page index 2
        // sends limit 20, offset 40.
        reamrkCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerRemarkList(
                customerId, 20, getPageIndex() * 20);

        reamrkCall.enqueue(new SimpleCallback<Result<CustomDetailRemarkListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<CustomDetailRemarkListVo>> call, Result<CustomDetailRemarkListVo> response) {
                // Starts as an empty list so setDatas runs on every response, even a null one or
                // one with no rows; the total is updated only when data is present.
                List<NewHouseRemarkInfoVo> list = new ArrayList<>();
                if (response != null && response.data != null) {
                    setTotalSize(response.data.total);
                    if (CollectionUtil.isNotEmpty(response.data.list)) {
                        list = response.data.list;
                    }
                }
                setDatas(list);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消正在进行的网络请求
        if (reamrkCall != null) {
            reamrkCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code returned by the write screen, including a cancel.
        if (requestCode == REQUEST_WRITE_REMARK) {  // 跟进页面回来时，需刷新此页面
            onLoadingRefresh();
        }
    }
}
