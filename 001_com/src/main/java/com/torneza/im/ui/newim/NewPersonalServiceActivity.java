package com.torneza.im.ui.newim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.ui.message.HouseWapActivity;
import com.torneza.im.ui.newim.adapter.PersonalServiceEntrustMsgAdapter;
import com.torneza.im.ui.newim.model.MsgEntrustBean;
import com.torneza.im.ui.owner.OwnerDelegationApi;
import com.torneza.im.util.ToastUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.request.ChangeDelegationsRequest;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.List;

import retrofit2.Response;

/**
 * 业主委托 (service type 1) and 业主动态 (0): the owner's entrust cards that a system account's
 * conversation holds. A valid card is claimed from its button, a done one opens its house page.
 */
public class NewPersonalServiceActivity extends BaseOldActivity implements OnItemClickListener<MsgEntrustBean> {
    public static final String KEY_SERVICE_TYPE = "com.torneza.im.owner.KEY_SERVICE_TYPE";
    public static final String KEY_SERVICE_CONV_ID = "com.torneza.im.owner.KEY_SERVICE_CONV_ID";

    private int mServiceType;
    private long mConvId;
    private PersonalServiceEntrustMsgAdapter mAdapter;

    public static void startChatActivity(Context context, int serviceType, long convId) {
        Intent intent = new Intent(context, NewPersonalServiceActivity.class);
        intent.putExtra(KEY_SERVICE_TYPE, serviceType);
        intent.putExtra(KEY_SERVICE_CONV_ID, convId);
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mServiceType = bundle.getInt(KEY_SERVICE_TYPE);
        mConvId = bundle.getLong(KEY_SERVICE_CONV_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_service);
        ((TextView) findViewById(R.id.tv_title)).setText(mServiceType == 1 ? R.string.owner_entrust_title : R.string.owner_feed_title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new PersonalServiceEntrustMsgAdapter(this, this);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        IMManager.getInstance().fetchConvMsgList(mConvId, new CallBackListener<List<Msg>>() {
            @Override
            public void onResponse(List<Msg> msgs) {
                mAdapter.setDatas(msgs);
                mAdapter.start();
                ChatUiSdk.clearConvMsgUnreadCount(mConvId, null);
            }

            @Override
            public void onError(IMException e) {
                ToastUtil.toast(R.string.error_load_data_failed);
            }
        });
    }

    @Override
    public void onItemClick(int position, MsgEntrustBean item, View v) {
        if ("valid".equals(item.status)) {
            acceptHouse(item);
        } else if ("done".equals(item.status)) {
            if (TextUtils.isEmpty(item.house_url)) {
                ToastUtil.toast(R.string.enter_wap_house_error);
            } else {
                Intent intent = new Intent(this, HouseWapActivity.class);
                intent.putExtra("url", item.house_url);
                intent.putExtra("info", item.house_url);
                startActivity(intent);
            }
        }
    }

    private void acceptHouse(MsgEntrustBean item) {
        ChangeDelegationsRequest request = new ChangeDelegationsRequest(item.delegation_id, "claim", item.house_code, " ");
        ServiceGenerator.createService(OwnerDelegationApi.class)
                .handleDelegationStates(CollectionUtil.parseBean2Map(request))
                .enqueue(new LinkCallbackAdapter<Result>() {
                    @Override
                    public void onResponse(Result result, Response<?> response, Throwable throwable) {
                        super.onResponse(result, response, throwable);
                        if (dataCorrect) {
                            ToastUtil.toast(R.string.claim_success);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        mAdapter.stop();
        super.onDestroy();
    }
}
