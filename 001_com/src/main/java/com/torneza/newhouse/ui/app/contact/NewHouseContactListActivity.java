/*
 * Shows the agent contact list. Loader 0 fetches the contacts through NewHouseLinkApi off the main
 * thread. loadFinished switches between the loading panel, an empty-state view and the list.
 * Tapping a row's call icon dials the agent. Tapping its chat icon opens a chat after checks on
 * the login and the agent's position. onCreate finds the views before it restarts the loader, so
 * loadFinished can use them.
 */
package com.torneza.newhouse.ui.app.contact;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.im.R;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.BaseAsyncTaskLoader;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.request.NewHouseContractListRequest;
import com.torneza.newhouse.model.response.BaseListResponse;
import com.torneza.newhouse.model.response.NewHouseAgentContactResponse;
import com.torneza.newhouse.model.response.NewHouseReportUserResponse;
import com.torneza.newhouse.ui.adapter.NewHouseContactListAdapter;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.newhouse.ui.base.BaseLoadActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.im.view.MyTextView;
import com.prinono.libbusiness.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * BaseLoadActivity passes the loader's NewHouseAgentContactResponse to loadFinished. The activity
 * listens for row icon taps through OnItemClickListener.
 */
public class NewHouseContactListActivity extends BaseLoadActivity<NewHouseAgentContactResponse> implements OnItemClickListener {
    private LinearLayout btn_back;
    private ListView contactList;
    private BaseAsyncTask<NewHouseReportUserResponse> getUserInfoTask;
    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_newhouse_select_search;
    private LinearLayout ll_no_data_all;
    private ArrayList<NewHouseAgentItem> lvDatas;
    private NewHouseContactListAdapter mAdatpter;
    private NewHouseContractListRequest request;
    private MyTextView tv_titile_name;

    // Never runs; only keeps a reference to Hack.
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_contact_list);
        this.lvDatas = new ArrayList<>();
        initView();
        // restartLoader drops any earlier loader with id 0, so each creation of the activity
        // fetches the list again instead of reusing cached data.
        getSupportLoaderManager().restartLoader(0, null, this);
        this.mAdatpter = new NewHouseContactListAdapter(this, this, 0);
        this.contactList.setAdapter(this.mAdatpter);
    }

    private void initView() {
        this.ll_no_data_all = (LinearLayout) findViewByIdExt(R.id.ll_no_data_all);
        this.btn_back = (LinearLayout) findViewByIdExt(R.id.btn_back);
        this.btn_back.setOnClickListener(this);
        this.tv_titile_name = (MyTextView) findViewByIdExt(R.id.tv_titile_name);
        this.tv_titile_name.setText(getResources().getString(R.string.contacts));
        this.ll_newhouse_select_search = (LinearLayout) findViewByIdExt(R.id.ll_newhouse_select_search);
        this.ll_newhouse_select_search.setOnClickListener(this);
        this.contactList = (ListView) findViewByIdExt(R.id.list);
        this.ll_content = (LinearLayout) findViewByIdExt(R.id.ll_content);
        // The screen starts with the content hidden and the loading panel visible. loadFinished
        // reverses this.
        this.ll_content.setVisibility(View.GONE);
        this.ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        this.ll_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.ll_newhouse_select_search:
                // Records the analytics event before opening the search screen.
                AnalyticsAgent.onEvent("contacts_search_click");
                goToOthers(NewHouseContactSearchActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    protected void loadFinished(int action, NewHouseAgentContactResponse result) {
        this.ll_loading.setVisibility(View.GONE);
        // initDetailNoDataView returns a view to show when the response calls for an empty state,
        // and null otherwise. Removing the old children first keeps at most one empty view in the
        // container.
        View emptyView = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(this, result);
        if (emptyView != null) {
            this.ll_no_data_all.removeAllViews();
            this.ll_no_data_all.addView(emptyView);
            this.ll_no_data_all.setVisibility(View.VISIBLE);
            this.ll_content.setVisibility(View.GONE);
        } else {
            this.ll_no_data_all.setVisibility(View.GONE);
            this.ll_content.setVisibility(View.VISIBLE);
        }
        // The list is shown only when the response, its data and voList are all non-null. If any
        // is missing, the content stays hidden even when no empty view was returned, so the screen
        // can end up blank.
        if (result != null && result.data != null && ((BaseListResponse) result.data).voList != null) {
            // voList is cast to ArrayList without a check, so the response must hold an ArrayList
            // or this line throws.
            this.lvDatas = (ArrayList) ((BaseListResponse) result.data).voList;
            this.contactList.setVisibility(View.VISIBLE);
            this.mAdatpter.setDatas(this.lvDatas);
            // Setting the adapter again after setDatas makes the ListView rebuild its rows from
            // the new list.
            this.contactList.setAdapter(this.mAdatpter);
            return;
        }
        this.ll_content.setVisibility(View.GONE);
    }

    @Override
    public Loader<NewHouseAgentContactResponse> onCreateLoader(int id, Bundle args) {
        // Returns null after logging when the request throws. A network failure therefore reaches
        // loadFinished as a null result and gets the empty-state handling.
        return new BaseAsyncTaskLoader<NewHouseAgentContactResponse>(this) {
            @Override
            public NewHouseAgentContactResponse loadInBackground() {
                NewHouseAgentContactResponse result = null;
                try {
                    return new NewHouseLinkApi().getNewHouseAgentContact();
                } catch (Exception e) {
                    LogUtil.d(NewHouseContactListActivity.class.getSimpleName(), e.toString());
                    return result;
                }
            }
        };
    }

    private void gotoChat(NewHouseAgentItem bean) {
        AgentInfoVo my = this.mSharedPreferencesFactory.getLoginResultInfo();
        // Refuses the chat when no login info is stored or the row is the user's own entry. It
        // matches the stored login id against the row's usercode.
        if (my == null || my.id.equals(bean.usercode)) {
            ToastUtil.toast(R.string.chat_not_to_me);
            return;
        }
        // Only the agent's name and id are filled in; the null arguments and the two 1 values are
        // passed through unchanged.
        ChatPersonBean person = new ChatPersonBean(bean.name, null, bean.id, null, 1, 1, null);
        // Rows whose positionCode is "10010" or "10011" get a notice instead of a chat. Every
        // other code, including null, opens ChatActivity.
        if (!"10010".equals(bean.positionCode) && !"10011".equals(bean.positionCode)) {
            ChatActivity.startChatActivity(this, person);
        } else {
            ToastUtil.toast(getResources().getString(R.string.newhouse_contract_anchang));
        }
    }

    private void goToCall(NewHouseAgentItem bean) {
        // The mobile number is preferred, and the company phone is the fallback; an empty string
        // counts as missing. For example, mobile "" with compPhone "5551234" dials the company
        // phone. A null bean shows the no-number toast.
        if (bean != null && bean.mobile != null && bean.mobile.length() > 0) {
            NewhouseContactUtils.goToCall(this, Arrays.asList(bean.mobile));
        } else if (bean != null && bean.compPhone != null && bean.compPhone.length() > 0) {
            NewhouseContactUtils.goToCall(this, Arrays.asList(bean.compPhone));
        } else {
            ToastUtil.toast(R.string.no_phone_num);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.getUserInfoTask != null) {
            this.getUserInfoTask.cancel(true);
        }
    }

    @Override
    public void onItemClick(int position, Object data, View view) {
        // The row is read from the list's adapter by position, not from the data argument. The id
        // of the tapped child view decides the action, and other views are ignored.
        NewHouseAgentItem bean = (NewHouseAgentItem) this.contactList.getAdapter().getItem(position);
        switch (view.getId()) {
            case R.id.iv_call:
                AnalyticsAgent.onEvent("contacts_tel_click");
                goToCall(bean);
                return;
            case R.id.iv_chat:
                AnalyticsAgent.onEvent("contacts_im_click");
                gotoChat(bean);
                return;
            default:
                return;
        }
    }
}
