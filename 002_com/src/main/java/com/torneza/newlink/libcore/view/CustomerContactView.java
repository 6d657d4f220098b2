/*
 * Shows a customer's message and call buttons and routes each tap to app-wide functions looked up
 * through FunctionBus. initCustomerDataFrom must supply the name, phone list, backup contact and
 * activity before either button is tapped, because both paths read those fields. A message tap
 * fetches user info for the first phone number and, on success, opens a chat. A call tap reports
 * to the list listener and then hands all contact data to the call flow. Only one user-info
 * request is kept: a new tap or detaching from the window cancels the one in flight.
 */
package com.torneza.newlink.libcore.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.libbase.analytics.DigOnTelephoneClickListener;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.libcore.bus.function.FunctionWork;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.model.bean.PhoneWrap;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.List;

public class CustomerContactView extends LinearLayout implements View.OnClickListener {
    public static final String FROM_PRIVATECUSTOMER_LIST = "private_customer_list";

    private String mCustomerId;
    private DigOnTelephoneClickListener mCustomerListCallDigListener;
    private DigOnTelephoneClickListener mCustomerDialogCallDigListener;

    private String customerName;
    private List<PhoneWrap> phone;

    private String backName;
    private String backPhone;
    /**
     * Passed through unchanged to the call flow; it is 1 until initCustomerDataFrom sets it.
     */
    private int backPhoneIsEnable = 1;

    private View iv_call;
    private Activity mActivity;

    private MyProgressBar myProgressBar;
    /**
     * Latest user-info request, kept so it can be cancelled on a repeat tap or on detach.
     */
    private HttpCall<Result<NewhouseReportUserBean>> mUserInfoCall;

    public CustomerContactView(Context context) {
        this(context, null);
    }

    public CustomerContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    /**
     * Changes the left margin of the call button's existing layout params in place, converting dp
     * to pixels; the new margin is used the next time the row is laid out.
     */
    public void setSpace(float dpSpace) {
        LayoutParams layoutParams = (LayoutParams) iv_call.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), dpSpace);
    }

    public void initCustomerDataFrom(String customerName, List<PhoneWrap> phone, String backName, String backPhone,
                                     int backPhoneIsEnable, Activity activity) {
        this.customerName = customerName;
        this.phone = phone;
        this.backName = backName;
        this.backPhone = backPhone;
        this.backPhoneIsEnable = backPhoneIsEnable;
        mActivity = activity;
    }

    private void intiView() {
        View.inflate(getContext(), R.layout.view_newhouse_customer_entrust, this);
        findViewById(R.id.iv_message).setOnClickListener(this);

        iv_call = findViewById(R.id.iv_call);
        iv_call.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_message) {
            // A null or empty phone list shows a toast instead of starting a request, so
            // getUserInfo can always read index 0.
            if (phone != null && phone.size() > 0) {
                getUserInfo();
            } else {
                ToastUtil.toast(LibConfig.getContext(), R.string.no_phone_num);
            }

        } else if (i == R.id.iv_call) {
            // The list listener is told first; the dialog listener is not called here but is
            // handed on to the call flow.
            if (mCustomerListCallDigListener != null) {
                mCustomerListCallDigListener.onTelephoneClick(mCustomerId);
            }
            goToCall();
        }
    }

    private void getUserInfo() {
        // The progress bar is created lazily from mActivity, which initCustomerDataFrom sets.
        if (myProgressBar == null) {
            myProgressBar = new MyProgressBar(mActivity);
        }
        myProgressBar.show();
        // Any earlier request is cancelled before a new one starts, so at most one is in flight.
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }

        mUserInfoCall = ApiClient.create(CoreApi.class)
                .getNewHouseUserInfo(phone.get(0).phone);
        mUserInfoCall.enqueue(new SimpleCallback<Result<NewhouseReportUserBean>>() {
            @Override
            public void onResponse(HttpCall<Result<NewhouseReportUserBean>> call, Result<NewhouseReportUserBean> result) {
                myProgressBar.dismiss();

                // A failed call and an empty data payload both end with the same busy toast; the
                // bar is already dismissed in either case.
                if (!isSuccess() || result.data == null) {
                    ToastUtil.toast(LibConfig.getContext(), R.string.newhouse_net_busy);
                    return;
                }
                FunctionBus.getFunction(FunctionWork.class).gotoChatWithCheck(customerName, result.data);
            }
        });
    }

    private void goToCall() {
        FunctionBus.getFunction(FunctionWork.class).goToCall(mCustomerId, customerName, phone, backName, backPhone, backPhoneIsEnable,
                mActivity, mCustomerDialogCallDigListener);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here, before super.onDetachedFromWindow, keeps a pending request from
        // outliving the view.
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setCustomerId(String customerId) {
        this.mCustomerId = customerId;
    }

    public void setDigListener(DigOnTelephoneClickListener customerListCallDigListener, DigOnTelephoneClickListener customerDialogCallDigListener) {
        this.mCustomerListCallDigListener = customerListCallDigListener;
        this.mCustomerDialogCallDigListener = customerDialogCallDigListener;
    }
}
