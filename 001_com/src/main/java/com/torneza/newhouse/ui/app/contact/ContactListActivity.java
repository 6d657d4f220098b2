/*
 * Lists the agent contacts page by page and lets the user chat with or call an entry, or open
 * contact search. setContentView inflates the layout, binds views and wires the back button,
 * search bar and title. Each page load computes the offset, starts an HTTP call through the
 * service interface and hands it to the base class. The latest call is kept so onDestroy can
 * cancel it. Taps on an item's chat or call icon come back through onItemClick with the row's
 * position.
 */
package com.torneza.newhouse.ui.app.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.view.MyTextView;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.analytics.AnalyticsAgent;
import com.torneza.newhouse.io.net.NetApiService;
import com.torneza.newhouse.model.bean.NewHouseAgentItem;
import com.torneza.newhouse.model.request.NewHouseContractListRequest;
import com.torneza.newhouse.ui.adapter.NewHouseContactListAdapter;
import com.torneza.newhouse.ui.base.BaseListActivityL;
import com.torneza.newhouse.utils.NewhouseContactUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.util.IntentUtils;

import java.util.Arrays;

/**
 * 新居圈 通讯录 列表
 */


public class ContactListActivity extends BaseListActivityL<NewHouseAgentItem> implements OnItemClickListener, View.OnClickListener{

    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_titile_name)
    MyTextView tv_titile_name;
    @BindView(R.id.ll_newhouse_select_search)
    LinearLayout ll_newhouse_select_search;


    /**
     * Reused for every page; only its offset changes per call.
     */
    private NewHouseContractListRequest mRequestInfo=new NewHouseContractListRequest();
    /**
     * Only the most recent call is kept, so onDestroy cancels just that one.
     */
    private HttpCall<Result<ListVo<NewHouseAgentItem>>> listCall;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_newhouse_contact_list);
        // Binding must follow setContentView so the views exist, and initView must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btn_back.setOnClickListener(this);
        ll_newhouse_select_search.setOnClickListener(this);
        tv_titile_name.setText(getResources().getString(R.string.contacts));
    }

    @Override
    protected BaseListAdapter<NewHouseAgentItem> getAdapter() {
        return new NewHouseContactListAdapter(this,this,0);
    }

    @Override
    protected void getDatas() {
        // The offset is the page index times the request's limit, e.g. page 3 with a limit of 20
        // gives offset 60.
        mRequestInfo.offset=getPageIndex()*mRequestInfo.limit;
        listCall = ServiceGenerator.createService(NetApiService.class).getNewHouseAgentContact(CollectionUtil.parseBean2Map(mRequestInfo));
        handleCall(listCall);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a pending response from arriving after the
        // screen is gone.
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, Object item, View v) {
        // The item is read from the adapter by position, and the action depends on which child
        // view was tapped.
        NewHouseAgentItem bean = (NewHouseAgentItem) mAdapterView.getAdapter().getItem(position);
        switch (v.getId()) {
            case R.id.iv_chat:
                AnalyticsAgent.onEvent("contacts_im_click");
                gotoChat(bean);
                break;
            case R.id.iv_call:
                AnalyticsAgent.onEvent("contacts_tel_click");
                goToCall(bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_newhouse_select_search:
                AnalyticsAgent.onEvent("contacts_search_click");
                IntentUtils.goToActivity(this,NewHouseContactSearchActivity.class);
                break;
        }
    }

    private void gotoChat(NewHouseAgentItem item){
        // Chat with oneself is refused when the logged-in user's id equals the contact's usercode;
        // the two listed position codes get a different notice; otherwise the chat opens by the
        // contact's id.
        if (BaseSharedPreferences.getLoginResultInfo().id.equals(item.usercode)){
            ToastUtil.toast(ContactListActivity.this, R.string.chat_not_to_me);
        }else if("10010".equals(item.positionCode)
                || "10011".equals(item.positionCode)){
            ToastUtil.toast(this,getResources().getString(R.string.newhouse_contract_anchang));
        } else {
            IMProxy.goToChat(ContactListActivity.this, item.id);
        }
    }

    private void goToCall(NewHouseAgentItem item){
        // The mobile number comes first and the company phone second; null or empty counts as
        // missing, and with neither a notice is shown.
        if (item != null && item.mobile != null && item.mobile.length() > 0){
            NewhouseContactUtils.goToCall(ContactListActivity.this, Arrays.asList(item.mobile));
        }else if (item != null && item.compPhone != null && item.compPhone.length() > 0){
            NewhouseContactUtils.goToCall(ContactListActivity.this, Arrays.asList(item.compPhone));
        } else {
            ToastUtil.toast(ContactListActivity.this,R.string.no_phone_num);
        }
    }
}
