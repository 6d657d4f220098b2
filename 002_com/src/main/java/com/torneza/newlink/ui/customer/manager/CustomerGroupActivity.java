/*
 * Shows the agent's customer groups in a swipe-refreshable list and sends group edits and customer
 * transfers to the customer-group API. The intent's "mode" extra sets the behavior: 2 moves the
 * passed customer ids out of the current group, while 1 and 0 are the management screen with
 * editing on or off, toggled by the title button. Each successful add, rename or delete reloads
 * the list through initData, which also runs on swipe refresh and on the
 * EVENT_UPDATE_CUSTOMER_GROUP_LIST bus event. In transfer mode, adding a group chains straight
 * into moving the customers there, and a successful move broadcasts refresh events and closes the
 * screen.
 */
package com.torneza.newlink.ui.customer.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.compass.ClickEvent;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.prinono.libbusiness.service.rxcompat.SimpleSubscriber;
import com.torneza.newlink.libcore.activityX.bus.RxBus;
import com.torneza.newlink.libcore.activityX.bus.RxEvent;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.view.MySwipeRefreshLayout;
import com.torneza.newlink.ui.customer.model.AddGroupBean;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@Route("lianjialink://xinxuan/customer/groups")
public class CustomerGroupActivity extends BaseActivity implements MySwipeRefreshLayout.OnRefreshListener {
    CustomerGroupAdapter adapter;

    /**
     * Group the screen was opened from: the source group for moveCustomer, and the row highlighted
     * when the list loads.
     */
    public String currentGroup;

    /**
     * Customer ids to transfer, read from the "customer_ids" extra; null when opened through the
     * three-argument toMe.
     */
    public ArrayList<String> cIds;
    ListView lv_group;
    MySwipeRefreshLayout refreshLayout;
    View footView;

    /**
     * 2 is transfer, 1 is management with editing on, and any other value is management with
     * editing off; read from the "mode" extra, with 0 when absent.
     */
    int editMode = 0;

    /**
     * Each request is kept in a field; only mListCall is cancelled before a new call replaces it.
     */
    private HttpCall<Result<List<CustomerGroupBean>>> mListCall;
    private HttpCall<Result<Void>> mListDelCall;
    private HttpCall<Result<Void>> mRenameCall;
    private HttpCall<Result<AddGroupBean>> mAddCall;
    private HttpCall<Result<Void>> mMoveCall;

    /**
     * Created once and reused, so repeated handleEvent calls register the same subscriber object.
     */
    private Subscriber<RxEvent> updateListSub;

    public final static String GROUP_TODO = "0";
    /**
     * When currentGroup equals this value, the load loop highlights rows instead of looking for a
     * single match.
     */
    public final static String GROUP_ALL = "99999999";

    /**
     * Opens the screen without customer ids, so a transfer started from here has nothing to move.
     */
    public static void toMe(Context context, int editMode, String groupID) {
        toMe(context, editMode, groupID, null);
    }

    public static void toMe(Context context, int editMode, String groupID, ArrayList<String> ids) {
        // These extra keys must match the ones read back in initView.
        Router.create("lianjialink://xinxuan/customer/groups")
                .with("mode", editMode)
                .with("group_id", groupID)
                .with("customer_ids", ids)
                .navigate(context);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        initView();
        initData();
        handleEvent();
    }

    /**
     * Any sender of this bus event, including handleMoveCustomer in this class, makes every
     * registered instance reload its list.
     */
    private void handleEvent() {
        if (updateListSub == null) {
            updateListSub = new SimpleSubscriber<RxEvent>() {
                @Override
                public void onNext(RxEvent o) {
                    initData();
                }
            };
        }
        RxBus.register("EVENT_UPDATE_CUSTOMER_GROUP_LIST").subscribe(updateListSub);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops bus events from calling initData on a finished activity.
        if (updateListSub != null) {
            RxBus.unRegister(updateListSub);
        }
        super.onDestroy();
    }

    private void initView() {
        lv_group = (ListView) findViewByIdExt(R.id.lv_group);
        refreshLayout = (MySwipeRefreshLayout) findViewByIdExt(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        adapter = new CustomerGroupAdapter(this);
        lv_group.setAdapter(adapter);
        findViewByIdExt(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_bar_right).setOnClickListener(this);
        // The footer row is the "add group" button; its click is matched by identity (v ==
        // footView) in onClick.
        footView = LayoutInflater.from(this).inflate(R.layout.adapter_group_footer, null);
        lv_group.addFooterView(footView);
        footView.setOnClickListener(this);

        // The extras are read before handleTitleButton so the title reflects the requested mode.
        editMode = getIntent().getIntExtra("mode", 0);
        currentGroup = getIntent().getStringExtra("group_id");
        cIds = getIntent().getStringArrayListExtra("customer_ids");

        handleTitleButton();
    }

    /**
     * Also runs after each list load, so the page-view event is recorded again on every refresh,
     * not just on entry.
     */
    void handleTitleButton() {
        if (editMode == 2) {
            // 客源移动至
            setTitle("客源移动至");
            // One id records a single-transfer page view and several ids record a batch transfer;
            // an empty or null list records none.
            if (!CollectionUtil.isEmpty(cIds)) {
                if (cIds.size() == 1) {
                    DigStatisticsManager.savePvEventWithAction("customer_transfer", null);
                } else {
                    DigStatisticsManager.savePvEventWithAction("customer_batch_transfer", null);
                }
            }

        } else if (editMode == 1) {
            setTitle("分组管理");
            setRightTitle("完成");
            DigStatisticsManager.savePvEventWithAction("customer_group", null);
        } else {
            setTitle("分组管理");
            setRightTitle("编辑");
            DigStatisticsManager.savePvEventWithAction("customer_group", null);
        }
    }

    private void initData() {
        // Cancelling the in-flight load keeps overlapping refreshes (swipe, bus event, post-edit
        // reload) from applying an older response after a newer one.
        if (mListCall != null) {
            mListCall.cancel();
        }
        mListCall = ApiClient.create(CustomerApi.ListApi.class).getCustomerGroupList();
        mListCall.enqueue(new SimpleCallback<Result<List<CustomerGroupBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<List<CustomerGroupBean>>> call,
                                   Result<List<CustomerGroupBean>> response) {
                // The spinner stops before the empty check, so an empty or failed response still
                // ends the refresh but leaves the adapter's old rows in place.
                refreshLayout.setRefreshing(false);
                if (response == null || CollectionUtil.isEmpty(response.data)) {
                    return;
                }
                // The first row whose group_id equals currentGroup is marked and the loop stops.
                // With currentGroup = GROUP_ALL, every row visited before such a match is also
                // marked, so with no match the whole list is highlighted.
                for (int i = 0; i < response.data.size(); i++) {
                    if (response.data.get(i).group_id.equals(currentGroup)) {
                        response.data.get(i).isGreen = true;
                        break;
                    }
                    else if (GROUP_ALL.equals(currentGroup)) {
                        response.data.get(i).isGreen = true;
                    }
                }
                // Passes editMode so the rows render for the current mode; the title is then
                // recomputed from the same mode.
                adapter.setData(response.data, editMode);
                handleTitleButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_bar_right) {
            // In transfer mode the right title button only logs the click and closes the screen;
            // it does not move anything itself.
            if (2 == editMode)//客源转移
            {
                new ClickEvent("23106")
                        .setUiCode("customer_batch_transfer")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", StringUtil.stringListToString(cIds))
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
                finish();
            } else {
                new ClickEvent("23096")
                        .setUiCode("customer_group")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
                // Management toggles between 1 and 0. The label shows the action that the next tap
                // will take, and the adapter switches its row mode to match.
                if (editMode == 1) {
                    editMode = 0;
                    setRightTitle("编辑");
                } else {
                    editMode = 1;
                    setRightTitle("完成");
                }
                adapter.changeMode(editMode);
            }
        } else if (v == footView) {
            // Counts the adapter's rows, not the ListView's, so the footer is excluded. For
            // example, 10 rows shows the limit toast and no dialog opens.
            if (adapter.getCount() > 9) {
                ToastUtil.toast("自定义分组数量最多8个");
                return;
            }
            if (2 == editMode)//客源转移
            {
                new ClickEvent("23105")
                        .setUiCode("customer_batch_transfer")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("cust_id", StringUtil.stringListToString(cIds))
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
            } else {
                new ClickEvent("23098")
                        .setUiCode("customer_group")
                        .append("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .append("user_ucid", AgentConfig.getAgentId())
                        .append("action_time", DateUtil.DATAFORMAT_ALL.format(System.currentTimeMillis()))
                        .post();
            }
            final MyAlertDialog dialog = new MyAlertDialog(this);
            // Auto-dismiss is off so a duplicate name can keep the dialog open; the positive
            // handler dismisses it itself.
            dialog.setAutoDismiss(false);
            final View root = LayoutInflater.from(this).inflate(R.layout.dialog_performance_reject2, null);
            dialog.setView(root);
            TextView tv = root.findViewById(R.id.tv_title);
            tv.setText("添加新分组");
            final EditText edit = root.findViewById(R.id.et_performance_reject);
            dialog.setPositiveButton(R.string.work_btn_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String name = edit.getText().toString();
                    // The duplicate check runs before the empty check, so a blank name closes the
                    // dialog without any request, unless isNameExist reports it as existing.
                    if (adapter.isNameExist(name)) {
                        ToastUtil.toast("组名重复");
                        return;
                    } else {
                        dialog.dismiss();
                    }
                    if (!TextUtils.isEmpty(edit.getText().toString())) {
                        handleNewGroup(edit.getText().toString());
                    }
                }
            });
            dialog.setNegativeButton(R.string.work_btn_negitive, new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    public void handleDelGroups(final List<String> ids) {
        // Null or empty id lists send no request.
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        // The ids go to the server as one JSON string.
        mListDelCall = ApiClient.create(CustomerApi.ListApi.class).delGroups(DataUtil.toJson(ids));
        mListDelCall.enqueue(new SimpleCallback<Result<Void>>() {
            @Override
            public void onResponse(HttpCall<Result<Void>> call, Result<Void> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        ToastUtil.toast("删除成功");
                        // If the open group was deleted, listeners get the adapter's first row
                        // from the list as it was before this delete, because initData has not
                        // reloaded yet.
                        if (ids.contains(currentGroup) && !CollectionUtil.isEmpty(adapter.data)) {
                            GroupChangedEvent event = new GroupChangedEvent();
                            event.groupBean = adapter.data.get(0);
                            EventBus.getDefault().post(event);
                        }
                        initData();
                    } else {
                        ToastUtil.toast(response.error);
                    }
                }
            }
        });

    }

    public void handleRenameGroup(final String movingFlowGroupId, String newName) {
        // An empty name is dropped before any request; a null response later is likewise ignored.
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        mRenameCall = ApiClient.create(CustomerApi.ListApi.class).renameGroup(movingFlowGroupId, newName);
        mRenameCall.enqueue(new SimpleCallback<Result<Void>>() {
            @Override
            public void onResponse(HttpCall<Result<Void>> call, Result<Void> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        ToastUtil.toast("设置成功");
                        initData();
                    } else {
                        ToastUtil.toast(response.error);
                    }
                }
            }
        });
    }

    public void handleNewGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mAddCall = ApiClient.create(CustomerApi.ListApi.class).addGroup(name);
        mAddCall.enqueue(new SimpleCallback<Result<AddGroupBean>>() {
            @Override
            public void onResponse(HttpCall<Result<AddGroupBean>> call, Result<AddGroupBean> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        // In transfer mode a successful add moves the customers into the new
                        // group, and that move then closes the screen. No reload happens if the
                        // returned group_id is empty.
                        if (2 == editMode) {
                            if (!TextUtils.isEmpty(response.data.group_id)) {
                                handleMoveCustomer(response.data.group_id);
                            }
                        } else {
                            ToastUtil.toast("设置成功");
                            initData();
                        }

                    } else {
                        ToastUtil.toast(response.error);
                    }
                }
            }
        });
    }

    public void handleMoveCustomer(final String toGroupId) {
        // With no customer ids there is nothing to move, so no request is made and the screen
        // stays open.
        if (CollectionUtil.isEmpty(cIds)) {
            return;
        }
        // Moves all of cIds from currentGroup to toGroupId in one call, with the ids sent as JSON.
        mMoveCall = ApiClient.create(CustomerApi.ListApi.class).moveCustomer(currentGroup, toGroupId, DataUtil.toJson(cIds));
        mMoveCall.enqueue(new SimpleCallback<Result<Void>>() {
            @Override
            public void onResponse(HttpCall<Result<Void>> call, Result<Void> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        // Only transfer mode broadcasts: an EventBus notice, the RxBus list-update
                        // event and, 400 ms later, the customer refresh event, posted through the
                        // list view's handler.
                        if (editMode == 2)//客源转移
                        {
                            EventBus.getDefault().post(new CustomerMovedEvent());
                            RxBus.sendEvent(RxEvent.getInstance("EVENT_UPDATE_CUSTOMER_GROUP_LIST"));
                            lv_group.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CustomerRefreshEvent.post();
                                }
                            }, 400);
                        }
                        ToastUtil.toast("设置成功");
                        // The screen closes after any successful move, whatever the mode; the
                        // isDestroyed check keeps a late response from finishing an activity that
                        // is already gone.
                        if (!isDestroyed()) {
                            finish();
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

}
