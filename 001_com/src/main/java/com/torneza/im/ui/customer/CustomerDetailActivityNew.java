/*
 * Shows one customer's details on a two-page swipeable screen, with the detail fragment on page 0,
 * the guide fragment on page 1, and a bar of actions below. The customer id and first page come
 * from the launching URI or from saved state, and both fragments are built with that id before
 * initView puts them in the pager. Click handlers read the CustomerInfoVo that the detail fragment
 * holds, and most do nothing or show a toast while it is null. Results from child screens either
 * reload both fragments or hand off to the arrange-visit screen. The edit menu's conversion option
 * runs two confirm dialogs, with request codes 31 then 32, and then sends the conversion request
 * on a background task.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.ArrageSeeHouseActivity;
import com.torneza.im.ui.arrange.ArrangeListActivity;
import com.torneza.im.ui.arrange.ArrangeVisitActivity;
import com.torneza.im.ui.customer.adapter.CustomerDetailPagerAdapter;
import com.torneza.im.ui.customer.fragment.CustomerDetailFragment;
import com.torneza.im.ui.customer.fragment.CustomerDetailGuideFragment;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerInputPermissionInfo;
import com.torneza.im.ui.customer.model.event.CustomerListEvent;
import com.torneza.im.ui.message.fragment.ChatBtnFragment;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyViewPager;
import com.torneza.im.view.PagerSlidingTabStrip;
import com.torneza.im.widget.dialog.ContactDialog;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.itf.OnPostResultListener;
import com.torneza.newhouse.dialog.fragment.SimpleDialogFragment;
import com.torneza.newhouse.dialog.itf.INegativeButtonDialogListener;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newhouse.model.response.NewHouseSecondHouseConversionResponse;
import com.torneza.newhouse.view.MyMenuItem;
import com.torneza.newhouse.view.MyPopupMenu;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.util.LogUtil;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Implements RedPointListener so the detail fragment can toggle the interest dot, and the two
 * dialog listeners so SimpleDialogFragment buttons come back as request codes 31 and 32.
 */
public class CustomerDetailActivityNew extends BaseOldActivity implements CustomerDetailFragment.RedPointListener, IPositiveButtonDialogListener,
        INegativeButtonDialogListener, View.OnClickListener {

    /**
     * Request code for the arrange-see-house screen; onActivityResult treats a RESULT_OK for it
     * the same as request code 0, forwarding to ArrangeVisitActivity and finishing.
     */
    public static final int REQUEST_CODE_ARRANGE_DATE = 5;
    /**
     * Customer id as a string; it is passed to both fragments and the child screens, and
     * Long.valueOf parses it for the conversion request, so it must be a decimal number by then.
     */
    private String mCustomerId;
    /**
     * Index of the first page shown: 0 is the detail fragment and 1 the guide fragment, following
     * the order initView adds them.
     */
    private int mInitIndex = 0;
    /**
     * Display metrics used by setTabsValue to turn dp and sp into pixels; it must be set before
     * initView runs.
     */
    private DisplayMetrics mDM;
    @BindView(R.id.customer_tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.pager)
    MyViewPager mPager;
    @BindView(R.id.tv_arrage_see_house)
    View llArrageSeeHouse;
    @BindView(R.id.ll_interest_house)
    View llInterestHouse;
    @BindView(R.id.ll_add_record)
    LinearLayout llAddRecord;
    @BindView(R.id.btn_edit)
    ImageView ivSwitchBtn;
    @BindView(R.id.iv_interest_point)
    ImageView mIvInterestPoint;
    CustomerDetailFragment mDetailFragment;
    CustomerDetailGuideFragment mRecordFragment;
    private MyPopupMenu popup;
    /**
     * Holds the latest permission call; each tap on the add-record button replaces it with a new
     * call.
     */
    private HttpCall<Result<CustomerInputPermissionInfo>> mCanGo2InputCall;

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        // The URI query is read first; the saved id is used only when the URI gave none, while a
        // non-null saved state always overrides the index.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            mCustomerId = uri.getQueryParameter("customer_id");
            String index = uri.getQueryParameter("index");
            if (!TextUtils.isEmpty(index)) {
                // The index parameter must be a decimal integer, otherwise Integer.valueOf throws
                // NumberFormatException; for ?customer_id=12&index=1 this yields id "12" and page
                // 1.
                mInitIndex = Integer.valueOf(index);
            }
        }
        if (mCustomerId == null && savedInstanceState != null) {
            mCustomerId = savedInstanceState.getString("id");
        }
        if (savedInstanceState != null) {
            // The default of 0 means a recreated screen whose saved state lacks "info" starts on
            // the detail page, even when the URI carried an index.
            mInitIndex = savedInstanceState.getInt("info", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail_slide);
        ButterKnife.bind(this);

        mDM = getResources().getDisplayMetrics();
        // Both fragments must exist before initView, which adds them to the pager adapter.
        mDetailFragment = CustomerDetailFragment.newInstance(mCustomerId);
        mRecordFragment = CustomerDetailGuideFragment.newInstance(mCustomerId);
        initView();
        // Creates the dialog fragments and request object that the edit menu and dialog callbacks
        // use later.
        initRequestInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each dp or sp size is converted and then truncated to int: on a density of 3.0 the 1dp
     * underline is 3px and the 2dp indicator 6px, and 18sp at a scaled density of 3.0 gives 54px
     * text.
     */
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        mTabs.setShouldExpand(false);
        // 设置Tab的分割线是透明的
        mTabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        mTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mDM));
        // 设置Tab Indicator的高度
        mTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mDM));
        // 设置Tab标题文字的大小
        mTabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, mDM));
        // 设置Tab Indicator的颜色
        mTabs.setIndicatorColor(UIUtils.getColor(R.color.white));
        // 设置选中Tab文字的颜色
        mTabs.setSelectedTextColor(UIUtils.getColor(R.color.white));
        // 取消点击Tab时的背景色
        mTabs.setTabBackground(0);
        // The 1dp underline is given a transparent colour, so only the white indicator shows under
        // the selected tab.
        mTabs.setUnderlineColor(UIUtils.getColor(R.color.transparent));
        // Tabs that are not selected use the white_40 colour, against plain white for the selected
        // one.
        mTabs.setTextColor(UIUtils.getColor(R.color.white_40));
        mTabs.setTabPaddingLeftRight(UIUtils.getDimens(R.dimen.material_1dp));
        LogUtil.e("setTabsValue");
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.ll_contact).setOnClickListener(this);
        findViewById(R.id.ll_add_record).setOnClickListener(this);
        findViewById(R.id.tv_arrage_see_house).setOnClickListener(this);
        llInterestHouse.setOnClickListener(this);
        findViewById(R.id.tv_write_remark).setOnClickListener(this);
        String agentPosition = BaseSharedPreferences.getLoginResultInfo().positionCode;
        // For these two position codes the edit button is hidden and never gets a listener, so the
        // popup menu cannot be opened.
        if (agentPosition.equals("765") || agentPosition.equals("764")) {
            ivSwitchBtn.setVisibility(View.GONE);
        } else {
            ivSwitchBtn.setVisibility(View.VISIBLE);
            ivSwitchBtn.setOnClickListener(this);// 编辑按钮
        }

        // Puts a ChatBtnFragment into the btn_msg container.
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.btn_msg, new ChatBtnFragment(), false);

        // The order of this list fixes page indices, so mInitIndex and the "index" and "info"
        // values depend on detail coming first.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mDetailFragment);
        fragments.add(mRecordFragment);
        CustomerDetailPagerAdapter adapter = new CustomerDetailPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
        // The start page is selected only after the adapter and tab strip are attached.
        mPager.setCurrentItem(mInitIndex);
        setTabsValue();
        LogUtil.e("initView");
    }

    @Override
    public void onClick(View v) {
        AnalyticsEventsBridge.onViewClick(v);
        // Read once for every click; it is null when the detail fragment has no data yet, and the
        // branches below check for that.
        final CustomerInfoVo info = mDetailFragment.getDataInfo();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                showPopupMenu(v);
                break;
            case R.id.ll_add_record:
                // Asks the server whether a visit record may be entered for info.uid, with a
                // progress bar shown until the reply arrives.
                if (null != info) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_show_click");
                    final MyProgressBar progressBar = new MyProgressBar(this);
                    progressBar.show();
                    CustomerApi customerApi = ServiceGenerator.createService(CustomerApi.class);
                    mCanGo2InputCall = customerApi.getCustomerInputPermission(info.uid);
                    mCanGo2InputCall.enqueue(new LinkCallbackAdapter<Result<CustomerInputPermissionInfo>>() {
                        @Override
                        public void onResponse(Result<CustomerInputPermissionInfo> entity, Response<?> response, Throwable throwable) {
                            // super.onResponse runs first because dataCorrect, inherited from the
                            // adapter, is checked right after; the progress bar is dismissed on
                            // every reply.
                            super.onResponse(entity, response, throwable);
                            progressBar.dismiss();
                            if (dataCorrect) {
                                if (entity.data.permission) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", mCustomerId);
                                    // Request code 3 brings RESULT_OK back to onActivityResult,
                                    // which reloads both fragments.
                                    IntentUtils.goToActivityForResult(CustomerDetailActivityNew.this, CustomerInputVisiteActivity.class, bundle, 3);
                                } else {
                                    // The dialog is skipped when the activity is already closing,
                                    // because the reply can arrive after the user has left.
                                    if (!isFinishing()) {
                                        new MyAlertDialog(CustomerDetailActivityNew.this).setMessage(R.string.customer_input_permission_prompt)
                                                .setPositiveButton(R.string.customer_dialog_positive, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                                        int targetFragment;
                                                        // Maps the server's tab name to the "info" value for
                                                        // ArrangeListActivity: "WAIT_TAB" gives 10,
                                                        // "ARRANGED_TAB" gives 20, "FINISH_TAB" gives 40,
                                                        // and any other name falls back to 20.
                                                        switch (entity.data.tabLocation) {
                                                            case "WAIT_TAB":
                                                                targetFragment = 10;
                                                                break;
                                                            case "ARRANGED_TAB":
                                                                targetFragment = 20;
                                                                break;
                                                            case "FINISH_TAB":
                                                                targetFragment = 40;
                                                                break;
                                                            default:
                                                                // 默认跳转到已安排
                                                                targetFragment = 20;
                                                                break;
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("info", targetFragment);
                                                        IntentUtils.goToActivity(CustomerDetailActivityNew.this, ArrangeListActivity.class, bundle);
                                                    }
                                                })
                                                .setNegativeButton(R.string.customer_dialog_negative, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                                    }
                                                }).show();
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.ll_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_contract_click");
                // Contact is offered only when data is loaded and isAttention is false; in every
                // other case, including no data, a toast explains why.
                if (null != info && !info.isAttention) {
                    new ContactDialog(this, info.name, info.isLj, info.uid, info.id).show();
                } else {
                    ToastUtil.toast(R.string.no_attention_contact_prompt);
                }
                break;
            case R.id.ll_interest_house:
                if (null != info) {
                    InterestHouseActivity.startActivity(this, mCustomerId, info.buyOrRent);
                }
                break;
            case R.id.tv_write_remark:
                // Same gating as contact; a RESULT_OK from the remark screen reloads both
                // fragments.
                if (null != info && !info.isAttention) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mCustomerId);
                    IntentUtils.goToActivityForResult(this, WriteCustomerRemarkActivity.class, bundle, WriteCustomerRemarkActivity.REQUEST_CODE);
                } else {
                    ToastUtil.toast(R.string.no_attention_remark_prompt);
                }
                break;
            case R.id.tv_arrage_see_house:
                if (null != info) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_yuekanfang_click");
                    // Passes 3 and FROM_CUSTOMER_DETAIL to the arrange screen and expects its
                    // result under REQUEST_CODE_ARRANGE_DATE.
                    ArrageSeeHouseActivity.startActivityForResult(this, mCustomerId, 3, ArrageSeeHouseActivity.FROM_CUSTOMER_DETAIL, info.uid, info.name, REQUEST_CODE_ARRANGE_DATE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the id into the intent extras under "id", the same key initIntentData reads from saved
     * state.
     */
    public static void startActivity(Context context, String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        context.startActivity(new Intent(context, CustomerDetailActivityNew.class).putExtras(bundle));
    }

    /**
     * Like the one-argument form, but also stores the start page under "info".
     */
    public static void startActivity(Context context, String customerId, int mInitIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("id", customerId);
        bundle.putInt("info", mInitIndex);
        context.startActivity(new Intent(context, CustomerDetailActivityNew.class).putExtras(bundle));
    }

    /**
     * Hides the arrange-see-house button unless the stored buy-or-rent value is 1; it never makes
     * the button visible again.
     */
    public void notifyView() {
        if (BaseSharedPreferences.getBuyOrRent() != 1) {
            llArrageSeeHouse.setVisibility(View.GONE);
        }
        LogUtil.e("notifyView");
    }

    /**
     * For managers it hides the arrange, add-record and interest-house actions; false leaves their
     * visibility unchanged.
     */
    public void notifyView(boolean isManager) {
        if (isManager) {
            llArrageSeeHouse.setVisibility(View.GONE);
            llAddRecord.setVisibility(View.GONE);
            llInterestHouse.setVisibility(View.GONE);
        }
        LogUtil.e("notifyView");
    }

    /**
     * Reloads the detail fragment with the current id and tells the guide fragment to refresh.
     */
    private void refresh() {
        // 刷新数据
        mDetailFragment.startLoading(mCustomerId);
        // 刷新跟进记录
        mRecordFragment.onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These checks are separate ifs, so every branch whose code and result match runs; each
        // refresh branch also needs RESULT_OK and a known id.
        if (requestCode == WriteCustomerRemarkActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && mCustomerId != null) {
            // 刷新数据
            refresh();
        }

        // Request code 3 comes from the visit-record input screen opened by the add-record button.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && mCustomerId != null) {
            // 刷新数据
            refresh();
        }

        // The result extras are kept, or an empty bundle is used, with is_back_to_arrange_list set
        // to true; this screen then finishes so Back does not return to it.
        if ((requestCode == 0 || requestCode == REQUEST_CODE_ARRANGE_DATE) && resultCode == Activity.RESULT_OK) {
            Bundle bundle;
            if (data != null && data.getExtras() != null) {
                bundle = data.getExtras();
            } else {
                bundle = new Bundle();
            }
            bundle.putBoolean("is_back_to_arrange_list", true);
            IntentUtils.goToActivity(this, ArrangeVisitActivity.class, bundle);
            finish();
        }

        // Request code 1 comes from the edit-customer screen opened by the popup menu.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && mCustomerId != null) {
            // 刷新数据
            refresh();
        }
    }

    /**
     * Builds a new popup on each tap, so the menu items always follow the current position code
     * and whether the new-house module is present.
     */
    private void showPopupMenu(View v) {
        String agentPosition = BaseSharedPreferences.getLoginResultInfo().positionCode;
        popup = new MyPopupMenu(this);

        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyMenuItem item) {
                dealItemClick(item);
            }
        });

        // The edit item appears only for these three position codes.
        if (agentPosition.equals("761") || agentPosition.equals("784") || agentPosition.equals("785")) {
            popup.add(R.id.second_menu_item_2, R.string.edition_customer);
        }
        // 有新房模块时才显示“转至新房”
        if (MyApplication.getInstance().hasNewHouseMode()) {
            popup.add(R.id.second_menu_item_1, R.string.newhouse_to_new_house);
        }
        popup.show(v);
    }

    /**
     * Built in initRequestInfo; the first dialog reports back with request code 31, the second
     * with 32.
     */
    private SimpleDialogFragment sdfToNewHouseOne;
    private SimpleDialogFragment sdfToNewHouseTwo;
    /**
     * Filled in by the 32 dialog callbacks just before it is sent, so the flags always match the
     * button pressed.
     */
    private SecondHouseCustomerToNewHouseRequest secondToNewRequest;

    private void dealItemClick(MyMenuItem item) {
        switch (item.itemId) {
            case R.id.second_menu_item_1:
                // Starts the two-step confirm; a positive answer on 31 opens the second dialog in
                // onPositiveButtonClicked.
                sdfToNewHouseOne.createBuilder(this, getSupportFragmentManager()).setMessage(getString(R.string.newhouse_to_newhouse_tip_one))
                        .setPositiveButtonText(getString(R.string.newhouse_new_report_yes)).setNegativeButtonText(getString(R.string.newhouse_new_report_no)).setRequestCode(31).show();
                break;
            case R.id.second_menu_item_2:
                // Customers with isAttention set cannot be edited; the alert's only button closes
                // the dialog and also finishes this screen.
                if (mDetailFragment.getDataInfo() != null && mDetailFragment.getDataInfo().isAttention) {
                    new MyAlertDialog(this).setMessage(R.string.edition_customer_tip)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                                    dialog.dismiss();
                                    finish();
                                }
                            }).show();
                } else {
                    if (mDetailFragment.getDataInfo() != null && mDetailFragment.getDataInfo().id != null) {
                        Bundle bundle = new Bundle();
                        // Uses the id from the loaded data, not mCustomerId, and opens the editor
                        // in type 3 under request code 1.
                        bundle.putString("id", mDetailFragment.getDataInfo().id);
                        bundle.putInt("type", 3);
                        IntentUtils.goToActivityForResult(this, AddAndEditionCustomerActivity.class, bundle, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run before any menu or dialog callback, since those use these objects without null
     * checks; onCreate calls it last.
     */
    private void initRequestInfo() {
        secondToNewRequest = new SecondHouseCustomerToNewHouseRequest();
        sdfToNewHouseOne = new SimpleDialogFragment();
        sdfToNewHouseTwo = new SimpleDialogFragment();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            // Negative on the first dialog ends the flow with no request sent.
            case 31:
                break;
            // Negative on the second dialog still converts, but with isRetain false and isSkip
            // true, so on success the customer list is told to reload and this screen closes.
            case 32:
                secondToNewRequest.customerId = Long.valueOf(mCustomerId);
                secondToNewRequest.type = 1;
                secondToNewRequest.isRetain = false;
                postConversionToNewhouse(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case 31:
                sdfToNewHouseTwo.createBuilder(this, getSupportFragmentManager()).setMessage(getString(R.string.newhouse_to_newhouse_tip_two))
                        .setPositiveButtonText(getString(R.string.newhouse_new_report_yes))
                        .setNegativeButtonText(getString(R.string.newhouse_new_report_no)).setRequestCode(32).show();
                break;
            // Positive on the second dialog converts with isRetain true and isSkip false, so the
            // screen stays open after the success toast.
            case 32:
                secondToNewRequest.customerId = Long.valueOf(mCustomerId);
                secondToNewRequest.type = 1;
                secondToNewRequest.isRetain = true;
                postConversionToNewhouse(false);
                break;
        }
    }

    /**
     * Shows a progress bar and runs the conversion on a BaseAsyncTask; the listener dismisses the
     * bar and chooses a toast from the response.
     */
    private void postConversionToNewhouse(final boolean isSkip) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_trans_click");
        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();

        BaseAsyncTask<NewHouseSecondHouseConversionResponse> oldToNewTask = new BaseAsyncTask<NewHouseSecondHouseConversionResponse>(secondToNewRequest,
                new OnPostResultListener<NewHouseSecondHouseConversionResponse>() {
                    @Override
                    public void onPostResult(NewHouseSecondHouseConversionResponse t) {
                        progressBar.dismiss();
                        // Success means a non-null response, errorno 0 and non-null data; then the
                        // server description is shown if present, and when isSkip is set the list
                        // is refreshed through EventBus and this screen finishes.
                        if (t != null && t.errorno == 0 && t.data != null) {
                            if (t.data.description != null) {
                                ToastUtil.toast(t.data.description);
                            }

                            if (isSkip) {
                                EventBus.getDefault().post(new CustomerListEvent());
                                finish();
                            }
                        } else if (t != null && !TextUtils.isEmpty(t.error)) {
                            ToastUtil.toast(t.error);
                        } else {
                            ToastUtil.toastError(CustomerDetailActivityNew.this, t);
                        }
                    }
                }) {
            @Override
            protected NewHouseSecondHouseConversionResponse doInBackground(String... arg0) {
                // Any exception from the network call is logged and null is returned, which falls
                // through to the toastError branch.
                NewHouseSecondHouseConversionResponse response = null;
                try {
                    NewHouseLinkApi linkApi = new NewHouseLinkApi();
                    response = linkApi.getConvertNewHouseSecondHouse(secondToNewRequest);

                } catch (Exception e) {
                    LogUtil.e(CustomerDetailActivityNew.class.getSimpleName(), e.getMessage());
                }
                return response;
            }
        };

        oldToNewTask.execute();
    }

    @Override
    public void showInterestPoint(boolean isShow) {
        mIvInterestPoint.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
