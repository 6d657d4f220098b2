/*
 * Shows a paged list of users the current user has blocked, with actions to open a blocked user's
 * profile or unblock them. getDatas fetches one page through UserApi and hands the result to the
 * BaseListActivity paging helpers (setTotalPages, setDatas). The adapter reports row actions back
 * through onItemClick. Unblocking sends setBlock(id, false) and, on success, reloads the list and
 * opens that user's profile.
 */
package com.torneza.im.ui.self;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.adapter.BlockedListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.ui.self.model.AgentBlockInfoVo;
import com.torneza.im.ui.self.model.CommonResultVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnItemClickListener;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BlockedListActivity extends BaseListActivity<AgentBlockInfoVo, Result<ListVo<AgentBlockInfoVo>>> implements OnItemClickListener<AgentBlockInfoVo>, View.OnClickListener {
    private LinearLayout btn_back;

    private UserApi mUserApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The API is created before super.onCreate so that getDatas can use it even if the base
        // class starts loading during onCreate.
        mUserApi = ServiceGenerator.createService(UserApi.class);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because findViewById needs the layout that setContentView()
        // supplies.
        initView();
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new BlockedListAdapter(this, this);
    }

    /**
     * Holds only the latest page request; each getDatas call replaces it.
     */
    HttpCall<Result<ListVo<AgentBlockInfoVo>>> mBlockListCall;

    @Override
    protected void getDatas() {
        // Offset paging with a fixed page size of 20: page index 2 asks for items starting at
        // offset 40.
        mBlockListCall = mUserApi.getBlockList(getPageIndex() * 20, 20);
        mBlockListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentBlockInfoVo>>>() {
            @Override
            public void onResponse(Result<ListVo<AgentBlockInfoVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                List<AgentBlockInfoVo> data = new ArrayList<>();
                // Resets to zero first, so a failed or empty response leaves no further pages to
                // load.
                setTotalPages(0);
                if (dataCorrect && entity.data != null && entity.data.voList != null && entity.data.voList.size() > 0) {
                    setTotalPages(getTotalPages(entity.data.total));
                    data.addAll(entity.data.voList);
                }
                // Always called, even with an empty list, so the base list finishes its load state
                // on failure too.
                setDatas(data);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_blocked_list);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, AgentBlockInfoVo item, View v) {
        // The value passed as position selects the action: 1 opens the blocked user's profile, 2
        // lifts the block, and any other value does nothing.
        switch (position) {
            case 1:
                UserProfileDetailActivity.goToUserProfileDetailActivity(this, item.blockedUcId);
                break;
            case 2:
                runUserBlockCall(item.blockedUcId);
                break;
        }
    }

    HttpCall<Result<CommonResultVo>> mUserBlockCall;

    private void runUserBlockCall(final String ucID) {
        // false clears the block for this user id.
        mUserBlockCall = mUserApi.setBlock(ucID, false);
        mUserBlockCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {
            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // When dataCorrect is false or no data came back, nothing is shown to the user.
                if (dataCorrect && entity.data != null) {
                    if (entity.data.success) {
                        String mSuccessMsg = "解除屏蔽成功";
                        ToastUtil.toast(mSuccessMsg);
                        // Reloads the list so the unblocked user disappears, then opens their
                        // profile.
                        onRefresh();
                        UserProfileDetailActivity.goToUserProfileDetailActivity(BlockedListActivity.this, ucID);
                    } else ToastUtil.toast(StringUtil.trim(entity.data.message));
                }
            }
        });
    }
}
