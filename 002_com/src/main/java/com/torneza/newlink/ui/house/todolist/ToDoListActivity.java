/*
 * Shows a paged list of good-news business items, either those waiting for audit or those already
 * handled, and lets the user pass or reject each one. buildRequest, overridden from
 * BaseListActivity, picks the to-do or done endpoint from currentListType. Both endpoints fill the
 * shared mTodoGoodRequest with agent, offset, size and the optional agent-id filter, and hand
 * results to setDatas. An agent filter panel is fed by a list fetched from the customer filter API
 * and kept in mPrivateAgents; confirming the panel stores the chosen ids in mFilterParams and
 * reloads. Rejection goes through a reason dialog started for result, and both pass and reject end
 * in the same audit request, which refreshes the list on success.
 */
package com.torneza.newlink.ui.house.todolist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.house.goodnews.EnterGoodnewsActivity;
import com.torneza.newlink.ui.house.model.NewHouseToDoGoodNewsBean;
import com.torneza.newlink.ui.house.model.request.GoodNewsToDoResult;
import com.torneza.newlink.ui.house.model.request.NewHouseGoodNewsAuditRequest;
import com.torneza.newlink.ui.house.model.request.NewHouseGoodNewsToDoRequest;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route("lianjialink://xinxuan/verify/business")
public class ToDoListActivity extends BaseListActivity<NewHouseToDoGoodNewsBean>
        implements ToDoGoodsNewsListAdapter.OnClickCallback {

    /**
     * Sent as the type field in both list requests; it is public and not final, so any other class
     * can read or reassign it.
     */
    public static String TODO_TYPE_GOODNEWS = "1";

    /**
     * Values of currentListType: buildRequest loads the to-do list for 1 and the done list for any
     * other value.
     */
    private final static int TODO_LIST_TYPE = 1;

    private final static int DONE_LIST_TYPE = 16;

    private final static String AUDIT_PASS = "1";        // 审核通过

    private final static String AUDIT_REJECT = "2"; // 审核驳回

    @BindView(R.id.btn_back)
    public LinearLayout mBack;

    @BindView(R.id.tv_todo)
    public CommonTextView mToDoListTitle;

    @BindView(R.id.tv_done)
    public CommonTextView mDoneTitle;

    @BindView(R.id.tv_agent)
    public CommonTextView mAgentFilter;

    @BindView(R.id.filter_ll)
    public LinearLayout filterLayout;

    @BindView(R.id.filter_selection)
    public RecyclerView filterRecyclerView;

    @BindView(R.id.filter_reset)
    public TextView filterReset;

    @BindView(R.id.filter_sure)
    public TextView filterSure;

    private AgentFilterAdapter mFilterAdapter;

    private List<CustomerListFilterVo> mPrivateAgents;

    /**
     * Read by buildRequest to choose the endpoint, and written by the click handler and by both
     * request methods; volatile, so a value written on one thread is seen on another.
     */
    private volatile int currentListType = TODO_LIST_TYPE;

    private volatile String currentType = TODO_TYPE_GOODNEWS;

    private CallManager callManager = new CallManager();

    /**
     * One request object serves both lists; each request method rewrites agent_id, offset, size,
     * type and agent_ids before sending.
     */
    private NewHouseGoodNewsToDoRequest mTodoGoodRequest = new NewHouseGoodNewsToDoRequest();

    private NewHouseGoodNewsAuditRequest mGoodNewsAuditRequest = new NewHouseGoodNewsAuditRequest();

    private HttpCall<Result<GoodNewsToDoResult>> mFilterStateCall;

    /**
     * Agent ids picked in the filter panel; an empty list means no agent filter. It is replaced
     * only when the user confirms the panel.
     */
    private ArrayList<String> mFilterParams = new ArrayList<>();


    @Override
    protected void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks up each @BindView
        // id in the inflated views and fails if one is missing.
        setContentView(R.layout.activity_goodnew_todolist);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        mToDoListTitle.setText(R.string.todolist_title);
        mDoneTitle.setText(R.string.donelist_title);

        mToDoListTitle.setOnClickListener(this);
        mDoneTitle.setOnClickListener(this);
        mAgentFilter.setOnClickListener(this);

        filterReset.setOnClickListener(this);
        filterSure.setOnClickListener(this);

        filterRecyclerView.setLayoutManager(new FlowLayoutManager(this, true));

        // Prefetches the agent list without opening the panel, so a later tap on the agent filter
        // can show it at once.
        buildAgentIdsRequest(false);
    }

    @Override
    protected BaseListPageAdapter<NewHouseToDoGoodNewsBean, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new ToDoGoodsNewsListAdapter(this);
    }

    @Override
    public void buildRequest() {
        if (currentListType == TODO_LIST_TYPE) {
            requestToDoGoodNewsList();
        } else {
            requestDoneGoodNewsList();
        }
    }

    private void requestToDoGoodNewsList() {
        currentListType = TODO_LIST_TYPE;
        // Highlights the active tab in white and dims the other; requestDoneGoodNewsList does the
        // reverse.
        mToDoListTitle.setTextColor(getResources().getColor(R.color.white));
        mDoneTitle.setTextColor(getResources().getColor(R.color.white_40));
        mTodoGoodRequest.agent_id = BaseSharedPreferences.getAgentId();
        mTodoGoodRequest.offset = getOffset();
        mTodoGoodRequest.size = getPageSize();
        mTodoGoodRequest.type = TODO_TYPE_GOODNEWS;
        if (mFilterParams.size() > 0) {
            // ArrayList.toString gives the ids in brackets, joined by a comma and a space; cutting
            // the first and last character leaves the bare list, so [101, 102] becomes 101, 102.
            mTodoGoodRequest.agent_ids = mFilterParams.toString().substring(1, mFilterParams.toString().length() - 1);
        } else {
            mTodoGoodRequest.agent_ids = "";
        }

        HttpCall<Result<GoodNewsToDoResult>> call = ApiClient.create(HouseApi.class).getGoodNewsToDoList(RequestMapGenerateUtil.getBodyParams(mTodoGoodRequest));

        // The call is registered with callManager, which returns it for enqueueing; a network
        // failure reports error(true), and a response for which hasData() is false reports
        // error(false).
        callManager.addCall(call).enqueue(new SimpleCallback<Result<GoodNewsToDoResult>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<GoodNewsToDoResult>> call, Throwable t) {
                error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<GoodNewsToDoResult>> call, Result<GoodNewsToDoResult> response) {
                if (hasData()) {
                    setDatas(response.data.voList, response.data.more);
                } else {
                    error(false);
                }
            }
        });

    }

    private void requestDoneGoodNewsList() {
        // Same steps as the to-do request, on the same request object and with the same type
        // value; only the endpoint and the highlighted tab differ.
        currentListType = DONE_LIST_TYPE;
        mDoneTitle.setTextColor(getResources().getColor(R.color.white));
        mToDoListTitle.setTextColor(getResources().getColor(R.color.white_40));
        mTodoGoodRequest.agent_id = BaseSharedPreferences.getAgentId();
        mTodoGoodRequest.offset = getOffset();
        mTodoGoodRequest.size = getPageSize();
        mTodoGoodRequest.type = TODO_TYPE_GOODNEWS;
        if (mFilterParams.size() > 0) {
            mTodoGoodRequest.agent_ids = mFilterParams.toString().substring(1, mFilterParams.toString().length() - 1);
        } else {
            mTodoGoodRequest.agent_ids = "";
        }

        HttpCall<Result<GoodNewsToDoResult>> call = ApiClient.create(HouseApi.class).getGoodNewsDoneList(RequestMapGenerateUtil.getBodyParams(mTodoGoodRequest));

        callManager.addCall(call).enqueue(new SimpleCallback<Result<GoodNewsToDoResult>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<GoodNewsToDoResult>> call, Throwable t) {
                error(true);
            }

            @Override
            public void onResponse(HttpCall<Result<GoodNewsToDoResult>> call, Result<GoodNewsToDoResult> response) {
                if (hasData()) {
                    setDatas(response.data.voList, response.data.more);
                } else {
                    error(false);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Switching tabs sets currentListType before refresh(), so the next buildRequest loads the
        // chosen list.
        if (v.getId() == R.id.tv_done) {
            currentListType = DONE_LIST_TYPE;
            refresh();
        } else if (v.getId() == R.id.tv_todo) {
            currentListType = TODO_LIST_TYPE;
            refresh();
        } else if (v.getId() == R.id.filter_reset) {
            if (mFilterAdapter != null) {
                // Reset only clears the selection inside the adapter; mFilterParams and the loaded
                // list stay as they are until the user confirms.
                mFilterAdapter.reset();
            }
        } else if (v.getId() == R.id.filter_sure) {
            if (mFilterAdapter != null) {
                // The ids returned by sure() are sent as agent_ids by the next list request, and
                // loadingRefresh reloads the list with them.
                mFilterParams = mFilterAdapter.sure();
                //刷新
                loadingRefresh();
            }
            hideFilter();
        } else if (v.getId() == R.id.tv_agent) {
            // If the agent list has not arrived yet, it is requested again with select true, so
            // its callback opens the panel. showFilter then runs at once; while mPrivateAgents is
            // still null, it only shows the no-agents toast.
            if (mPrivateAgents == null) {
                buildAgentIdsRequest(true);
            }
            showFilter();
        }
    }


    //驳回点击
    @Override
    public void clickReject(String business_id) {
        // The business id travels under the from extra and comes back in the result, so
        // onActivityResult knows which item to reject; request code 16 is matched there.
        Intent intent = new Intent(this, RejectReasonActivityDialog.class);
        intent.putExtra("from", business_id);
        startActivityForResult(intent, 16);
    }

    //通过点击
    @Override
    public void clickPass(String business_id) {
        // Passing sends no reason, which also selects the pass wording for the success toast.
        buildAduitRequest(business_id, AUDIT_PASS, null);
    }

    @Override
    public void clickItem(String business_id) {
        EnterGoodnewsActivity.start(this, business_id, false);
    }

    /**
     * Fetches the customer filter tree and keeps the children of the first child of the first
     * group as the agent list. With select true, the panel opens when the list arrives, or a toast
     * asks the user to retry if that level is null; with false, the list is only stored.
     */
    private void buildAgentIdsRequest(final boolean select) {
        HttpCall<Result<ListVo<CustomerListFilterVo>>> call = ApiClient.create(CustomerApi.ListApi.class)
                .getCustomerListFilter();
        callManager.addCall(call).enqueue(new SimpleCallback<Result<ListVo<CustomerListFilterVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<CustomerListFilterVo>>> call,
                                   Result<ListVo<CustomerListFilterVo>> response) {
                if (hasData()) {
                    mPrivateAgents = response.data.voList.get(0).children.get(0).children;
                    if (select) {
                        if (mPrivateAgents != null) {
                            showFilter();
                        } else {
                            ToastUtil.toast("获取顾问列表出错，请重试！");
                        }
                    }
                }
            }
        });
    }

    private void showFilter() {
        // An empty or missing list shows a toast instead of the panel; when the panel is already
        // open, this call closes it, so the agent tab toggles.
        if (mPrivateAgents != null && mPrivateAgents.size() > 0) {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                hideFilter();
                return;
            }
            mAgentFilter.setTextColor(getResources().getColor(R.color.color_03BF6D));
            filterLayout.setVisibility(View.VISIBLE);
            // The adapter is built once and reused, so selections survive closing and reopening
            // the panel.
            if (mFilterAdapter == null) {
                mFilterAdapter = new AgentFilterAdapter(mPrivateAgents);
            }
            filterRecyclerView.setAdapter(mFilterAdapter);
        } else {
            ToastUtil.toast("当前无其他顾问可选择");
        }
    }

    private void hideFilter() {
        // Restores the agent tab colour that showFilter changed.
        mAgentFilter.setTextColor(getResources().getColor(R.color.color_4a4e59));
        filterLayout.setVisibility(View.GONE);
    }

    private void buildAduitRequest(String business_id, String audit_type, final String rejectReason) {

        // A fresh request object is made for each audit, so a reject reason from an earlier call
        // is never sent with a pass.
        mGoodNewsAuditRequest = new NewHouseGoodNewsAuditRequest();
        mGoodNewsAuditRequest.agent_id = BaseSharedPreferences.getAgentId();
        mGoodNewsAuditRequest.audit_type = audit_type;
        mGoodNewsAuditRequest.business_id = business_id;
        if (!TextUtils.isEmpty(rejectReason)) {
            mGoodNewsAuditRequest.reject_reason = rejectReason;
        }

        // The loading indicator is dismissed at the end of onResponse, whatever the result.
        showLoading();
        HttpCall<Result> call = ApiClient.create(HouseApi.class).commitBusinessAudit(RequestMapGenerateUtil.getBodyParams(mGoodNewsAuditRequest));

        callManager.addCall(call).enqueue(new SimpleCallback<Result>() {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                if (hasData()) {
                    // errno 0 marks success: the current list reloads, and the toast wording
                    // depends on whether a reject reason was given.
                    if (response.errno == 0) {
                        refresh();
                        if (TextUtils.isEmpty(rejectReason)) {
                            ToastUtil.toast("已审核通过，请在已办列表中查看");
                        } else {
                            ToastUtil.toast("已审核驳回，请在已办列表中查看");
                        }
                    }
                }
                dismissLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed reason dialog triggers the reject; from holds the business id sent by
        // clickReject, and data holds the reason.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            buildAduitRequest(data.getStringExtra("from"), AUDIT_REJECT, data.getStringExtra("data"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel; only a second press leaves the activity.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            hideFilter();
            return;
        }
        super.onBackPressed();
    }
}
