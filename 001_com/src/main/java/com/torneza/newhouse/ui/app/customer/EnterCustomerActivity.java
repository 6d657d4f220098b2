/*
 * Collects data for a new customer, or edits an existing one, across two fragments: personal info
 * and buying demand. Both fragments reach the shared mCustomerAddForm through the
 * CustomerTransFAction getters. In edit mode with an id, the form is loaded from the server before
 * the fragments are attached; otherwise they are attached at once. Submit validates both
 * fragments, sends the form as JSON, and on success shows a toast, may set a result, triggers
 * refresh events and finishes. Pending network calls are cancelled on destroy.
 */
package com.torneza.newhouse.ui.app.customer;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.EventBusManager;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.newhouse.io.net.EnterCustomerApiService;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.response.BaseResultDataInfo;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.ui.app.customer.fragment.EnterCustomerBuyDemandFragment;
import com.torneza.newhouse.ui.app.customer.fragment.EnterCustomerPersonalFragment;
import com.torneza.newhouse.ui.app.customer.iview.CustomerTransFAction;
import com.torneza.newhouse.ui.app.customer.iview.EnterCustomerController;
import com.torneza.newhouse.view.StateView;
import com.cydetec.common.utils.base.NetworkUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.MyProgressBar;

import org.simple.eventbus.EventBus;

import retrofit2.Response;

/**
 * @Description: 录入或编辑客户
 */
public class EnterCustomerActivity extends BaseOldActivity implements CustomerTransFAction {
    /**
     * Bundle keys read in initIntentData; transF writes KEY_IS_EDIT but not KEY_FROM_TUOKE, so
     * bundles built by transF read false for the latter.
     */
    public static final String KEY_IS_EDIT = "key_is_edit";
    public static final String KEY_FROM_TUOKE = "key_from_tuoke";

    /**
     * Framework keys for saved fragment state; removing them in onSaveInstanceState stops old
     * fragments from being restored, so init() always builds fresh ones.
     */
    private static final String FRAGMENTS_TAG = "android:fragments";
    private static final String SUPPORT_FRAGMENTS_TAG = "android:support:fragments";

    /**
     * Shared with the fragments through getCustomerAddForm; loadEditData replaces the whole
     * object, which is why the fragments are attached only after that replacement.
     */
    public NewHouseCustomerInfoForm mCustomerAddForm;
    private String mCustomerId;
    private boolean mIsEditState;
    private boolean mIsFromTuoke;

    public EnterCustomerPersonalFragment mPersonalInfoFragment;
    public EnterCustomerBuyDemandFragment mBuyDemandFragment;

    @BindView(R.id.content_container)
    View mContentContainer;
    @BindView(R.id.state_view)
    StateView mStateView;

    private HttpCall<BaseResultDataInfo<NewHouseCustomerInfoForm>> mEditCustomerCall;
    private HttpCall<BaseResultInfo> mSubmitCall;

    public static Bundle transF(boolean isEdit, String customId, NewHouseCustomerInfoForm customerInfoForm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_EDIT, isEdit);
        bundle.putString("id", customId);
        bundle.putSerializable("info", customerInfoForm);
        return bundle;
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // A missing flag means add mode.
        mIsEditState = bundle.getBoolean(KEY_IS_EDIT, false);
        mIsFromTuoke = bundle.getBoolean(KEY_FROM_TUOKE);
        // The id and form are read only in edit mode; edit mode without an "info" form, and add
        // mode, both start from an empty form.
        if (mIsEditState) {
            mCustomerId = bundle.getString("id");
            mCustomerAddForm = (NewHouseCustomerInfoForm) bundle.getSerializable("info");
        }
        if (null == mCustomerAddForm) {
            mCustomerAddForm = new NewHouseCustomerInfoForm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_costomer);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.remove(FRAGMENTS_TAG);
        outState.remove(SUPPORT_FRAGMENTS_TAG);

    }

    private void init() {
        mStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                loadEditData();
            }
        });
        // Both fragments are created up front, but in edit mode with an id they are not attached
        // until the load succeeds.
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
        // Only the personal-info fragment receives the tuoke flag.
        bundle.putBoolean(KEY_FROM_TUOKE, mIsFromTuoke);
        mPersonalInfoFragment.setArguments(bundle);
        mBuyDemandFragment = new EnterCustomerBuyDemandFragment();
    }

    @OnClick({R.id.btn_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void showFragment() {
        replaceFragment(mPersonalInfoFragment, R.id.container_personal_info);
        replaceFragment(mBuyDemandFragment, R.id.container_buy_demand);
    }

    private void editCustomer() {
        if (mIsEditState) {
            // Edit mode without an id shows the passed form directly, and a successful submit then
            // shows the add-private-customer toast.
            if (mCustomerId == null) {
                showFragment();
            } else {
                loadEditData();
            }
        }
    }

    private void loadEditData() {
        // A progress dialog is shown while the state view hides the content; both are reset in
        // every branch of the callback.
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        showState(true, false);
        if (null != mEditCustomerCall) {
            mEditCustomerCall.cancel();
        }
        mEditCustomerCall = ServiceGenerator.createService(EnterCustomerApiService.class)
                .doNewHouseCustomerEdit(mCustomerId);
        mEditCustomerCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseCustomerInfoForm>>() {

            @Override
            public void onResponse(BaseResultDataInfo<NewHouseCustomerInfoForm> entity, Response<?> response, Throwable throwable) {
                if (null != entity && entity.errorno == 0 && entity.data != null) {
                    progressBar.dismiss();
                    showState(false, true);
                    mCustomerAddForm = entity.data;
                    // Sets the id from the intent so the submitted JSON carries the id of the
                    // customer being edited.
                    mCustomerAddForm.customerId = mCustomerId;
                    // 填充数据
                    showFragment();
                } else {
                    progressBar.dismiss();
                    // Failure shows the no-data state, whose retry listener calls loadEditData
                    // again.
                    showState(false, false);
                }
            }
        });
    }

    private void submit() {
        // The && short-circuits: the buy-demand fragment is not validated when the personal
        // fragment fails.
        if (mPersonalInfoFragment.checkValues() && mBuyDemandFragment.checkValues()) {
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show(R.string.newhouse_loading_submit);
            if (null != mSubmitCall) {
                mSubmitCall.cancel();
            }
            EnterCustomerApiService service = ServiceGenerator.createService(EnterCustomerApiService.class);
            // The whole shared form is serialized with Gson and sent as a single JSON string.
            mSubmitCall = service.getNewHouseCustomerSubmitData(new DataUtil().mGson.toJson(mCustomerAddForm));
            mSubmitCall.enqueue(new LinkCallbackAdapter<BaseResultInfo>() {

                @Override
                public void onResponse(BaseResultInfo entity, Response<?> response, Throwable throwable) {
                    // Returns early once the activity is destroyed, so the dialog and toasts are
                    // not touched.
                    if (EnterCustomerActivity.this.isDestroyed())
                        return;
                    progressBar.dismiss();
                    if (null != entity) {
                        if (entity.errorno == 0) {

                            // Three outcomes: edit with an id shows the edit toast, returns
                            // RESULT_OK and refreshes; edit without an id only shows the
                            // private-add toast; add mode posts the value 1000 under the refresh
                            // tag, shows a toast and refreshes.
                            if (mIsEditState) {
                                if (mCustomerId == null) {
                                    ToastUtil.toast(getString(R.string.toast_add_private_customer_success));
                                } else {
                                    ToastUtil.toast(getString(R.string.toast_edit_customer_success));
                                    setResult(RESULT_OK, null);
                                    EventBusManager.handleCustomerRefresh();
                                }
                                finish();
                            } else {
                                EventBus.getDefault().post(Long.valueOf(1000), "set_private_custome_refresh_delay");
                                ToastUtil.toast(getString(R.string.toast_add_customer_success));
                                finish();
                                EventBusManager.handleCustomerRefresh();
                            }

                        } else {
                            // Shows the server's error message for a nonzero errorno.
                            ToastUtil.toast(entity.error);
                        }
                    } else {
                        // A null entity means no usable response; the connectivity check chooses
                        // between the no-network and busy messages.
                        if (!NetworkUtil.isConnected(EnterCustomerActivity.this)) {
                            ToastUtil.toast(UIUtils.getString(R.string.newhouse_no_net));
                        } else {
                            ToastUtil.toast(UIUtils.getString(R.string.newhouse_net_busy));
                        }
                    }
                }
            });
        }
    }

    @Override
    public NewHouseCustomerInfoForm getCustomerAddForm() {
        return mCustomerAddForm;
    }

    @Override
    public boolean isEditState() {
        return mIsEditState;
    }

    private void replaceFragment(@NonNull Fragment fragment,
                                 @IdRes int containerViewId) {
        // commitAllowingStateLoss lets the commit run even after state is saved, for example when
        // a network callback arrives late, without throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * (true, any) hides the content; (false, true) shows the content; (false, false) hides the
     * content and shows the state view's no-data screen.
     */
    private void showState(boolean isShowLoading, boolean isSuccess) {
        if (isShowLoading) {
            mContentContainer.setVisibility(View.GONE);
            mStateView.normal();
        } else {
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
        // Cancels the controller's task and both pending calls so that no callback runs against a
        // destroyed activity.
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
