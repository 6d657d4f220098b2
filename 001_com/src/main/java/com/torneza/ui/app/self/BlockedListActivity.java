/*
 * Shows the paged list of users the current user has blocked, and lets them open a profile or lift
 * a block. getDatas fetches one page of 20 rows from UserApi.getBlockList and hands the rows to
 * the base list class through setTotalPages and setDatas. Row clicks come back from
 * BlockedListAdapter with a flag: 1 opens the profile, and 2 calls setBlock with false. A
 * successful unblock refreshes the list and then opens the profile of that user.
 */
package com.torneza.ui.app.self;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.UserApi;
import com.torneza.model.bean.AgentBlockInfoVo;
import com.torneza.model.bean.CommonResultVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.BlockedListAdapter;
import com.torneza.ui.app.message.UserProfileDetailActivity;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 消息-屏蔽人列表-页面
 */
public class BlockedListActivity extends
        BaseListActivity<AgentBlockInfoVo, Result<ListVo<AgentBlockInfoVo>>> implements
        OnItemClickListener<AgentBlockInfoVo>, View.OnClickListener {

    private LinearLayout btn_back;

    LinkCall<Result<ListVo<AgentBlockInfoVo>>> mBlockListCall;
    LinkCall<Result<CommonResultVo>> mUserBlockCall;

    private UserApi mUserApi;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already exists if the base class requests data
        // while it is being created.
        mUserApi = ServiceGenerator.createService(UserApi.class);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }

    /**
     * Data is fetched by getDatas and its callback, so no Loader is created here.
     */
    @Override
    public Loader<Result<ListVo<AgentBlockInfoVo>>> onCreateLoader(int id,
                                                                   Bundle args) {
        return null;
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return new BlockedListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        // The offset is the page index times the page size of 20. For example, page index 2 asks
        // for 20 rows starting at offset 40.
        mBlockListCall = mUserApi.getBlockList(getPageIndex() * 20, 20);
        mBlockListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<AgentBlockInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<AgentBlockInfoVo>> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                List<AgentBlockInfoVo> data = new ArrayList<>();
                // Reset to zero first so that an error or an empty page reports no pages. setDatas
                // is called in every case, with an empty list when nothing came back.
                setTotalPages(0);
                if (dataCorrect && entity.data != null && entity.data.voList != null
                        && entity.data.voList.size() > 0) {
                    setTotalPages(getTotalPages(entity.data.total));
                    data.addAll(entity.data.voList);
                }
                setDatas(data);
            }
        });
    }

    /**
     * Left empty because no Loader is used.
     */
    @Override
    protected void loadFinished(int action, Result<ListVo<AgentBlockInfoVo>> result) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_blocked_list);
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

    /**
     * 用户项-点击
     */
    @Override
    public void onItemClick(int flag, final AgentBlockInfoVo item, View v) {
        // Flag values are chosen by BlockedListAdapter, which receives this activity as its
        // listener.
        switch (flag) {
            case 1:// 点击事件

                UserProfileDetailActivity.goToUserProfileDetailActivity(this,
                        item.blockedUcId);

                break;
            case 2:// 消除屏蔽-点击
                runUserBlockCall(item.blockedUcId);

                break;

            default:
                break;
        }
    }

    /**
     * 执行-解除用户屏蔽
     *
     * @param ucID 被屏蔽用户的ucId
     */
    private void runUserBlockCall(final String ucID) {
        // Passing false asks the server to remove the block on this ucId.
        mUserBlockCall = mUserApi.setBlock(ucID, false);
        mUserBlockCall.enqueue(new LinkCallbackAdapter<Result<CommonResultVo>>() {

            @Override
            public void onResponse(Result<CommonResultVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // A failed request or a missing body shows nothing. A body with success set to
                // false shows its trimmed message.
                if (dataCorrect && entity.data != null) {
                    if (entity.data.success) {
                        String mSuccessMsg = "解除屏蔽成功";
                        ToastUtil.toast(mSuccessMsg);
                        // Refreshes the list before the profile screen of the unblocked user
                        // opens.
                        onRefresh();
                        UserProfileDetailActivity.goToUserProfileDetailActivity(BlockedListActivity.this, ucID);
                    } else {
                        ToastUtil.toast(Tools.trim(entity.data.message));
                    }
                }
            }
        });
    }
}
