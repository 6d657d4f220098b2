/*
 * Screen for picking the agent who will receive a customer transfer. It shows server-supplied
 * agents in three groups (history, recommended, same group) and also offers a search mode with a
 * suggestion list. The intent extras decide the source type and fill the request parameters.
 * onCreate builds the views and then loads the grouped list. Tapping any agent row goes through
 * checkCustomer. For source NEW_TO_ER that call submits the transfer directly and returns to the
 * customer detail screen. For the other source values it first runs a server check and then opens
 * ReccomendCustomerActivity with the chosen agent. Each kind of request is held in its own
 * HttpCall field, so the next request of that kind, or onDestroy, can cancel it.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.im.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.customer.detail.CustomDetailActivity;
import com.torneza.newlink.ui.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.ui.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.ui.customer.model.SelectAgentListBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity reachable through the router scheme above or through startActivity. It holds one
 * grouped agent list and one suggestion list, and only one of them is visible at a time, depending
 * on mode.
 */
@Route(value = "lianjialink://xinxuan/recommend/agentlist")
public class SelectAgentCustomerTransferActivity extends BaseActivity {

    /**
     * Values for mode. In SHOW_MODE the grouped ScrollView is visible; in SEARCH_MODE the
     * suggestion ListView is visible and text changes trigger suggestion requests.
     */
    public static final int SEARCH_MODE = 2;
    public static final int SHOW_MODE = 1;

    /**
     * Values for source, read from the intent. checkCustomer only tests for NEW_TO_ER, and
     * initIntentData tests for NEW_TO_ER and ER_TO_NEW, to decide which parameters and which
     * request flow are used.
     */
    public static final int NEW_TO_NEW = 1;
    public static final int ER_TO_NEW = 2;
    public static final int NEW_TO_ER = 3;

    @BindView(R.id.et_show_search)
    SearchView mEtShowSearch;
    @BindView(R.id.lv_sug_agent)
    ListView mLvSugAgent;
    @BindView(R.id.sv_agent_list)
    ScrollView mSvAgentList;
    @BindView(R.id.ll_history_agent)
    LinearLayout mLlHistoryAgent;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.ll_reccomend)
    LinearLayout mLlReccomend;
    @BindView(R.id.ll_same_group)
    LinearLayout mLlSameGroup;
    @BindView(R.id.ll_reccomend_agent)
    LinearLayout mLlReccomendAgent;
    @BindView(R.id.ll_group_agent)
    LinearLayout mLlGroupAgent;
    @BindView(R.id.ll_same_group_agent)
    LinearLayout mLlSameGroupAgent;
    @BindView(R.id.tv_see_more)
    CommonTextView mTvSeeMore;
    @BindView(R.id.rl_see_more)
    RelativeLayout mRlSeeMore;
    @BindView(R.id.tv_bar_left)
    CommonTextView mTvBarLeft;
    /**
     * Phone number from the intent. It is sent with the recheck request and, for ER_TO_NEW only,
     * with the list request.
     */
    private String phone;
    private SugAgentAdapter mSugAgentAdapter;
    /**
     * Starts in SHOW_MODE. Tapping the search box switches it to SEARCH_MODE, and clearing the box
     * switches it back.
     */
    private int mode = SHOW_MODE;
    /**
     * Last grouped list received; updateShowUi takes it as a final parameter so the click handlers
     * can index into it.
     */
    private SelectAgentListBean data;
    /**
     * Holds whatever list the suggestion adapter was last given, so a ListView position maps to
     * the same bean that is drawn at that row.
     */
    private List<RecommendCustomerAgentBean> listAgent = new ArrayList<>();
    /**
     * Query map for the grouped-list request. initIntentData fills it, so it must run before
     * getNetData sends the request.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Request body for the NEW_TO_ER submit. checkCustomer rebuilds it on every tap, so the values
     * from an earlier tap are never reused.
     */
    private HashMap<String, String> mNewHouseToErShouparams = new HashMap<>();
    /**
     * Each request kind keeps its latest call here, so a repeat request can cancel the previous
     * one and onDestroy can cancel all of them.
     */
    private HttpCall<Result<SelectAgentListBean>> mShowCall;
    private HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> mSugCall;

    private int source;

    private String query;
    /**
     * Starts false. The see-more handler expands the group list only while this is false and then
     * flips it.
     */
    private boolean sameGroupIsShow;
    private HttpCall<Result<CustomerTransferCheckBean>> mReCheckCall;
    private HttpCall<Result<CustomerTransferCheckBean>> mNewHouseToErShouCall;
    private String bizcircle_ids;
    private String customerId;
    private String customerName;

    /**
     * Puts the same extra keys that initIntentData reads back. source is stored as an int, and the
     * other values are stored as strings.
     */
    public static void startActivity(Context ctx, String bizcircle_ids, int source, String customerId, String phone, String customerName) {
        Intent intent = new Intent(ctx, SelectAgentCustomerTransferActivity.class);
        intent.putExtra("bizcircle_ids", bizcircle_ids);
        intent.putExtra("source", source);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("phone", phone);
        intent.putExtra("customer_name", customerName);
        ctx.startActivity(intent);
    }

    /**
     * Layout and ButterKnife binding must come before init, because init uses the bound views.
     * getNetData runs last and sends the params map filled from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agent_customer_transfer);
        ButterKnife.bind(this);
        init();
        getNetData();
    }

    /**
     * Clears the left bar text, sets the title, attaches the suggestion adapter and wires the
     * search box. setChangeEmptyReset(false) is passed to the SearchView before any listener is
     * set.
     */
    private void init() {
        mTvBarLeft.setText("");
        setTitle(R.string.select_recieve_agent);
        mSugAgentAdapter = new SugAgentAdapter(this);
        mLvSugAgent.setAdapter(mSugAgentAdapter);
        mEtShowSearch.setChangeEmptyReset(false);
        mEtShowSearch.setHint(getString(R.string.select_agent_search_hint));
        // Tapping the text field switches to search mode. The grouped list is made INVISIBLE
        // rather than GONE, so it keeps its layout space.
        mEtShowSearch.setOnEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = SEARCH_MODE;
                mSvAgentList.setVisibility(View.INVISIBLE);
                mLvSugAgent.setVisibility(View.VISIBLE);
            }
        });
        // position indexes listAgent, which getSugData replaces with the list it hands to the
        // adapter, so the tapped row and the bean stay in step.
        mLvSugAgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkCustomer(listAgent.get(position));
            }
        });
        // query is recorded on every change, but the server is only asked for suggestions in
        // SEARCH_MODE. Text typed before the field is tapped is therefore stored but not searched.
        mEtShowSearch.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                query = s;
                if (mode == SEARCH_MODE) {
                    getSugData();
                }
            }
        });
        // Clearing returns to SHOW_MODE, empties the adapter and swaps the visible list back to
        // the grouped view.
        mEtShowSearch.setOnClearListener(new SearchView.OnClearListener() {
            @Override
            public void onClear(SearchView view) {
                mode = SHOW_MODE;
                mSugAgentAdapter.clear();
                mLvSugAgent.setVisibility(View.INVISIBLE);
                mSvAgentList.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Requests suggestions for the current query. On data it shows the list and replaces both
     * listAgent and the adapter contents. On an error result it toasts the error and hides the
     * list. On a null result it hides the list without a toast.
     */
    private void getSugData() {
        // The previous suggestion call is cancelled first, so fast typing leaves at most one
        // suggestion request held in mSugCall.
        if (mSugCall != null) {
            mSugCall.cancel();
        }
        mSugCall = ApiClient.create(CustomerApi.TranformApi.class).getSugRecommendAgentList(query);
        mSugCall.enqueue(new SimpleCallback<Result<ListVo<RecommendCustomerAgentBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> call, Result<ListVo<RecommendCustomerAgentBean>> response) {
                if (response != null) {
                    if (response.hasData()) {
                        mLvSugAgent.setVisibility(View.VISIBLE);
                        // listAgent is reassigned before the adapter is refreshed, so a tap
                        // landing after this line already resolves against the new list.
                        listAgent = response.data.voList;
                        mSugAgentAdapter.setDatas(response.data.voList);
                        mSugAgentAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.error);
                        mLvSugAgent.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mLvSugAgent.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Loads the grouped agent list using params. Any earlier call is cancelled first. A result
     * with data is drawn through updateShowUi; an error result hides the list and toasts the
     * error; a null result only hides the list.
     */
    public void getNetData() {
        if (mShowCall != null) {
            mShowCall.cancel();
        }
        mShowCall = ApiClient.create(CustomerApi.TranformApi.class).getRecommendAgentList(params);
        mShowCall.enqueue(new SimpleCallback<Result<SelectAgentListBean>>() {
            @Override
            public void onResponse(HttpCall<Result<SelectAgentListBean>> call, Result<SelectAgentListBean> response) {
                if (response != null) {
                    // Made visible first and then hidden again in the no-data branch, so only a
                    // successful response leaves the grouped list shown.
                    mSvAgentList.setVisibility(View.VISIBLE);
                    if (response.hasData()) {
                        data = response.data;
                        updateShowUi(data);

                    } else {
                        mSvAgentList.setVisibility(View.INVISIBLE);
                        ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.error);
                    }
                } else {
                    mSvAgentList.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Inflates one row per agent into each of the three containers and hides a whole section when
     * its list is empty. Rows are appended with addView and the containers are not cleared first.
     * Within a section, the divider of the last row is hidden.
     */
    private void updateShowUi(final SelectAgentListBean data) {

        // History rows. Each click logs an analytics event (only for the first two positions, each
        // with its own code) and then hands that row's bean to checkCustomer.
        if (CollectionUtil.isNotEmpty(data.history)) {
            mLlHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.history.size(); i++) {
                final View historyView = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlHistoryAgent, false);
                // Example: with three history agents, only the row at index 2 has its divider
                // hidden.
                if (i == data.history.size() - 1) {
                    View divideView = historyView.findViewById(R.id.select_agent_divider);
                    divideView.setVisibility(View.INVISIBLE);
                }
                mLlHistoryAgent.addView(initAgentView(historyView, data.history.get(i)));
                final int finalI = i;
                // finalI captures the loop index, because the listener runs after the loop has
                // finished.
                historyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 0) {
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10090").build());
                        } else if (finalI == 1) {
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10091").build());
                        }
                        checkCustomer(data.history.get(finalI));
                    }
                });
            }
        } else {
            mLlHistory.setVisibility(View.GONE);
        }


        // Recommended rows log one shared event code for every position before calling
        // checkCustomer.
        if (CollectionUtil.isNotEmpty(data.recommed)) {
            mLlReccomend.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.recommed.size(); i++) {
                final View recommendView = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlReccomendAgent, false);
                if (i == data.recommed.size() - 1) {
                    View divideView = recommendView.findViewById(R.id.select_agent_divider);
                    divideView.setVisibility(View.INVISIBLE);
                }
                mLlReccomendAgent.addView(initAgentView(recommendView, data.recommed.get(i)));
                final int finalI = i;
                recommendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10092").build());
                        checkCustomer(data.recommed.get(finalI));
                    }
                });
            }
        } else {
            mLlReccomend.setVisibility(View.GONE);
        }

        // Same-group rows. More than three agents are collapsed behind the see-more row; three or
        // fewer are all shown, and the last row has no divider.
        if (CollectionUtil.isNotEmpty(data.groupmate)) {
            mLlSameGroup.setVisibility(View.VISIBLE);

            // Example: with five groupmates, rows 0 to 2 are shown now, and the see-more handler
            // later replaces them with all five rows.
            if (data.groupmate.size() > 3) {
                mRlSeeMore.setVisibility(View.VISIBLE);
                for (int i = 0; i < 3; i++) {
                    final View groupView = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                    // In the collapsed view, index 2 is the last visible row, so its divider is
                    // hidden even though more agents follow.
                    if (i == 2) {
                        View divideView = groupView.findViewById(R.id.select_agent_divider);
                        divideView.setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    groupView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalI == 0) {
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_1").build());
                            } else if (finalI == 1) {
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_2").build());
                            } else if (finalI == 2) {
                                DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10093_3").build());
                            }
                            checkCustomer(data.groupmate.get(finalI));
                        }
                    });

                    mLlSameGroupAgent.addView(initAgentView(groupView, data.groupmate.get(i)));
                }

                // The see-more row is hidden on the first tap, so this handler can only run once,
                // and it then expands the list.
                mRlSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", "10094").build());
                        mRlSeeMore.setVisibility(View.GONE);
                        if (!sameGroupIsShow) {
                            // The three collapsed rows are removed first, so the expanded list
                            // does not show the first three agents twice.
                            mLlSameGroupAgent.removeAllViews();
                            for (int i = 0; i < data.groupmate.size(); i++) {
                                final View groupView = LayoutInflater.from(SelectAgentCustomerTransferActivity.this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                                final String click = "10093_" + i;
                                final int finalI = i;
                                groupView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", click).build());
                                        checkCustomer(data.groupmate.get(finalI));
                                    }
                                });
                                mLlSameGroupAgent.addView(initAgentView(groupView, data.groupmate.get(i)));
                            }
                        }
                        // Records that the full list is now shown, which stops a later run of this
                        // handler from rebuilding it.
                        sameGroupIsShow = !sameGroupIsShow;
                    }
                });
            } else {
                // With three or fewer groupmates there is nothing more to show, so the see-more
                // row stays hidden. The event code here is built from the 0-based index.
                mRlSeeMore.setVisibility(View.GONE);
                for (int i = 0; i < data.groupmate.size(); i++) {
                    final View groupView = LayoutInflater.from(this).inflate(R.layout.item_customer_transfer_select_agent, mLlSameGroupAgent, false);
                    if (i == data.groupmate.size() - 1) {
                        View divideView = groupView.findViewById(R.id.select_agent_divider);
                        divideView.setVisibility(View.INVISIBLE);
                    }
                    final int finalI = i;
                    groupView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String click = "10093_" + finalI;
                            DigStatisticsManager.saveClickEventWithAction("cust/detail/recvagents", new DigActionParams.Builder().put("linkxinfangapp_click", click).build());
                            checkCustomer(data.groupmate.get(finalI));
                        }
                    });

                    mLlSameGroupAgent.addView(initAgentView(groupView, data.groupmate.get(i)));

                }

            }

        } else {
            mLlSameGroup.setVisibility(View.GONE);
            mRlSeeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for every row tap, from all three sections and the suggestion list. For
     * NEW_TO_ER it submits customer, agent and business circles in one step. For every other
     * source it asks the server whether this agent may take the customer, using agent id, customer
     * id and phone.
     */
    private void checkCustomer(final RecommendCustomerAgentBean bean) {
        // The NEW_TO_ER flow sends bizcircle_ids from the intent, whatever value initIntentData
        // stored in params.
        if (source == NEW_TO_ER) {
            // A new map per tap, so each submit carries only the current agent id.
            mNewHouseToErShouparams = new HashMap<>();
            mNewHouseToErShouparams.put("nh_customer_id", customerId);
            mNewHouseToErShouparams.put("sc_agent_id", bean.id);
            mNewHouseToErShouparams.put("bizcircle_ids", bizcircle_ids);
            if (mNewHouseToErShouCall != null) {
                mNewHouseToErShouCall.cancel();
            }
            mNewHouseToErShouCall = ApiClient.create(CustomerApi.TranformApi.class).submitNewHouseToErShou(mNewHouseToErShouparams);
            mNewHouseToErShouCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                    if (response != null) {
                        if (response.hasData()) {
                            // Status "1" toasts the server message and goes to the customer detail
                            // screen. Any other status only toasts the message and stays on this
                            // screen.
                            if (response.data.status.equals("1")) {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                                Bundle bundle = new Bundle();
                                bundle.putString("customerId", customerId);
                                // Opens the detail screen with clear-top behaviour, passing only
                                // the customer id.
                                IntentUtil.startWithClearTop(SelectAgentCustomerTransferActivity.this, CustomDetailActivity.class, bundle);
                            } else {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                            }
                        } else {
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.error);
                        }
                    }

                }
            });
        } else {
            // Cancelling the earlier recheck means that quick taps on two agents leave only the
            // latest check held in mReCheckCall.
            if (mReCheckCall != null) {
                mReCheckCall.cancel();
            }
            // The request is built from the tapped bean's id plus the customer id and phone read
            // from the intent.
            mReCheckCall = ApiClient.create(CustomerApi.TranformApi.class).recheckCustomer(bean.id, customerId, phone);
            mReCheckCall.enqueue(new SimpleCallback<Result<CustomerTransferCheckBean>>() {
                @Override
                public void onResponse(HttpCall<Result<CustomerTransferCheckBean>> call, Result<CustomerTransferCheckBean> response) {
                    if (response != null) {
                        if (response.hasData()) {
                            if (response.data.status.equals("1")) {  // 1 可以推客
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.id);
                                bundle.putString("customer_id", customerId);
                                bundle.putInt("source", source);
                                // agentInfo is only added when the agent has a name. The position
                                // name is appended to it directly, with no separator, for example
                                // name "Li" and position "Mgr" give "LiMgr".
                                if (!TextUtils.isEmpty(bean.name)) {
                                    String agentname = bean.name;
                                    bundle.putString("agentInfo", !TextUtils.isEmpty(bean.positionName) ? agentname + bean.positionName : agentname);
                                }
                                if (!TextUtils.isEmpty(customerName)) {
                                    bundle.putString("customer_name", customerName);
                                }
                                IntentUtil.goToOthers(SelectAgentCustomerTransferActivity.this, ReccomendCustomerActivity.class, bundle);
                            } else {
                                ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.data.msg);
                            }
                        } else {
                            ToastUtil.toast(SelectAgentCustomerTransferActivity.this, response.error);
                        }
                    }
                }
            });
        }

    }

    /**
     * Fills one inflated row from a bean and returns the same view, so callers can pass the result
     * straight to addView. It sets the info line, the avatar, the area line and, when both stats
     * are present, the deal line.
     */
    private View initAgentView(View view, RecommendCustomerAgentBean bean) {

        CommonTextView agentInfoTxt = (CommonTextView) view.findViewById(R.id.tv_agent_baseinfo);
        String agentInfo = "";
        if (!TextUtils.isEmpty(bean.name)) {
            agentInfo = bean.name;
        }
        // Joins the non-empty parts among name, level and position with "·". Name "Li", no level,
        // position "P" gives "Li·P". No name, level "L", position "P" gives "L·P". If all three
        // are empty the text is set to an empty string.
        if (!TextUtils.isEmpty(agentInfo)) {
            if (!TextUtils.isEmpty(bean.level)) {
                agentInfo += "·" + bean.level;
            }
        } else {
            if (!TextUtils.isEmpty(bean.level)) {
                agentInfo = bean.level;
            }
        }
        if (!TextUtils.isEmpty(agentInfo)) {
            if (!TextUtils.isEmpty(bean.positionName)) {
                agentInfo += "·" + bean.positionName;
            }
        } else {
            if (!TextUtils.isEmpty(bean.positionName)) {
                agentInfo = bean.positionName;
            }
        }
        agentInfoTxt.setText(agentInfo);

        RoundedImageView iv_photo = (RoundedImageView) view.findViewById(R.id.iv_agent_avatar);
        // Border of 1dp and corner radius of 50dp, both converted to pixels for this device's
        // density.
        iv_photo.setBorderWidth(DensityUtil.dip2px(this, 1) * 1.0f);
        iv_photo.setBorderColor(getResources().getColor(R.color.white));
        iv_photo.setCornerRadius(DensityUtil.dip2px(this, 50));
        // Without an avatar URL no load is started, so the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(bean.avatar)) {
            CydetecImageLoader.loadCenterCrop(this, bean.avatar, iv_photo);
        }

        // Area and org names are joined with no separator. If either is empty, only the other is
        // shown, and if both are empty the text is empty.
        String chooseArea = "";
        if (!TextUtils.isEmpty(bean.areaName)) {
            chooseArea += bean.areaName;
        }
        if (!TextUtils.isEmpty(bean.orgName)) {
            chooseArea += bean.orgName;
        }
        CommonTextView areaOrg = (CommonTextView) view.findViewById(R.id.tv_area_org);
        areaOrg.setText(chooseArea);

        CommonTextView transDeal = (CommonTextView) view.findViewById(R.id.tv_deal_rate);
        // The deal line is only built when both the deal count and the conversion rate are
        // non-empty. Otherwise the view keeps its layout text. The two values are tinted with the
        // theme base colour, and the labels around them are set in grey.
        if (!TextUtils.isEmpty(bean.last3MonthDealCt) && !TextUtils.isEmpty(bean.last3MonthVisitDealRate)) {
            SpanHelper.newInstance(transDeal)
                    .clear()
                    .append(SpanBuilder
                            .span("近3个月成交")
                            .color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                    .append(SpanBuilder
                            .span(bean.last3MonthDealCt)
                            .color(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color)))
                    .append(SpanBuilder
                            .span("单，带看成交转化率")
                            .color(UIUtil.getColor(mContext, R.color.color_9297a6)))
                    .append(SpanBuilder
                            .span(bean.last3MonthVisitDealRate)
                            .color(ThemeHelper.getColor(mContext, R.attr.theme_color_app_base_color)))
                    .commit();
        }
        return view;
    }


    /**
     * Reads the extras put by startActivity into fields and builds params. bizcircle_ids is added
     * to the list query only for NEW_TO_ER, and phone only for ER_TO_NEW. With a null bundle every
     * field keeps its default and params stays empty.
     */
    @Override
    protected void initIntentData(Bundle bundle) {

        if (bundle != null) {
            source = bundle.getInt("source");
            phone = bundle.getString("phone");
            customerName = bundle.getString("customer_name");
            customerId = bundle.getString("customer_id");
            // bizcircle_ids is always kept in its field, because the NEW_TO_ER submit reads it
            // from there.
            if (source == NEW_TO_ER) {
                params.put("bizcircle_ids", bundle.getString("bizcircle_ids"));
            }
            bizcircle_ids = bundle.getString("bizcircle_ids");
            // The int source is turned into a string by concatenation, for example 3 becomes "3".
            params.put("source", bundle.getInt("source") + "");
            params.put("customer_id", bundle.getString("customer_id"));
            if (source == ER_TO_NEW) {
                params.put("phone", bundle.getString("phone"));
            }
        }

    }

    /**
     * Cancels every request this screen may have left pending, then runs the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mReCheckCall != null) {
            mReCheckCall.cancel();
        }
        if (mShowCall != null) {
            mShowCall.cancel();
        }
        if (mSugCall != null) {
            mSugCall.cancel();
        }
        if (mNewHouseToErShouCall != null) {
            mNewHouseToErShouCall.cancel();
        }
        super.onDestroy();
    }
}
