/*
 * Screen that shows one customer's progress inside a group: team member avatars, a list of process
 * steps, and follow-up remarks. The request, title, attend status and action time come from the
 * bundle read in initIntentData, and onCreate fetches the detail once. updateUI then fills the
 * three sections. A remark the user writes comes back through onActivityResult and is put at the
 * front of the shared remark list, and back() reports the first remark (or the action time) as
 * this screen's result. An EditRecordEvent on the EventBus closes the screen, so registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.NewHouseHttpMsgNoticeUtils;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.detail.remark.WriteCustomRemarkActivity;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerFollowDetailVo;
import com.torneza.newlink.ui.customer.model.NewHouseRemarkInfoVo;
import com.torneza.newlink.ui.customer.model.request.CustomFollowInfoRequest;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomProgressDetailActivity extends BaseActivity implements OnItemClickListener<NewHouseAgentItem>{

    private LinearLayout btn_back;

    private TextView tv_title;

    private String mMaintainGrpName;

    /**
     * Holds the customer and register ids. It is the body of the detail request and the source of
     * the ids passed to the write-remark screen. When it is null, onCreate finishes immediately.
     */
    private CustomerProgressDetailRequest mProgressDetailRequest;

    private LinearLayout custom_prgroess_listview_container;

    private LinearLayout write_follow_listview_container;

    // 底部备注
    private TextView no_follow_txt;

    private int mHeight;

    private ImageView state_divider_vertical;

    private TextView team_member_txt;

    private TextView write_follow_txt;

    private LinearLayout ll_loading;

    private LinearLayout ll_content;

    private LinearLayout ll_no_data;

    private AgentAvatarAdapter mAgentAvatarAdapter;

    private NewHouseFollowupAdapter mRemarkAdapter;

    /**
     * Only 0 makes the write-follow-up button visible and clickable, and only for agents whose
     * level is not 4.
     */
    private int mAttendStatus;

    /**
     * After the first successful load this refers to the list from the response, so remarks added
     * later are prepended to that same list. back() reads its first element.
     */
    private List<NewHouseRemarkInfoVo> mRemarkList = new ArrayList<>();

    public static final String ITEM_ACTION_TIME = "item_action_time";

    /**
     * Fallback time, in seconds, reported by back() when there is no remark. A value of 0 makes
     * back() use the current time instead.
     */
    private long mActionTime;

    /**
     * Kept so that a new fetch or onDestroy can cancel a request still in flight.
     */
    private HttpCall<Result<NewHouseCustomerFollowDetailVo>> mProgressDetailCall;

    /**
     * Id of the logged-in agent. onItemClick compares it with the tapped avatar so that tapping
     * yourself opens nothing.
     */
    private String mUserId;
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The values are read only when a bundle is supplied. Without one, mProgressDetailRequest
        // stays null and onCreate finishes the activity.
        if(savedInstanceState != null){
            mMaintainGrpName = savedInstanceState.getString("name");
            mProgressDetailRequest = (CustomerProgressDetailRequest) savedInstanceState.getSerializable("data");
            mAttendStatus = savedInstanceState.getInt("info");
            mActionTime = savedInstanceState.getLong(ITEM_ACTION_TIME);
        }
        AgentInfoVo agent = BaseSharedPreferences.getInstance().getLoginResultInfo();
        if (agent != null){
            mUserId = agent.id;
        }
    }

    @Subscribe
    public void close(EditRecordEvent event){
        CustomProgressDetailActivity.this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the null check, so an early finish still reaches onDestroy,
        // which unregisters.
        EventBus.getDefault().register(this);
        if(mProgressDetailRequest == null){
            finish();
            return;
        }
        // The page-view event is recorded with both ids, so it must come after the null check on
        // the request.
        DigStatisticsManager.savePvEventWithAction("cust/detail/progdetail",new DigActionParams.Builder()
                .put("customerid",mProgressDetailRequest.customerId)
                .put("registerid",mProgressDetailRequest.registerId).build());
        setContentView(R.layout.activity_newhouse_custom_progress_detail);
        // initView must run before initListeners, because the listeners are attached to views that
        // initView looks up.
        initView();
        initListeners();
        // The loading panel is shown and the other panels are hidden until the response callback
        // switches them.
        resetLoading(true);
        getDataFromNet();
    }

    private void initView() {
        btn_back =(LinearLayout) findViewByIdExt(R.id.btn_back);

        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(mMaintainGrpName);

        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);

        // The avatar grid uses this activity as its item listener, so taps arrive in onItemClick.
        GridView gvHead = (GridView) findViewById(R.id.grid_team_member_avatar);
        mAgentAvatarAdapter= new AgentAvatarAdapter(this, this);
        gvHead.setAdapter(mAgentAvatarAdapter);

        //显示客户流程的控件
        custom_prgroess_listview_container = (LinearLayout) findViewByIdExt(R.id.custom_prgroess_listview_container);

        //跟进记录的控件
        write_follow_listview_container = (LinearLayout) findViewByIdExt(R.id.write_follow_listview_container);

        //撰写跟进、团队成员
        write_follow_txt = (TextView) findViewByIdExt(R.id.write_follow_txt);
        team_member_txt = (TextView) findViewByIdExt(R.id.team_member_txt);

        //中间分隔线
        state_divider_vertical = (ImageView) findViewByIdExt(R.id.state_divider_vertical);

        //无跟进
        no_follow_txt = (TextView) findViewByIdExt(R.id.no_follow_txt);




    }

    private void initListeners() {
        // 返回
        btn_back.setOnClickListener(this);

        // Level-4 agents never see the button. For other agents, the button is usable only when
        // the attend status is 0, and the click listener is cleared in the other case.
        if(AgentConfig.getAgentLevel() == 4){
            write_follow_txt.setVisibility(View.GONE);
        }else {
            if(mAttendStatus == 0){
                write_follow_txt.setVisibility(View.VISIBLE);
                write_follow_txt.setOnClickListener(this);
            }else {
                write_follow_txt.setVisibility(View.GONE);
                write_follow_txt.setOnClickListener(null);
            }
        }
    }


    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        if(mProgressDetailCall != null){
            mProgressDetailCall.cancel();
        }
        // The request object is turned into a string map of body parameters for the progress-info
        // call.
        Map<String,String> map = RequestMapGenerateUtil.getBodyParams(mProgressDetailRequest);
        if(mProgressDetailCall != null) {
            mProgressDetailCall.cancel();
        }
        mProgressDetailCall = ApiClient.create(CustomerApi.DetailApi.class).getCustomerProgressInfo(map);
        mProgressDetailCall.enqueue(new SimpleCallback<Result<NewHouseCustomerFollowDetailVo>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerFollowDetailVo>> call, Result<NewHouseCustomerFollowDetailVo> response) {
                // Loading is hidden for every response, including unsuccessful ones.
                resetLoading(false);
                // The sections are filled only for errno 0 with non-null data. A failed response
                // leaves them in their layout defaults.
                if(response != null && response.errno == 0 && response.data != null){
                    updateUI(response.data);
                }
                // The helper decides from the response whether a no-data view is needed. When it
                // returns a view, that view replaces the current children of the no-data panel and
                // is shown instead of the content panel.
                View view = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(response);
                if(view != null){
                    ll_no_data.removeAllViews();
                    ll_no_data.addView(view);
                    resetContentView(true);
                }else {
                    resetContentView(false);
                }
            }
        });
    }

    /**
     * Passing false only hides the loading panel. resetContentView then decides between the
     * content panel and the no-data panel.
     */
    private void resetLoading(boolean isShowLoading) {
        if(isShowLoading){
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        }else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    private void resetContentView(boolean isShowNoData) {
        if(isShowNoData){
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新UI
     * @param data
     */
    private void updateUI(NewHouseCustomerFollowDetailVo data) {
        // An empty or null team list leaves the avatar grid with whatever data it already holds.
        if (data.maintainPerson != null && data.maintainPerson.size() > 0){
            mAgentAvatarAdapter.setDatas(data.maintainPerson);
        }
        if (data.followDetailList != null && data.followDetailList.size() > 0){
            initCusomProgress(data.followDetailList);
        }else {
            custom_prgroess_listview_container.setVisibility(View.GONE);
        }
        // The remark list and the "no follow-up" text are mutually exclusive: exactly one of the
        // two is visible after this call.
        if (data.remarkList != null && data.remarkList.size() > 0){
            initFollowupList(data.remarkList);
            no_follow_txt.setVisibility(View.GONE);
        }else {
            write_follow_listview_container.setVisibility(View.GONE);
            no_follow_txt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 客户在维度群中的流转进度
     * @param followDetailList
     */
    private void initCusomProgress(List<NewHouseCustomerFollowDetailInfo> followDetailList) {

        // Views are added to a plain LinearLayout instead of a scrolling list, so every step is
        // inflated up front.
        if(followDetailList == null || followDetailList.isEmpty()){
            return;
        }
        custom_prgroess_listview_container.setVisibility(View.VISIBLE);
        // Old step views are removed first, so repeated calls do not stack duplicates.
        custom_prgroess_listview_container.removeAllViews();

        CustomerProgressAdapter adapter = new CustomerProgressAdapter(this);

        adapter.setDatas(followDetailList);

        for (int i = 0; i < followDetailList.size(); i++) {

            // A null convertView makes the adapter inflate a fresh view for each step. Passing the
            // container supplies the layout params for the inflation.
            View view = adapter.getView(i, null, custom_prgroess_listview_container);

            custom_prgroess_listview_container.addView(view);
        }
    }

    /**
     * 这是客户详情 备注信息
     * @param list
     */
    private void initFollowupList(List<NewHouseRemarkInfoVo> list) {
        // The adapter is created once and reused across calls. Each call replaces its data and
        // rebuilds every row.
        if (mRemarkAdapter == null){
            mRemarkAdapter = new NewHouseFollowupAdapter(this);
        }
        mRemarkAdapter.setDatas(list);
        // This makes mRemarkList refer to the displayed list, so later prepends and back() work on
        // the same data.
        mRemarkList = list;
        write_follow_listview_container.setVisibility(View.VISIBLE);
        write_follow_listview_container.removeAllViews();

        int itemCount = mRemarkAdapter.getCount();

        for(int i = 0; i < itemCount; i++){

            // Every row is a fresh inflation with no parent. Rows are added at index i, which
            // keeps them in list order.
            View item = mRemarkAdapter.getView(i, null, null);

            // The last row's divider is hidden. For example, with 3 remarks the dividers on rows 0
            // and 1 stay visible and the one on row 2 is hidden.
            if(i == itemCount -1 ){
                item.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }

            write_follow_listview_container.addView(item, i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // back() runs before finish() so that the result intent is already set when the
                // activity closes.
                back();
                finish();
                break;
            case R.id.write_follow_txt://撰写跟进
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putString("customerId",mProgressDetailRequest.customerId);
                bundle.putString("data", mProgressDetailRequest.registerId);
                // Request code 0 is the code onActivityResult checks to pick up the new remark.
                IntentUtil.goToOthersForResult(mContext, WriteCustomRemarkActivity.class, bundle,0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 撰写跟进
        if (requestCode == 0 && resultCode == RESULT_OK) {
            CustomFollowInfoRequest request = (CustomFollowInfoRequest) data.getSerializableExtra("custom_remark");
            NewHouseRemarkInfoVo remarkInfo = new NewHouseRemarkInfoVo();
            remarkInfo.remark = request.content;
            // The time is stored in seconds, like the server's remark times. For example,
            // 1,234,567 ms becomes 1,234 s.
            remarkInfo.time = System.currentTimeMillis() / 1000;
            remarkInfo.managerName = getString(R.string.newhouse_me);
            // Putting the remark at index 0 makes it the first row shown and the value back()
            // reports.
            mRemarkList.add(0,remarkInfo);
            if(mRemarkList != null && mRemarkList.size() > 0){
                initFollowupList(mRemarkList);
                no_follow_txt.setVisibility(View.GONE);
            }else {
                write_follow_listview_container.setVisibility(View.GONE);
                no_follow_txt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回时把最新的跟进内容和时间作为结果回传
     */
    public void back() {
        Intent intent = new Intent();
        // Defaults are the placeholder text and mActionTime, or the current time in seconds when
        // mActionTime is 0. A non-null first remark overrides both the text and the time.
        String followupStr = getString(R.string.newhouse_zanwu);
        // 无备注， 则用action_time
        long followupTime = mActionTime == 0 ? System.currentTimeMillis() / 1000 : mActionTime;
        if(mRemarkList != null && mRemarkList.size() > 0 && mRemarkList.get(0) != null){
            followupStr = mRemarkList.get(0).remark;
            followupTime = mRemarkList.get(0).time;
        }
        intent.putExtra("custom_followup", followupStr);
        intent.putExtra("custom_followup_time_key", followupTime);
        // The result carries the text under "custom_followup" and the time in seconds under
        // "custom_followup_time_key".
        setResult(RESULT_OK, intent);
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity.
        back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from touching views after destruction.
        if (mProgressDetailCall != null){
            mProgressDetailCall.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position, NewHouseAgentItem data, View view) {
        // Tapping your own avatar does nothing. Any other agent opens the contact dialog with a
        // one-element list.
        if (TextUtils.equals(mUserId,data.id)){
            return;
        }
        List<NewHouseAgentItem> agents = new ArrayList<>();
        agents.add(data);
        ContactCaseFieldDialogFragment contactDialog = ContactCaseFieldDialogFragment.newInstance(agents);
        contactDialog.show(getFragmentManager(),"agent_info_contact");
    }
}
