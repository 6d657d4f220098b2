/*
 * Screen for creating or editing a customer. initIntentData reads the entry flags and builds the
 * NewHouseCustomerInfoForm, and onCreate logs a page view before calling init. init either shows
 * the personal-info and buy-demand fragments at once or, in edit mode with a customer id, first
 * loads the customer from the server. The form is exposed through the CustomerTransFAction
 * getters. submit requires both fragments' checkValues to pass and posts the form as JSON; it then
 * closes the screen with a result and a refresh event, or keeps it open after an error or an
 * integrity prompt.
 */
package com.torneza.newlink.ui.customer.entering;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.ToastUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.ui.customer.model.EnterSaveInfo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.event.CustomerRefreshEvent;
import com.cydetec.common.browser.util.DataParseUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.StateView;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Route;

@Route(EnterCustomerActivity.LocalRouter_EnterCustomer)
public class EnterCustomerActivity extends BaseActivity implements CustomerTransFAction {

    public static final String LocalRouter_EnterCustomer = "local://xinxuan/entercustomer";

    /**
     * Boolean extra; when it is absent the screen is in create mode, because initIntentData reads
     * it with a false default.
     */
    public static final String KEY_IS_EDIT = "key_is_edit";
    /**
     * 是否从托客入口过来
     */
    public static final String KEY_FROM_TUOKE = "key_from_tuoke";
    /**
     * 是否是从新增商机进入
     */
    public static final String KEY_FROM_OPPORTUNITY = "key_from_opportunity";
    @BindView(R.id.content_container)
    View mContentContainer;
    @BindView(R.id.state_view)
    StateView mStateView;

    /**
     * Created anew by initFragment on every onCreate; submit calls checkValues on both fragments,
     * and the integrity dialog calls into mBuyDemandFragment.
     */
    public EnterCustomerPersonalFragment mPersonalInfoFragment;
    public EnterCustomerBuyDemandFragment mBuyDemandFragment;
    /**
     * Never null after initIntentData; loadEditData replaces the instance with the server copy, so
     * holders should re-read it through getCustomerAddForm rather than cache it.
     */
    public NewHouseCustomerInfoForm mCustomerAddForm;

    private boolean mIsEditState;
    //终端暂多处在使用mCustomerId进行逻辑判断和传递，现用于某些场景下判断为编辑，需做特殊处理，因此该id可能为空
    private String mCustomerId;
    /**
     * Both calls are held so that a new request cancels the pending one and onDestroy can cancel
     * whatever is still in flight.
     */
    private HttpCall<Result<EnterSaveInfo>> mSubmitCall;
    private HttpCall<Result<NewHouseCustomerInfoForm>> mEditCustomerCall;
    /**
     * False only when an edit intent carries the exact string "false" under delegateEditable;
     * passed to the personal fragment as an argument.
     */
    private boolean mDelegateEditable = true;
    /**
     * Read once when the activity is constructed; it picks the success toast text and, in edit
     * mode, skips setting a result and posting the refresh event.
     */
    private boolean isAdsvior = AgentConfig.isAdsvior();
    /**
     * Stays true unless edit mode supplies a customerInfo JSON string.
     */
    private boolean isSelfEnter = true;
    private boolean mIsFromTuoke;
    private boolean mIsFromOpportunity;
    private String mExtParams;

    /**
     * Packs the edit flag, id and serialized form under keys that initIntentData reads; no
     * customerId is set, so initIntentData falls back to "id", and transF(true, "42", form) makes
     * the screen load customer 42 from the server.
     */
    public static Bundle transF(boolean isEdit, String id, NewHouseCustomerInfoForm mCustomerAddForm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_EDIT, isEdit);
        bundle.putString("id", id);
        bundle.putSerializable("info", mCustomerAddForm);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle intent) {
        // Must have run before the body of onCreate, which branches on mIsEditState right after
        // super.onCreate.
        mIsEditState = intent.getBoolean(KEY_IS_EDIT, false);
        mIsFromTuoke = intent.getBoolean(KEY_FROM_TUOKE);
        mIsFromOpportunity = intent.getBoolean(KEY_FROM_OPPORTUNITY);
        String customerinfo = null;
        String ext = null;
        // Customer id, delegate flag, JSON info and ext are read only in edit mode; create mode
        // always starts from a new empty form.
        if (mIsEditState) {
            // customerId takes precedence over the id key that transF writes.
            mCustomerId = intent.getString("customerId");
            if (mCustomerId == null) {
                mCustomerId = intent.getString("id");
            }
            mDelegateEditable = !"false".equals(intent.getString(
                    "delegateEditable"));
            customerinfo = intent.getString("customerInfo");
            ext = intent.getString("ext");
            // A JSON customerInfo string takes priority over a serialized info form and marks the
            // entry as not self-entered.
            isSelfEnter = customerinfo == null;
            if (customerinfo != null) {
                mCustomerAddForm = DataUtil.getData(customerinfo, NewHouseCustomerInfoForm.class);
            } else {
                mCustomerAddForm = (NewHouseCustomerInfoForm) intent.getSerializable("info");
            }
        }
        // Guarantees a non-null form; a form that arrives with sex 0 is kept, but the user is
        // prompted to choose a sex.
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        } else if (mCustomerAddForm.sex == 0) {
            ToastUtil.toast("请选择客源性别");
        }
        // ext can be non-null only in edit mode; it is applied after the form exists, so it
        // overrides any value parsed from the JSON or serialized form.
        if (ext != null) {
            mCustomerAddForm.ext = ext;
        }
    }

    @Override
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // An edit opened from the KEY_FROM_TUOKE entry logs the same create page view as create
        // mode; other edits log the detail-edit page with the customer id.
        if (mIsEditState) {
            if (mIsFromTuoke) {
                DigStatisticsManager.savePvEvent("cust/create");
            } else {
                DigStatisticsManager.savePvEventWithAction("cust/detail/edit", new DigActionParams.Builder()
                        .put("customerid", mCustomerId)
                        .build());
            }
        } else {
            DigStatisticsManager.savePvEvent("cust/create");
        }
        // Views must be bound before init, which uses mStateView and places fragments in this
        // layout's containers.
        setContentView(R.layout.activity_enter_costomer);
        ButterKnife.bind(this);
        init();
    }

    private static final String FRAGMENTS_TAG = "android:fragments";

    private static final String SUPPORT_FRAGMENTS_TAG = "android:support:fragments";

    /**
     * Dropping the saved fragment state keeps the system from restoring old fragment instances on
     * recreation; onCreate builds fresh ones in initFragment and attaches them with replace.
     */
    @Override
    protected void onSaveInstanceState(Bundle mOutState) {
        super.onSaveInstanceState(mOutState);
        mOutState.remove(FRAGMENTS_TAG);
        mOutState.remove(SUPPORT_FRAGMENTS_TAG);
    }

    private void init() {
        //初始化布局
        setTitle("录入客源");
        // Retry on the no-data state runs the server load again.
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadEditData();
            }
        });
        // The fragments must exist before showFragment or editCustomer can attach them.
        initFragment();
        if (mIsEditState) {
            editCustomer();
        } else {
            showFragment();
        }
    }

    private void initFragment() {
        mPersonalInfoFragment = new EnterCustomerPersonalFragment();
        Bundle bundle = new Bundle();
        // Only the personal fragment gets arguments; the buy-demand fragment is created without
        // any.
        bundle.putBoolean("delegateEditable", mDelegateEditable);
        bundle.putBoolean(KEY_FROM_TUOKE,mIsFromTuoke);
        mPersonalInfoFragment.setArguments(bundle);
        mBuyDemandFragment = new EnterCustomerBuyDemandFragment();
    }

    @OnClick({R.id.btn_back, R.id.btn_submit})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            // Back closes the screen without saving or asking.
            finish();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void showFragment() {
        replaceFragment(mPersonalInfoFragment, R.id.container_personal_info);
        replaceFragment(mBuyDemandFragment, R.id.container_buy_demand);
    }

    private void editCustomer() {
        if (mIsEditState) {
            // An edit intent without any id shows the form taken from the intent and skips the
            // server load.
            if (mCustomerId == null) {
                showFragment();
            } else {
                loadEditData();
            }
        }
    }

    private void loadEditData() {
        // Hides the content and shows progress until the response arrives.
        showState(true, false);
        if (mEditCustomerCall != null) {
            mEditCustomerCall.cancel();
        }
        mEditCustomerCall = ApiClient.create(CustomerApi.EnterCustomerApi.class).doNewHouseCustomerEdit(mCustomerId);
        mEditCustomerCall.enqueue(new SimpleCallback<Result<NewHouseCustomerInfoForm>>() {

            @Override
            public void onResponse(HttpCall<Result<NewHouseCustomerInfoForm>> mCall, Result<NewHouseCustomerInfoForm> mInfo) {
                // A null result, a non-zero errno or missing data all count as failure and show
                // the no-data state, which can be retried.
                if (mInfo == null || mInfo.errno != 0 || mInfo.data == null) {
                    showState(false, false);
                } else {
                    showState(false, true);
                    mCustomerAddForm = mInfo.data;
                    // The server copy replaces the intent form entirely, so the requested id is
                    // written onto it for the later submit to send.
                    mCustomerAddForm.customerId = mCustomerId;
                    showFragment();
                }
            }
        });
    }

    private void submit() {
        // Validation short-circuits: if the personal fragment fails, the buy-demand fragment is
        // not checked.
        if (!mPersonalInfoFragment.checkValues() || !mBuyDemandFragment.checkValues()) {
            return;
        }
        // Every branch of the response handler dismisses this progress bar before it finishes or
        // shows a toast.
        mProgressBar.show(R.string.newhouse_loading_submit);


        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        // The whole form is sent as one JSON string.
        mSubmitCall = ApiClient.create(CustomerApi.EnterCustomerApi.class)
                .getNewHouseCustomerSubmitData(DataParseUtil.toJson(mCustomerAddForm));

        mSubmitCall.enqueue(new SimpleCallback<Result<EnterSaveInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<EnterSaveInfo>> mCall, final Result<EnterSaveInfo> mEntity) {
                if (mEntity != null) {
                    if (mEntity.errno == 0 && mEntity.data != null) {
                        // A non-empty integrityMessage holds back the normal success path and asks
                        // the user how to continue.
                        if (!StringUtil.isEmpty(mEntity.data.integrityMessage)) {
                            mProgressBar.dismiss();
                            new MyAlertDialog(EnterCustomerActivity.this).setSubTitle(R.string.enter_customer_submit_title).setIcon(R.drawable.icon_alert_prompt).setMessage(mEntity.data.integrityMessage).setPositiveButton(
                                    R.string.enter_customer_cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            // This button keeps the screen open: the returned
                                            // customer id goes into the form so a later submit
                                            // sends it, and the buy-demand fragment hides its
                                            // remark and adds a default demand.
                                            mCustomerAddForm.customerId = mEntity.data.customerId;
                                            mBuyDemandFragment.setReamrkVisibility(false);
                                            mBuyDemandFragment.addDefaultDemand();
                                        }
                                    }
                            ).setNegativeButton(
                                    R.string.enter_customer_sure, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Follows the same exit rules as the plain success
                                            // path below, but shows none of its toasts.
                                            if (mIsEditState) {
                                                mProgressBar.dismiss();
                                                // An edit with no customer id, or one opened for an
                                                // opportunity, posts a refresh event and sets
                                                // RESULT_OK only in the opportunity case; an
                                                // ordinary edit only sets RESULT_OK.
                                                if (mCustomerId == null || mIsFromOpportunity) {
                                                    if (mIsFromOpportunity) {
                                                        setResult(RESULT_OK, null);
                                                    }
                                                    CustomerRefreshEvent.post();
                                                } else {
                                                    setResult(RESULT_OK, null);
                                                }
                                                finish();
                                            } else {
                                                mProgressBar.dismiss();
                                                finish();
                                                CustomerRefreshEvent.post();
                                            }
                                        }
                                    }
                            ).show();
                        } else {
                            if (mIsEditState) {
                                mProgressBar.dismiss();
                                // When isAdsvior is set, the whole edit branch reduces to its
                                // toast and finish, with no result and no refresh event.
                                if (isAdsvior) {
                                    com.cydetec.common.ui.utils.ToastUtil.toast(mContext, "录入商机成功");
                                } else {
                                    if (mCustomerId == null || mIsFromOpportunity) {
                                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, getString(R.string
                                                .toast_add_private_customer_success));
                                        if (mIsFromOpportunity) {
                                            setResult(RESULT_OK, null);
                                        }
                                        CustomerRefreshEvent.post();
                                    } else {
                                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, getString(R.string.toast_edit_customer_success));
                                        setResult(RESULT_OK, null);
                                    }
                                }
                                finish();
                            } else {
                                mProgressBar.dismiss();
                                // In create mode isAdsvior changes only the toast text; the
                                // refresh event is posted either way.
                                if (isAdsvior) {
                                    com.cydetec.common.ui.utils.ToastUtil.toast(mContext, "录入商机成功");
                                } else {
                                    com.cydetec.common.ui.utils.ToastUtil.toast(mContext, getString(R.string.toast_add_customer_success));
                                }
                                finish();
                                CustomerRefreshEvent.post();
                            }
                        }
                    } else {
                        // The server reported an error or sent no data: its error text is shown
                        // and the screen stays open for another submit.
                        mProgressBar.dismiss();
                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, mEntity.error);
                    }
                } else {
                    // No response object at all: the toast tells a missing connection apart from a
                    // busy network.
                    mProgressBar.dismiss();
                    if (!NetworkUtil.isConnected(mContext)) {
                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_no_net));
                    } else {
                        com.cydetec.common.ui.utils.ToastUtil.toast(mContext, UIUtil.getString(mContext, R.string.newhouse_net_busy));
                    }
                }
            }
        });
    }

    /**
     * Returns the live form object, so changes made through it alter what submit sends.
     */
    @Override
    public NewHouseCustomerInfoForm getCustomerAddForm() {
        return mCustomerAddForm;
    }

    @Override
    public boolean isEditState() {
        return mIsEditState;
    }

    @Override
    public boolean isSelfEnter() {
        return isSelfEnter;
    }

    /**
     * commitAllowingStateLoss lets this run from a network callback that arrives after the state
     * was saved, where a plain commit would throw; the change can then be lost if the activity is
     * restored.
     */
    private void replaceFragment(@NonNull Fragment fragment, @IdRes int containerId) {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Loading hides the content behind progress; success shows the content; failure hides it and
     * shows the no-data screen, whose retry calls loadEditData.
     */
    private void showState(boolean isLoading, boolean isSuccess) {
        if (isLoading) {
            mContentContainer.setVisibility(View.GONE);
            mProgressBar.show();
            mStateView.normal();
        } else {
            mProgressBar.dismiss();
            if (isSuccess) {
                mContentContainer.setVisibility(View.VISIBLE);
                mStateView.normal();
            } else {
                mContentContainer.setVisibility(View.GONE);
                mStateView.noDate(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the controller's task and any pending edit and submit calls before the activity
        // is torn down.
        EnterCustomerController.getInstance().cancelTask();
        if (mEditCustomerCall != null) {
            mEditCustomerCall.cancel();
        }
        if (mSubmitCall != null) {
            mSubmitCall.cancel();
        }
        super.onDestroy();
    }

}
