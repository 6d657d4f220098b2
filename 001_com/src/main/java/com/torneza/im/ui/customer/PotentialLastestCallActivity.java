/*
 * Shows a paged list of call records for one potential customer, whose id arrives through
 * startActivity. onCreate reads the id and creates the CustomerApi service before calling
 * super.onCreate, so both are ready when getLinkCall builds a page request from an offset and page
 * size. createAdapter builds a call-detail adapter tied to the shared media player. The player is
 * rebound on resume, stopped on stop, and the adapter is released on destroy. After each load,
 * fillView puts the number of loaded records into the title.
 */
package com.torneza.im.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CallDetailListAdapter;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkListActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 准客户详情 - 最新通话记录详情（带分页）
 */
public class PotentialLastestCallActivity extends BaseLinkListActivity<CallInfoVo> {

    private static final String KEY_ID = "id";

    private CallDetailListAdapter mAdapter;
    private CustomerApi mCustomerApi;
    private String mId;

    @BindView(R.id.title_bar) LinkTitleBar mTitleBar;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id goes in under KEY_ID unchanged and becomes the customer id in every page request this
     * screen makes.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, PotentialLastestCallActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs an analytics event each time the screen is created, recreation included.
        MobclickAgent.onEvent(MyApplication.getInstance(),"cus_pot_detail_calldetail_load");
        mCustomerApi = ServiceGenerator.createService(CustomerApi.class);
        mId = getIntent().getStringExtra(KEY_ID);
        // Runs last so mCustomerApi and mId are already set for anything the base class does
        // during creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HttpCall<Result<ListVo<CallInfoVo>>> getLinkCall(int offset, int pageSize) {
        // Requests one page of this customer's calls, passing the offset and page size through as
        // given.
        return mCustomerApi.getPotentialCallList(mId, offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<CallInfoVo> createAdapter() {
        // Kept in a field so the lifecycle callbacks below can rebind and release the same
        // adapter.
        mAdapter = new CallDetailListAdapter(this, getListView());
        mAdapter.bindMediaPlayer();
        return mAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against a resume before the adapter has been created.
        if (mAdapter != null) {
            mAdapter.bindMediaPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops whatever the shared player is playing once the screen is hidden, so audio does not
        // go on behind another screen.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    protected void onItemClick(View view, int position, CallInfoVo data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.potential_latest_call_layout;
    }

    @Override
    protected void fillView(ListVo<CallInfoVo> data) {
        super.fillView(data);
        // The count is the size of the list in this response, so a page of 20 records titles the
        // screen with 20. A response without a list shows 0 instead of failing on size().
        if (data.voList != null) {
            mTitleBar.setTitleText(getString(R.string.call_detail_with_count, data.voList.size()));
        } else {
            mTitleBar.setTitleText(getString(R.string.call_detail_with_count, 0));
        }
    }
}
