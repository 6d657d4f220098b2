/*
 * Shows the call history for one encoded phone number as a paged list, with a header that offers
 * follow-up actions. The base list activity pages data through getLinkCall(). Each response goes
 * through fillView(), which stores the header detail in mDetail and chooses the header button by
 * customerType. The button either opens a list of ways to turn the caller into a customer, a house
 * source or a potential customer, or it opens the matching detail screen. Child screens are opened
 * with REQUEST_CODE, and a RESULT_OK from them refreshes this list and is passed back to whoever
 * opened this screen. The list adapter plays call recordings: it is rebound in onResume(), the
 * shared player is stopped in onStop(), and the adapter is released in onDestroy().
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.ui.customer.adapter.CallDetailListAdapter;
import com.torneza.im.ui.customer.model.bean.AddPotentialVo;
import com.torneza.im.ui.customer.model.bean.CallDetailListVo;
import com.torneza.im.ui.customer.model.bean.CallInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.PhoneVo;
import com.torneza.im.ui.house.AddHouseSourceActivity;
import com.torneza.im.ui.house.HouseSourceDetailActivity;
import com.torneza.im.ui.message.MarkUserTypeActivity;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.UIUtils;
import com.torneza.model.bean.HouseDelAddForm;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.base.BaseDataAdapter;
import com.prinono.libbusiness.base.BaseLinkCustomListActivity;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.soundplay.MediaPlayerManager;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.ToastUtil;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class CallDetailListActivity extends BaseLinkCustomListActivity<CallInfoVo, CallDetailListVo<CallInfoVo>> {

    /**
     * This code is used both when this screen is opened and when it opens child screens;
     * onActivityResult only reacts to it.
     */
    public static final int REQUEST_CODE = 2046;
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_TYPE = "type";

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_exception)
    TextView mTvException;
    @BindView(R.id.tv_callback)
    TextView mTvCallback;
    @BindView(R.id.tv_handle)
    TextView mTvHandle;

    private CustomerApi mService;
    /**
     * Header data from the latest response. It is null until the first fillView(), so click
     * handlers that read it depend on a page having loaded.
     */
    private CallDetailListVo.Detail mDetail;
    /**
     * Starts as the type from the intent but is replaced by the detail's type in fillView(), so
     * later page requests use the type the server reported.
     */
    private int mCustomerType;
    private String mEncodePhone;
    private CallDetailListAdapter mAdapter;
    private List<String> mCallTypeArray;
    private List<String> mHandleNamesArray;
    private HandleClickListener mHandleClickListener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the screen for a result. The caller gets RESULT_OK back if anything here changed the
     * data, such as a conversion or marking.
     */
    public static void startActivity(Activity context, String encodePhone, int cusomerType) {
        Intent intent = new Intent(context, CallDetailListActivity.class);
        intent.putExtra(EXTRA_PHONE, encodePhone);
        intent.putExtra(EXTRA_TYPE, cusomerType);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent fields and the service are set before super.onCreate(), because getLinkCall()
        // reads both of them.
        initIntentData(getIntent());
        mService = ServiceGenerator.createService(CustomerApi.class);
        super.onCreate(savedInstanceState);
        // The handle names fill the conversion dialog in the order its positions 0–4 are handled
        // in HandleClickListener; the filter names supply the header hint by customerType.
        mHandleNamesArray = Arrays.asList(getResources().getStringArray(R.array.call_type_transform));
        mCallTypeArray = Arrays.asList(getResources().getStringArray(R.array.call_type_filter));
        mHandleClickListener = new HandleClickListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored phone and type change here; no reload is started in this method.
        initIntentData(intent);
    }

    @Override
    protected void fillView(CallDetailListVo<CallInfoVo> data) {
        super.fillView(data);
        if (data == null || data.detail == null) {
            return;
        }
        mDetail = data.detail;
        mCustomerType = mDetail.customerType;

        mTvPhone.setText(mDetail.name);
        mTvSource.setText(mDetail.source);

        // The hint comes from the filter array at index customerType. The bound is checked against
        // the handle-names list, and when the type is not below that size the hint is cleared.
        if(mDetail.customerType<mHandleNamesArray.size()){
            mTvHint.setText(mCallTypeArray.get(mDetail.customerType));
        }else{
            mTvHint.setText("");
        }

        if (TextUtils.isEmpty(mDetail.exceptionMessage)) {
            mTvException.setVisibility(View.GONE);

        } else {
            mTvException.setVisibility(View.VISIBLE);
            mTvException.setText(mDetail.exceptionMessage);
        }

        // For example, a count of 12 gives a title of "<call_detail_name> (12)".
        mTitleBar.setTitleText(UIUtils.getString(R.string.call_detail_name) + " (" + mDetail.count + ")");

        // The header button depends on the type. Type 0 opens the conversion list; 1 opens
        // customer details; 2 opens the house source by houseCode; 3 opens the potential-customer
        // detail; 4 and 5 hide the button. Any other value leaves the button as it was.
        switch (mDetail.customerType) {
            case 0:
                mTvHandle.setVisibility(View.VISIBLE);
                mTvHandle.setText(getResources().getString(R.string.call_handle));
                mTvHandle.setOnClickListener(mHandleClickListener);
                break;
            case 1:
                mTvHandle.setVisibility(View.VISIBLE);
                mTvHandle.setText(getResources().getString(R.string.see_datails));
                mTvHandle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        goToCustomInfo();
                    }
                });
                break;
            case 2:
                mTvHandle.setVisibility(View.VISIBLE);
                mTvHandle.setText(getResources().getString(R.string.owner_entrust_detail_btn));
                mTvHandle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        HouseSourceDetailActivity.startActivity(CallDetailListActivity.this, mDetail.houseCode);
                    }
                });
                break;
            case 3:
                mTvHandle.setVisibility(View.VISIBLE);
                mTvHandle.setText(getResources().getString(R.string.see_datails));
                mTvHandle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEventsBridge.onViewClick(v);
                        PotentialDetailActivity.startActivity(CallDetailListActivity.this, mDetail.potentialCustomerId);
                    }
                });
                break;
            case 4:
            case 5:
                mTvHandle.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }



    /**
     * The click handler for type 0. It shows the handle names as a list, and the tapped position
     * selects the action.
     */
    private class HandleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AnalyticsEventsBridge.onViewClick(v);
            DialogUtils.showListDialog(CallDetailListActivity.this, mHandleNamesArray, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                    CustomerAddForm customerAddForm = new CustomerAddForm();
                    switch (position) {
                        case 0:
                            goToAddCustomer();
                            break;
                        case 1:
                            goToAddHouse();
                            break;
                        case 2:
                            AddPotentialVo addPotentialVo = new AddPotentialVo();
                            {
                                // convertType 20 marks this conversion for the potential-customer
                                // form. A phoneType of 1 puts the number in the first phone slot,
                                // and any other type puts it in the second slot with its type.
                                addPotentialVo.convertType = 20;
                                addPotentialVo.convertValue = mDetail.phone;
                                if (mDetail.phoneType == 1) {
                                    addPotentialVo.phone1 = mDetail.phone;
                                    addPotentialVo.phone1Type = mDetail.phoneType;
                                } else {
                                    addPotentialVo.phone2 = mDetail.phone;
                                    addPotentialVo.phone2Type = mDetail.phoneType;
                                }
                                addPotentialVo.delSourceFirst = mDetail.delSourceFirst;
                                addPotentialVo.delSourceSecond = mDetail.delSourceSecond;
                            }
                            AddPotentialCustomerActivity.ExtraData extraData = new AddPotentialCustomerActivity.ExtraData();
                            // The delegate sources are joined with a dash, for example "A" and "B"
                            // give "A-B".
                            extraData.mDelegateString = mDetail.delSourceFirstValue + "-" + mDetail.delSourceSecondValue;
                            AddPotentialCustomerActivity.startActivityForResult(
                                    CallDetailListActivity.this,
                                    2,
                                    addPotentialVo, extraData, REQUEST_CODE);
                            break;
                        case 3:
                            // The simple class name tells the marking screen which screen opened
                            // it.
                            MarkUserTypeActivity.startActivity(CallDetailListActivity.this,
                                    0,
                                    null,
                                    mDetail.phone, null,
                                    CallDetailListActivity.class.getSimpleName());
                            break;
                        case 4:
                            // On success this shows a toast, reloads the list and sets RESULT_OK
                            // so the caller refreshes too. No error handling is added beyond what
                            // the adapter provides.
                            mService.markCallOther(mDetail.phone)
                                    .enqueue(new LinkCallbackAdapter<Result>() {
                                        @Override
                                        public void onSuccess(@NonNull Result entity, HttpCall<?> httpCall) {
                                            super.onSuccess(entity, httpCall);
                                            ToastUtil.toast(R.string.vocation_save_success);
                                            onRefresh();
                                            setResult(RESULT_OK);
                                        }
                                    });
                            break;
                    }
                }
            });
        }
    }

    /**
     * A null intent keeps the previous values. A missing type falls back to 0.
     */
    private void initIntentData(Intent intent) {
        if (intent != null) {
            mEncodePhone = intent.getStringExtra(EXTRA_PHONE);
            mCustomerType = intent.getIntExtra(EXTRA_TYPE, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // The player is rebound to the adapter each time the screen returns, since onStop()
            // stops the shared player.
            mAdapter.bindMediaPlayer();
        }
    }

    /**
     * Builds a customer form that holds only the caller's number, tagged with convertType 60 and
     * the delegate sources, and passes it under the "from" key.
     */
    private void goToAddCustomer() {
        CustomerAddForm customerAddForm = new CustomerAddForm();
        customerAddForm.phoneList = new ArrayList<>();
        PhoneForm phoneForm = new PhoneForm(mDetail.phone);
        phoneForm.type = mDetail.phoneType;
        phoneForm.phone = mDetail.phone;
        customerAddForm.phoneList.add(phoneForm);
        customerAddForm.convertType = 60;
        customerAddForm.convertValue = mDetail.phone;
        customerAddForm.delSourceFirst = mDetail.delSourceFirst;
        customerAddForm.delSourceFirstValue = mDetail.delSourceFirstValue;
        customerAddForm.delSourceSecond = mDetail.delSourceSecond;
        customerAddForm.delSourceSecondValue = mDetail.delSourceSecondValue;

        Bundle bundle = new Bundle();
        bundle.putSerializable("from", customerAddForm);

        IntentUtils.goToActivityForResult(this, AddCustomerActivity.class, bundle, REQUEST_CODE);
    }

    private void goToAddHouse() {

        HouseDelAddForm houseDelAddForm = new HouseDelAddForm();
        houseDelAddForm.convertType = 30;
        houseDelAddForm.convertValue = mDetail.phone;

        // A phoneType of 1 goes to the owner's first mobile number and any other type goes to the
        // home phone, matching the split used for potential customers.
        if (mDetail.phoneType == 1) {
            houseDelAddForm.ownerMobilePhone1 = mDetail.phone;
        } else {
            houseDelAddForm.ownerHomePhone = mDetail.phone;
        }

        // The source ids are turned into strings by concatenation, for example 3 becomes "3".
        houseDelAddForm.delSourceSup = "" + mDetail.delSourceFirst;
        houseDelAddForm.delSourceFirstValue = mDetail.delSourceFirstValue;

        houseDelAddForm.delSourceSub = "" + mDetail.delSourceSecond;
        houseDelAddForm.delSourceSecondValue = mDetail.delSourceSecondValue;

        Bundle bundle = new Bundle();
        bundle.putSerializable("from", houseDelAddForm);

        IntentUtils.goToActivityForResult(this, AddHouseSourceActivity.class, bundle, REQUEST_CODE);
    }


    /**
     * The route depends on which ids exist. With neither id nothing happens; with both, a chooser
     * offers buy, rent or cancel; with only one id, that detail opens directly.
     */
    private void goToCustomInfo() {
        if (TextUtils.isEmpty(mDetail.buyCustomerId)
                && TextUtils.isEmpty(mDetail.rentCustomerId)) {

        } else if (!TextUtils.isEmpty(mDetail.buyCustomerId)
                && !TextUtils.isEmpty(mDetail.rentCustomerId)) {

            CharSequence bugString = UIUtils.getString(R.string.call_goto_bug);
            CharSequence rentString = UIUtils.getString(R.string.call_goto_rent);
            CharSequence cancel = UIUtils.getString(R.string.cancel);

            CharSequence[] sequences = new CharSequence[]{bugString, rentString, cancel};
            new MyAlertDialog(this).setMessage(UIUtils.getString(R.string.call_callback_choice))
                    .setItems(sequences, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                            // Index 2 (cancel) matches no case and opens nothing.
                            switch (which) {
                                case 0:
                                    CustomerDetailActivityNew.startActivity(CallDetailListActivity.this, mDetail.buyCustomerId);
                                    break;
                                case 1:
                                    CustomerDetailActivityNew.startActivity(CallDetailListActivity.this, mDetail.rentCustomerId);
                                    break;
                            }
                        }
                    }).show();

        } else if (!TextUtils.isEmpty(mDetail.buyCustomerId)) {
            CustomerDetailActivityNew.startActivity(CallDetailListActivity.this, mDetail.buyCustomerId);
        } else {
            CustomerDetailActivityNew.startActivity(CallDetailListActivity.this, mDetail.rentCustomerId);
        }
    }



    @OnClick(R.id.tv_callback)
    public void onCallClick() {
        // The analytics event is sent even when no detail has loaded yet.
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_pot_customer_index_detail_callback_click");
        if (mDetail == null) {
            return;
        }
        // For types 0, 4 and 5 the number is first fetched from the server by the detail id. The
        // other types dial mDetail.phone directly.
        if (mDetail.customerType == 0 || mDetail.customerType == 4 || mDetail.customerType == 5) {
            final MyProgressBar myProgressBar = new MyProgressBar(this);
            myProgressBar.show();
            ServiceGenerator.createService(CustomerApi.class)
                    .getCallDetaiPhone(mDetail.id)
                    .enqueue(new LinkCallbackAdapter<Result<PhoneVo>>() {
                        @Override
                        public void onResponse(Result<PhoneVo> entity, Response<?> response, Throwable throwable) {
                            super.onResponse(entity, response, throwable);
                            // If the screen was destroyed while the request ran, the callback
                            // stops here without dismissing the progress bar or showing a dialog.
                            if(isDestroyed()){
                                return;
                            }
                            myProgressBar.dismiss();
                            // dataCorrect comes from the callback adapter. A failed or empty
                            // result only dismisses the progress bar.
                            if (dataCorrect && entity.data != null) {
                                final String phone = entity.data.phone;
                                String hint = getString(R.string.call_confirm, mDetail.name);
                                // A comma means several numbers came back, so the confirm text
                                // adds a second line that lists them all.
                                if (phone.contains(",")) {
                                    hint += "\n" + getString(R.string.call_confirm_2, phone);
                                }
                                DialogUtils.showComfirmDialog(CallDetailListActivity.this, hint, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                        IntentUtils.gotoCallPhone(CallDetailListActivity.this, phone);
                                    }
                                });
                            }
                        }
                    });
        } else {
            DialogUtils.showComfirmDialog(this, getString(R.string.call_confirm, mDetail.name), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                    IntentUtils.gotoCallPhone(CallDetailListActivity.this, mDetail.phone);
                }
            });
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_call_detail_list;
    }

    @Override
    protected HttpCall<Result<CallDetailListVo<CallInfoVo>>> getLinkCall(int offset, int pageSize) {
        // The base class supplies the offset and page size; the phone and current type pick which
        // call history is returned.
        return mService.getCallDetailList(mEncodePhone, mCustomerType, offset, pageSize);
    }

    @Override
    protected BaseDataAdapter<CallInfoVo> createAdapter() {
        // The adapter gets the ListView from the layout, and its media player is bound at once so
        // recordings can play before the first onResume().
        mAdapter = new CallDetailListAdapter(this, (ListView) findViewById(R.id.list));
        mAdapter.bindMediaPlayer();
        return mAdapter;
    }

    @Override
    protected void onItemClick(View view, int position, CallInfoVo data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child opened with REQUEST_CODE that reports success reloads the list and passes
        // RESULT_OK on to this screen's caller.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            onRefresh();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is a shared instance, so playback stops whenever this screen is no longer
        // visible.
        MediaPlayerManager.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.release();
        }
    }
}
