/*
 * Shows a customer's exclusive follow-up records as a list and lets the user open one for detail
 * or contact a co-maintaining agent. The list is restored from the saved-instance bundle in
 * initIntentData and handed to the adapter unchanged by getDatas, with no request of its own. A
 * row tap, outside the share pool, remembers the row in mPos and opens the detail screen with
 * request code 5, and its result writes the new follow-up text and time back into that same row.
 * An EditRecordEvent on the bus closes the screen, so registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.torneza.newlink.ui.customer.detail.progress;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.base.BaseListActivityL;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.dialog.ContactCaseFieldDialogFragment;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerSelfFollowInfo;
import com.torneza.newlink.ui.customer.model.request.CustomerProgressDetailRequest;
import com.torneza.newlink.ui.work.model.event.EditRecordEvent;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 多专属跟进列表
 */
public class MyCustomProgressListActivity extends BaseListActivityL<NewHouseCustomerSelfFollowInfo> implements OnItemClickListener<NewHouseAgentItem> {
    /**
     * Rows to display; filled only from a saved-instance bundle under the key "data", so it stays
     * null when there is none.
     */
    private List<NewHouseCustomerSelfFollowInfo> mList;
    public final static String PARAMS_IS_SHAREPOOL = "is_sharepool";
    /**
     * When true, rows cannot be opened and the adapter hides the coworker avatars.
     */
    private boolean mIsSharePool;
    private String mMyUserId;

    /**
     * Index of the row last opened for detail, read back in onActivityResult to know which row to
     * update; 0 until a row is tapped.
     */
    private int mPos = 0;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mList = (List<NewHouseCustomerSelfFollowInfo>) savedInstanceState.getSerializable("data");
            mIsSharePool = savedInstanceState.getBoolean(PARAMS_IS_SHAREPOOL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the value while it builds the
        // screen.
        isNeedRefresh = false;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The page-view event is logged only when rows exist, using the customer and registration
        // ids of the first row.
        if (CollectionUtil.isNotEmpty(mList)) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/proglist"
                    , new DigActionParams.Builder().put("customerid", mList.get(0).customerId)
                            .put("registerid", mList.get(0).registerId).build());
        }
        // The logged-in user's id, compared against agent ids so that tapping your own avatar does
        // nothing.
        mMyUserId = BaseSharedPreferences.getInstance().getLoginResultInfo().id;

        initView();
    }


    /**
     * Any posted EditRecordEvent closes this list, whatever it holds.
     */
    @Subscribe
    public void close(EditRecordEvent event) {
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_mycusom_progress_list);
    }

    private void initView() {
        setTitle(R.string.custom_progress_list_title);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    protected BaseListAdapter<NewHouseCustomerSelfFollowInfo> getAdapter() {
        // Type 1 is TYPE_2 in the adapter, the grey card style; this activity is passed as the
        // listener so avatar taps land in onItemClick.
        return new NewHouseMyCustomProgressAdapter(this, 1, mIsSharePool, this);
    }

    @Override
    protected void getDatas() {
        setDatas(mList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemClick(int position, NewHouseAgentItem item, View view) {
        // TextUtils.equals treats two nulls as equal, so an agent with no id is also skipped when
        // the user id is null.
        if (TextUtils.equals(mMyUserId, item.id)) {
            return;
        }
        // The dialog takes a list, so the single tapped agent is wrapped in one.
        List<NewHouseAgentItem> items = new ArrayList<>();
        items.add(item);
        ContactCaseFieldDialogFragment.newInstance(items).show(getFragmentManager(), "agent_info_contact");
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Share-pool rows are display only; nothing happens on tap.
        if (!mIsSharePool) {
            mPos = position;
            NewHouseCustomerSelfFollowInfo item = getItems().get(position);
            CustomerProgressDetailRequest param = new CustomerProgressDetailRequest(item.registerId, item.customerId);
            Bundle bundle = new Bundle();
            bundle.putString("name", item.maintainGroup);
            bundle.putSerializable("data", param);
            // Request code 5 must match the check in onActivityResult.
            IntentUtil.goToOthersForResult(mContext, CustomProgressDetailActivity.class, bundle, 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled returns leave the rows untouched.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            String followMessage = data.getStringExtra("custom_followup");
            NewHouseCustomerSelfFollowInfo info = mList.get(mPos);
            // Time is kept in seconds; when the extra is absent the current clock is used, e.g.
            // 1,234,567 ms becomes 1,234.
            long processPushTime = data.getLongExtra("custom_followup_time_key", System.currentTimeMillis() / 1000);
            info.followMsg = followMessage;
            info.processPushTime = processPushTime;
            // The row object is changed in place, so notifying the adapter is enough to show the
            // new text and date.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
