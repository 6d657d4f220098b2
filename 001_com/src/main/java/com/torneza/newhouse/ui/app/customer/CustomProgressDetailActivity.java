/*
 * Shows a customer's progress detail screen. The request parameters come from the launching
 * bundle, and the screen shows a loading state while it fetches the follow detail over the
 * network. A successful response fills a grid of team avatars plus a progress list and a remark
 * list, whose rows are built by calling each adapter's getView directly into plain LinearLayout
 * containers. Writing a new remark opens WriteCustomRemarkActivity with request code 0, and the
 * returned remark is added to the front of mRemarkList locally rather than refetched. When the
 * screen is left, back() hands the newest remark text and its time back to the caller, and tapping
 * another agent's avatar opens a contact dialog.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.request.NewHouseCustomFollowInfoRequest;
import com.torneza.newhouse.dialog.fragment.ContactCustomDialogFragment;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHouseCustomerFollowDetailInfo;
import com.torneza.newhouse.model.bean.NewHouseCustomerFollowDetailVo;
import com.torneza.newhouse.model.bean.NewHouseRemarkInfoVo;
import com.torneza.newhouse.model.request.NewHouseCustomProgressDetailRequest;
import com.torneza.newhouse.ui.adapter.NewHouseCusomProgressAdapter;
import com.torneza.newhouse.ui.adapter.NewHouseFollowupAdapter;
import com.torneza.newhouse.ui.app.customer.adapter.AgentAvatarAdapter;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * @Description: 客户进展详情页
 */
public class CustomProgressDetailActivity extends BaseOldActivity implements OnItemClickListener<NewHouseAgentItem>, android.view.View.OnClickListener {
    /**
     * Bundle key for the list item's action time, held in seconds; back() falls back to it when
     * there are no remarks.
     */
    public static final String ITEM_ACTION_TIME = "item_action_time";
    /**
     * request param
     */
    private String mMaintainGrpName;
    /**
     * Taken from the bundle key "data" and flattened into the fetch parameters; its customerId and
     * registerId are also passed on to the remark editor.
     */
    private NewHouseCustomProgressDetailRequest mProgressDetailRequest;
    /**
     * Zero means no action time was supplied, and back() then uses the current time in seconds
     * instead.
     */
    private long mActionTime;
    /**
     * 维护团队数据
     */
    private AgentAvatarAdapter mAgentAvatarAdapter;
    /**
     * Read by initListeners: only the value 0 shows the write-remark button, unless the agent
     * level is 4.
     */
    private int mAttendStatus;
    /**
     * 需求跟踪
     */
    private NewHouseFollowupAdapter mRemarkAdapter;
    /**
     * Starts empty, then holds the same list reference that initFollowupList receives;
     * onActivityResult adds new remarks at index 0, and back() reports index 0 as the newest.
     */
    private List<NewHouseRemarkInfoVo> mRemarkList = new ArrayList<>();

    /**
     * Kept so that a repeated fetch or onDestroy can cancel the request still in flight.
     */
    private HttpCall<Result<NewHouseCustomerFollowDetailVo>> mProgressDetailCall;

    private LinearLayout btn_back;

    /**
     * title text
     */
    private TextView tv_title;

    /**
     * 数据加载状态
     */
    private LinearLayout ll_no_data, ll_loading, ll_content;
    private LinearLayout custom_prgroess_listview_container;
    private LinearLayout write_follow_listview_container;
    private TextView write_follow_txt;
    /**
     * Usercode of the logged-in agent; onItemClick compares against it so tapping your own avatar
     * does nothing.
     */
    private String mMyUserCode;
    private int mHeight;
    private TextView team_member_txt, no_follow_txt;
    private ImageView state_divider_vertical;

    @Override
    protected void initIntentData(Bundle bundle) {
        if (null != bundle) {
            mMaintainGrpName = bundle.getString("name");
            mProgressDetailRequest = (NewHouseCustomProgressDetailRequest) bundle.getSerializable("data");
            mAttendStatus = bundle.getInt("info");
            mActionTime = bundle.getLong(ITEM_ACTION_TIME);
        }
        // Read outside the bundle null check, so the user code is loaded whether or not extras
        // were passed.
        AgentInfoVo loginInfo = BaseSharedPreferences.getLoginResultInfo();
        mMyUserCode = loginInfo.usercode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_custom_progress_detail);
        initView();
        initListeners();
        // The loading panel hides both the content and no-data views until the response callback
        // decides which one to show.
        resetLoading(true);
        getDataFromNet();
    }

    private void initView() {
        btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);

        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setText(mMaintainGrpName);
        // loading
        ll_no_data = (LinearLayout) findViewByIdExt(R.id.ll_no_data);
        ll_loading = (LinearLayout) findViewByIdExt(R.id.ll_loading);
        ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        GridView grid_team_member_avatar = (GridView) findViewById(R.id.grid_team_member_avatar);

        // The activity is passed twice; it implements OnItemClickListener for agent items, and
        // those clicks are handled in onItemClick.
        mAgentAvatarAdapter = new AgentAvatarAdapter(this, this);
        grid_team_member_avatar.setAdapter(mAgentAvatarAdapter);
        custom_prgroess_listview_container = (LinearLayout) findViewByIdExt(R.id.custom_prgroess_listview_container);
        write_follow_listview_container = (LinearLayout) findViewByIdExt(R.id.write_follow_listview_container);

        write_follow_txt = (TextView) findViewByIdExt(R.id.write_follow_txt);

        team_member_txt = (TextView) findViewByIdExt(R.id.team_member_txt);
        state_divider_vertical = (ImageView) findViewByIdExt(R.id.state_divider_vertical);
        no_follow_txt = (TextView) findViewByIdExt(R.id.no_follow_txt);

    }

    private void initListeners() {
        btn_back.setOnClickListener(this);

        // Agents at level 4 never see the write button, whatever the attend status.
        if (MyApplication.getInstance().getAgentLevel() == 4) {
            write_follow_txt.setVisibility(View.GONE);
        } else {
            // 判断当前状态，是否可以添加
            if (mAttendStatus == 0) {
                write_follow_txt.setVisibility(View.VISIBLE);
                // The listener is attached only while the button is visible; the other branch
                // clears it so that a hidden button has no handler.
                write_follow_txt.setOnClickListener(this);
            } else {
                write_follow_txt.setVisibility(View.GONE);
                write_follow_txt.setOnClickListener(null);
            }
        }
    }

    private void getDataFromNet() {
        // Cancels any earlier request so that two callbacks cannot race to fill the views.
        if (null != mProgressDetailCall) {
            mProgressDetailCall.cancel();
        }

        // The request bean is converted into a string map that serves as the call's parameters.
        Map<String, String> requestMaps = CollectionUtil.parseBean2Map(mProgressDetailRequest);
        mProgressDetailCall = ServiceGenerator.createService(NetApiService.class)
                .getCustomerProgressInfo(requestMaps);
        mProgressDetailCall.enqueue(new LinkCallbackAdapter<Result<NewHouseCustomerFollowDetailVo>>() {
            @Override
            public void onResponse(Result<NewHouseCustomerFollowDetailVo> entity, Response<?> response, Throwable throwable) {

                // Runs for every callback, success or failure, so the loading panel never stays up
                // once a response or error arrives.
                resetLoading(false);
                // Only errno 0 with non-null data fills the views; otherwise they keep whatever
                // they already showed.
                if (null != entity && entity.errno == 0 && entity.data != null) {

                    updateUI(entity.data);
                }
                // The helper decides from the entity whether a no-data or error view is needed; a
                // non-null view replaces the content even if updateUI has just run, and null shows
                // the content.
                View noDataView = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(CustomProgressDetailActivity.this, entity);
                if (null != noDataView) {
                    ll_no_data.removeAllViews();
                    ll_no_data.addView(noDataView);
                    ll_no_data.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.GONE);

                } else {
                    ll_no_data.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * default loading view is visible
     * loadingState 是否正在加载中显示
     */
    private void resetLoading(boolean loadingState) {

        // true hides everything except the loading panel; false only hides the loading panel and
        // leaves the caller to choose between no-data and content.
        if (loadingState) {
            ll_loading.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);

        } else {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the no-data panel and hides the content; false does the reverse.
     */
    private void resetContentView(boolean dataVisible) {
        if (dataVisible) {
            ll_no_data.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);

        } else {
            ll_no_data.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }
    }

    private void updateUI(NewHouseCustomerFollowDetailVo data) {

        // A null or empty team list leaves the avatar adapter's previous data untouched.
        if (null != data.maintainPerson && data.maintainPerson.size() > 0) {
            mAgentAvatarAdapter.setDatas(data.maintainPerson);

        }

        if (null != data.followDetailList && data.followDetailList.size() > 0) {
            initCusomProgress(data.followDetailList);
        } else {
            custom_prgroess_listview_container.setVisibility(View.GONE);
        }

        // The empty-state text is always toggled opposite to the remark container.
        if (null != data.remarkList && data.remarkList.size() > 0) {
            initFollowupList(data.remarkList);
            no_follow_txt.setVisibility(View.GONE);

        } else {
            write_follow_listview_container.setVisibility(View.GONE);
            no_follow_txt.setVisibility(View.VISIBLE);
        }
    }

    private void initCusomProgress(List<NewHouseCustomerFollowDetailInfo> data) {
        if (null != data && !data.isEmpty()) {
            custom_prgroess_listview_container.setVisibility(View.VISIBLE);
            // Clearing the container first keeps a re-render from duplicating rows.
            custom_prgroess_listview_container.removeAllViews();
            NewHouseCusomProgressAdapter adapter = new NewHouseCusomProgressAdapter(this);
            adapter.setDatas(data);
            // Every row is inflated at once, with a null convertView, and added to the container,
            // so no views are recycled.
            for (int i = 0; i < data.size(); i++) {
                View view = adapter.getView(i, null, custom_prgroess_listview_container);
                custom_prgroess_listview_container.addView(view);
            }
        }
    }

    private void initFollowupList(List<NewHouseRemarkInfoVo> data) {
        // Created lazily and reused, because both updateUI and onActivityResult call this method.
        if (null == mRemarkAdapter) {
            mRemarkAdapter = new NewHouseFollowupAdapter(this);
        }

        mRemarkAdapter.setDatas(data);
        // Stores the same reference that was passed in, so a later prepend in onActivityResult
        // changes this list.
        mRemarkList = data;
        write_follow_listview_container.setVisibility(View.VISIBLE);
        write_follow_listview_container.removeAllViews();
        int itemCnt = mRemarkAdapter.getCount();
        for (int i = 0; i < itemCnt; i++) {
            // Called with a null parent, so each row is built without layout params from the
            // container.
            View vTmp = mRemarkAdapter.getView(i, null, null);
            // Only the last row loses its divider; with 3 remarks, only i == 2 hides
            // remark_divider.
            if (i == itemCnt - 1) {
                vTmp.findViewById(R.id.remark_divider).setVisibility(View.GONE);
            }
            // The container was just cleared, so inserting at index i keeps the rows in list
            // order.
            write_follow_listview_container.addView(vTmp, i);
        }

    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // back() must set the result before finish() so the caller receives the latest
                // remark.
                back();
                finish();
                break;
            case R.id.write_follow_txt:
                Bundle tbundle = new Bundle();
                // The editor receives "from" = 1, "id" = customerId and "data" = registerId;
                // request code 0 is the value that onActivityResult checks for.
                tbundle.putInt("from", 1);
                tbundle.putString("id", mProgressDetailRequest.customerId);
                tbundle.putString("data", mProgressDetailRequest.registerId);
                IntentUtils.goToActivityForResult(this, WriteCustomRemarkActivity.class, tbundle, 0);

                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Expects the editor's result intent to carry a NewHouseCustomFollowInfoRequest under
            // "custom_remark".
            NewHouseCustomFollowInfoRequest remarkInfo = (NewHouseCustomFollowInfoRequest) data.getSerializableExtra("custom_remark");
            NewHouseRemarkInfoVo remarkInfoVo = new NewHouseRemarkInfoVo();
            remarkInfoVo.remark = remarkInfo.content;
            // Stored in seconds, the same unit as the fallback time in back().
            remarkInfoVo.time = System.currentTimeMillis() / 1000;
            // The local entry is labelled with the localized "me" string as its author.
            remarkInfoVo.managerName = getString(R.string.newhouse_me);
            // Prepending makes the new remark index 0, the entry that back() reports as the
            // newest.
            mRemarkList.add(0, remarkInfoVo);

            if (null != mRemarkList && mRemarkList.size() > 0) {
                // Re-renders the whole remark list from scratch.
                initFollowupList(mRemarkList);
                no_follow_txt.setVisibility(View.GONE);

            } else {
                write_follow_listview_container.setVisibility(View.GONE);
                no_follow_txt.setVisibility(View.VISIBLE);
            }

        }

    }

    public void back() {
        Intent intent = new Intent();
        // Used when there are no remarks to report.
        String latestfollowinfo = getString(R.string.newhouse_zanwu);
        // Example: with mActionTime 0 and currentTimeMillis 1,234,567, l becomes 1234 seconds.
        long l = mActionTime == 0 ? System.currentTimeMillis() / 1000 : mActionTime;

        // The newest remark overrides both the text and the time.
        if (null != mRemarkList && mRemarkList.size() > 0 && null != mRemarkList.get(0)) {
            latestfollowinfo = mRemarkList.get(0).remark;
            l = mRemarkList.get(0).time;
        }

        // These two extras keys are what the caller reads back as the latest follow-up and its
        // time.
        intent.putExtra("custom_followup", latestfollowinfo);
        intent.putExtra("custom_followup_time_key", l);

        /**
         * 返回当前列表跟进信息，当前修改时间
         */
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super finishes the activity, so the caller sees it.
        this.back();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending fetch so its callback does not update views after destroy.
        if (null != mProgressDetailCall) {
            mProgressDetailCall.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, NewHouseAgentItem item, View v) {
        // Skips your own avatar.
        if (!TextUtils.equals(mMyUserCode, item.usercode)) {

            List<ContactCustomItemBean> itemBeans = new ArrayList<>();
            ContactCustomItemBean itemBean = new ContactCustomItemBean();
            // The dialog is given exactly one phone number, the agent's mobile.
            itemBean.telNum = item.mobile;
            itemBeans.add(itemBean);
            // These two position codes open the dialog in mode 3; every other code uses mode 2.
            if ("10010".equals(item.positionCode) || "10011".equals(item.positionCode)) {
                ContactCustomDialogFragment.newInstance(item.name, itemBeans, 3)
                        .show(getFragmentManager(), "contact_custom");

            } else {
                ContactCustomDialogFragment.newInstance(item.name, itemBeans, 2)
                        .show(getFragmentManager(), "contact_custom");

            }

        }
    }

}
