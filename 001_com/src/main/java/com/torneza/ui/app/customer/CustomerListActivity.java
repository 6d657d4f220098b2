/*
 * Lists the user's customers so one can be picked as the recipient of shared content, then opens a
 * chat with that customer carrying the item to send. initIntentData stores the content passed in,
 * and getDatas loads the customer list over the network. The list item click decides which kind of
 * message the chat starts with. A cancel control in the layout simply closes the screen.
 */
package com.torneza.ui.app.customer;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.ArrangeCardBean;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.HouseCardBean;
import com.torneza.model.bean.PublicEyeEntity;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.torneza.ui.adapter.BaseListAdapter;
import com.torneza.ui.adapter.CustomerListAdapter;
import com.torneza.ui.app.message.ChatActivity;
import com.torneza.ui.base.BaseListActivity;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.util.DataUtil;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * 选取客户页面
 *
 */
public class CustomerListActivity extends BaseListActivity<CustomerInfoVo, Result<ListVo<CustomerInfoVo>>> implements OnItemClickListener<CustomerInfoVo> {

    private static final String TAG = CustomerListActivity.class.getSimpleName();
    private Bundle mToShareBundle;
    private String mShareHouseCardJsonStr; // 分享房源
    private String mShareArrangeCardJsonStr; // 安客带看提醒
    private String mSharePublicEyeCardJsonStr; // 分享 舆情
    private String mImagePath;
    private boolean isTranspond;
    private LinkCall<Result<ListVo<CustomerInfoVo>>> mCustomerListCall;
    private boolean isNewHouseCard;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        ((TextView)defultNoDataView.findViewById(R.id.tv_no_data)).setText(R.string.no_lj_customer_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position, CustomerInfoVo item, View v) {

    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // Expects a non-null bundle. Each extra is optional and stays null or false when absent,
        // and the extras that are present later decide which message is sent.
        mToShareBundle = bundle;
        mShareHouseCardJsonStr = bundle.getString("content");
        mShareArrangeCardJsonStr = bundle.getString("arrangeContent");
        mSharePublicEyeCardJsonStr = bundle.getString("publicEye");
        // 是否为转发消息
        isTranspond = bundle.getBoolean("isTranspond", false);

        isNewHouseCard = bundle.getBoolean("keynewhouse", false);
        // 发送图片消息
        mImagePath = bundle.getString("imagepath");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_user_list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseListAdapter<CustomerInfoVo> getAdapter() {
        return new CustomerListAdapter(this, this);
    }

    @Override
    protected void getDatas() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // The list is requested for the buy-or-rent mode saved in preferences.
        mCustomerListCall = service.chooseCustomerListResult(mSharedPreferencesFactory.getBuyOrRent());
        mCustomerListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<CustomerInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // Checked after super.onResponse has run; only a correct reply changes the list. A
                // correct reply without data or voList shows an empty list rather than keeping the
                // old rows.
                if (dataCorrect) {
                    if (result.data != null && result.data.voList != null) {
                        setDatas(result.data.voList);
                    } else {
                        setDatas(new ArrayList<CustomerInfoVo>());
                    }
                }
            }
        });
    }

    @Override
    protected void loadFinished(int action, Result<ListVo<CustomerInfoVo>> result) {

    }

    @Override
    public Loader<Result<ListVo<CustomerInfoVo>>> onCreateLoader(
            int arg0, Bundle arg1) {
        // No loader is used because the data comes from the call in getDatas, so loadFinished has
        // nothing to do.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the chat partner from the chosen customer's name and uid only; the other fields
        // are left null or zero.
        CustomerInfoVo item = getItems().get(position);
        ChatPersonBean mChatPersonBean = new ChatPersonBean(item.name,
                null, item.uid, null, 0, 0, null);
        // The new-house flag takes precedence over every other extra, and the content string is
        // then parsed only as a new-house card.
        if (isNewHouseCard) {
            NewHouseCardBean mNewHouseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, NewHouseCardBean.class);
            ChatActivity.startChatActivity(CustomerListActivity.this, mChatPersonBean, mNewHouseCardBean,
                    10, true);
        } else {
            // Otherwise the content is tried as a house card first. If it does not parse, the
            // arrange card, the public-eye card, the raw content text and the image path are tried
            // in that order, and the first one present is sent.
            HouseCardBean mHouseCardBean = new DataUtil().getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (mHouseCardBean != null) {
                // Sale cards that are not being forwarded have their price multiplied by 10000
                // before sending: a price of 350 becomes 3500000. Forwarded cards keep their price
                // unchanged.
                if (!isTranspond && (mHouseCardBean.house_type.equals("sell")
                        || mHouseCardBean.house_type.equals("ershoufang"))) {
                    mHouseCardBean.price = mHouseCardBean.price * 10000;
                }
                ChatActivity.startChatActivity(CustomerListActivity.this, mChatPersonBean, mHouseCardBean, 4);
            } else if (mShareArrangeCardJsonStr != null) {
                ArrangeCardBean mArrangeCardBean = new DataUtil().getData(mShareArrangeCardJsonStr, ArrangeCardBean.class);
                ChatActivity.startChatActivity(CustomerListActivity.this, mChatPersonBean, mArrangeCardBean,
                        6, true);
            } else if (mSharePublicEyeCardJsonStr != null) {
                PublicEyeEntity sharePublicEntity = new DataUtil().getData(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                ChatActivity.startChatActivity(CustomerListActivity.this, mChatPersonBean, sharePublicEntity,
                        8, true);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                // Reached when the content is non-empty but did not parse as a house card; the raw
                // text is handed to the chat as it is.
                ChatActivity.startChatActivity(CustomerListActivity.this, mShareHouseCardJsonStr, mChatPersonBean,
                        5, true);
            } else if (!TextUtils.isEmpty(mImagePath)) {
                ChatActivity.startActivityAndSendImage(CustomerListActivity.this, mChatPersonBean, mImagePath);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning true consumes the long press, so it does nothing further.
        return true;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int realPosition, long id) {
        super.onRealItemClick(parent, view, realPosition, id);
    }
}
