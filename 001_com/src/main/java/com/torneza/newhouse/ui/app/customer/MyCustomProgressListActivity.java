/*
 * Shows the user's customer follow-up records, which arrive in the launch bundle; the screen does
 * no loading of its own. BaseListActivityL drives the list: initIntentData reads "data" and
 * "from", getAdapter builds the adapter with the from value, and getDatas hands it the passed
 * list. Tapping a row opens CustomProgressDetailActivity for a result, unless from is 2. When that
 * activity returns OK, the remembered row gets the new follow-up text and time. Tapping an agent
 * inside a row opens a contact dialog with that agent's mobile number.
 */
package com.torneza.newhouse.ui.app.customer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.AdapterView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.analytics.AnalyticsAgent;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.dialog.fragment.ContactCustomDialogFragment;
import com.torneza.newhouse.model.bean.ContactCustomItemBean;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.bean.NewHouseCustomerSelfFollowInfo;
import com.torneza.newhouse.model.request.NewHouseCustomProgressDetailRequest;
import com.torneza.newhouse.ui.adapter.NewHouseMyCustomProgressAdapter;
import com.torneza.newhouse.ui.base.BaseListActivityL;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户界面
 */
public class MyCustomProgressListActivity extends BaseListActivityL<NewHouseCustomerSelfFollowInfo> implements
        OnItemClickListener<NewHouseAgentItem>, View.OnClickListener {

    private List<NewHouseCustomerSelfFollowInfo> mList;
    private int mComeFrom;

    /**
     * Index of the row last opened for detail, used in onActivityResult to pick the entry to
     * update; starts at 0.
     */
    private int mPos = 0;

    private String mMyUserCode;
    private long mLastestFollowInfoTime;
    private String mLatestFollowInfo;

    @Override
    protected void initIntentData(Bundle bd) {

        if (bd != null) {
            // Unchecked cast of the serialized list. With no bundle, mList stays null and
            // mComeFrom stays 0.
            mList = (List<NewHouseCustomerSelfFollowInfo>) bd.getSerializable("data");
            mComeFrom = bd.getInt("from");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the flag already holds false for anything the
        // base class does in that call.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        mMyUserCode = BaseSharedPreferences.getLoginResultInfo().usercode;

        initView();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_mycusom_progress_list);
    }

    private void initView() {
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        mAdapterView = (ListView) findViewByIdExt(R.id.list);
    }

    @Override
    protected BaseListAdapter<NewHouseCustomerSelfFollowInfo> getAdapter() {
        // The activity is passed as the adapter's agent-click listener, which is how onItemClick
        // receives taps on agents.
        return new NewHouseMyCustomProgressAdapter(this, 1, mComeFrom, MyCustomProgressListActivity.this);
    }

    @Override
    protected void getDatas() {
        setDatas(mList);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            // 返回
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @TargetApi(11)
    @Override
    public void onItemClick(int pos, NewHouseAgentItem tmpItem, View view) {

        List<ContactCustomItemBean> contactCustomItemBeansList = new ArrayList<>();
        ContactCustomItemBean contactCustomItemBean = new ContactCustomItemBean();
        // The dialog gets a single contact entry that holds only the agent's mobile number.
        contactCustomItemBean.telNum = tmpItem.mobile;
        contactCustomItemBeansList.add(contactCustomItemBean);
        // Agents with position code "10010" or "10011" open the dialog with mode 3; every other
        // agent opens it with mode 2.
        if ("10010".equals(tmpItem.positionCode) || "10011".equals(tmpItem.positionCode)) {
            ContactCustomDialogFragment.newInstance(tmpItem.name, contactCustomItemBeansList,
                    3).show(getFragmentManager(),
                    "contact_custom");
        } else {
            ContactCustomDialogFragment.newInstance(tmpItem.name, contactCustomItemBeansList,
                    2).show(getFragmentManager(),
                    "contact_custom");
        }
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An entry point of 2 turns rows into display-only items, with no detail screen.
        if (mComeFrom != 2) {
            AnalyticsAgent.onEvent("customerprogress_detail_click");

            mPos = position;
            NewHouseCustomerSelfFollowInfo tmpData = getItems().get(position);

            // The detail request carries the registration and customer ids. The maintain group is
            // passed as "name", and request code 5 matches the check in onActivityResult.
            NewHouseCustomProgressDetailRequest progressDetailRequest = new NewHouseCustomProgressDetailRequest(tmpData.registerId, tmpData.customerId);
            Bundle ibundle = new Bundle();
            ibundle.putString("name",tmpData.maintainGroup);
            ibundle.putSerializable("data", progressDetailRequest);
            IntentUtils.goToActivityForResult(this, CustomProgressDetailActivity.class, ibundle,
                5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从客户详情返回时，如果有时间更新就更新
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 5 with RESULT_OK updates a row. A missing time extra falls back to the
        // current time in seconds; for example, 12,345 ms becomes 12.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            mLatestFollowInfo = data.getStringExtra("custom_followup");
            // Updates the entry in mList at mPos, the index that was read from getItems() when the
            // row was opened, then redraws the list.
            NewHouseCustomerSelfFollowInfo tmpData = mList.get(mPos);
            mLastestFollowInfoTime = data.getLongExtra("custom_followup_time_key",
                    System.currentTimeMillis() / 1000L);
            tmpData.followMsg = mLatestFollowInfo;
            tmpData.processPushTime = mLastestFollowInfoTime;
            mAdapter.notifyDataSetChanged();
        }
    }
}
