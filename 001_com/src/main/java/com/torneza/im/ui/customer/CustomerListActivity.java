/*
 * Shows a list of customers so the user can pick one to forward shared content to, then opens a
 * chat with that customer carrying the content. initIntentData keeps the content strings and flags
 * from the launch bundle. getDatas fetches the customer list for the current buy-or-rent mode and
 * gives it to the base list through setDatas. The AdapterView item click uses the kept fields to
 * decide which kind of card, text or image the new chat starts with. The cancel view only closes
 * the screen.
 */
package com.torneza.im.ui.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseListActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.adapter.CustomerListAdapter;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.newim.IMProxy;
import com.torneza.im.ui.newim.model.ArrangeCardBean;
import com.torneza.im.ui.newim.model.HouseCardBean;
import com.torneza.im.ui.newim.model.PublicEyeEntity;
import com.torneza.im.util.DataUtil;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCardBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The type arguments are the row item and the raw response of the list request; the adapter is
 * built with this activity passed in twice.
 */
public class CustomerListActivity extends BaseListActivity<CustomerInfoVo, Result<ListVo<CustomerInfoVo>>> implements OnItemClickListener<CustomerInfoVo>, View.OnClickListener {

    private static final String TAG = CustomerListActivity.class.getSimpleName();
    /**
     * JSON from the "content" extra. It is parsed as a house card, and it is sent as plain text
     * when no card can be made from it.
     */
    private String mShareHouseCardJsonStr;
    private boolean isTranspond;
    private String mShareArrangeCardJsonStr;
    private String mSharePublicEyeCardJsonStr;
    private Bundle mToShareBundle;
    /**
     * Holds the list request after it is enqueued in getDatas.
     */
    private HttpCall<Result<ListVo<CustomerInfoVo>>> mCustomerListCall;
    /**
     * When true, "content" is read only as a new-house card and every other extra is ignored on
     * click.
     */
    private boolean isNewHouseCard;
    /**
     * Last choice in the click chain, used only when no card or text applies.
     */
    private String mImagePath;

    // Never runs; only references Hack from this class
    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the cancel view and sends its taps to onClick, which finishes the activity.
        findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        ((TextView) defultNoDataView.findViewById(R.id.tv_no_data)).setText(R.string.no_lj_customer_data);
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.tv_cancel:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        mToShareBundle = bundle;
        mShareHouseCardJsonStr = bundle.getString("content");
        mShareArrangeCardJsonStr = bundle.getString("arrangeContent");
        mSharePublicEyeCardJsonStr = bundle.getString("publicEye");
        // Booleans default to false when the extra is absent, so a plain launch takes the
        // non-new-house branch.
        isTranspond = bundle.getBoolean("isTranspond", false);
        isNewHouseCard = bundle.getBoolean("keynewhouse", false);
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
        // The stored buy-or-rent preference is sent so the list matches the mode the user is in.
        mCustomerListCall = service.chooseCustomerListResult(BaseSharedPreferences.getBuyOrRent());
        mCustomerListCall.enqueue(new LinkCallbackAdapter<Result<ListVo<CustomerInfoVo>>>() {

            @Override
            public void onResponse(Result<ListVo<CustomerInfoVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                // dataCorrect is set by the base callback in super.onResponse; when it is false,
                // setDatas is not called and the list keeps what it showed before.
                if (dataCorrect) {
                    if (result.data != null && result.data.voList != null) {
                        setDatas(result.data.voList);
                    } else {
                        // A successful reply without a list still goes through setDatas with an
                        // empty list, so earlier rows are replaced by nothing.
                        setDatas(new ArrayList<CustomerInfoVo>());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, CustomerInfoVo item, View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
        // The raw AdapterView position indexes straight into the loaded items.
        CustomerInfoVo item = getItems().get(position);
        // Checks run in this order: the new-house flag, then content parsed by DataUtil.getData,
        // then arrange content, then public-eye content, then non-empty content as text, then a
        // non-empty image path. For example, a launch with only "imagepath" set passes every
        // earlier check and opens an image chat. If nothing matches, the tap does nothing.
        if (isNewHouseCard) {
            NewHouseCardBean newhouseCardBean = DataUtil.mGson.fromJson(mShareHouseCardJsonStr, NewHouseCardBean.class);
            IMProxy.goToChatWithNewHouseCard(this, item.uid, newhouseCardBean);
        } else {
            HouseCardBean houseCardBean = DataUtil.getData(mShareHouseCardJsonStr, HouseCardBean.class);
            if (houseCardBean != null) {
                IMProxy.goToChatWithSecondHandHouseCard(this, item.uid, houseCardBean);
            } else if (mShareArrangeCardJsonStr != null) {
                ArrangeCardBean arrangeCardBean = DataUtil.mGson.fromJson(mShareArrangeCardJsonStr, ArrangeCardBean.class);
                IMProxy.goToChatWithArrangeCard(this, item.uid, arrangeCardBean);
            } else if (mSharePublicEyeCardJsonStr != null) {
                PublicEyeEntity sharePublicEntity = DataUtil.mGson.fromJson(mSharePublicEyeCardJsonStr, PublicEyeEntity.class);
                IMProxy.goToChatWithUrlCard(this, item.uid, sharePublicEntity);
            } else if (!TextUtils.isEmpty(mShareHouseCardJsonStr)) {
                IMProxy.goToChatWithText(this, item.uid, mShareHouseCardJsonStr);
            } else if (!TextUtils.isEmpty(mImagePath)) {
                IMProxy.goToChatWithImage(this, item.uid, mImagePath);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so it leads to nothing further.
        return true;
    }

    @Override
    public void onRealItemClick(AdapterView<?> parent, View view, int realPosition, long id) {
        super.onRealItemClick(parent, view, realPosition, id);
    }
}
