/*
 * Shows one customer's detail screen: the detail fragment and the guide-seen record fragment sit
 * in a tab-driven pager, and a bottom bar offers contact, remark, arrange-viewing and add-record
 * actions. Most bar actions first check the data the detail fragment has loaded. Screens opened
 * for a result use request codes 0, 1 and 3, and onActivityResult either reloads both fragments or
 * forwards to the arrange-visit screen. The edit menu can also start a two-dialog confirmation
 * that posts a second-hand-to-new-house conversion in a background task. The customer id comes
 * from the launch URI or a saved bundle, and every step uses it.
 */
package com.torneza.ui.app.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.config.UIConfig;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.ChatPersonBean;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerInputPermissionInfo;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.response.Result;
import com.torneza.newhouse.dialog.fragment.SimpleDialogFragment;
import com.torneza.newhouse.dialog.itf.INegativeButtonDialogListener;
import com.torneza.newhouse.dialog.itf.IPositiveButtonDialogListener;
import com.torneza.newhouse.io.net.BaseAsyncTask;
import com.torneza.newhouse.io.net.NewHouseLinkApi;
import com.torneza.newhouse.model.bean.SecondHouseCustomerToNewHouseRequest;
import com.torneza.newhouse.model.response.NewHouseSecondHouseConversionResponse;
import com.torneza.newhouse.view.MyMenuItem;
import com.torneza.newhouse.view.MyPopupMenu;
import com.torneza.ui.adapter.CustomerDetailPagerAdapter;
import com.torneza.ui.app.arrange.ArrageSeeHouseActivity;
import com.torneza.ui.app.arrange.ArrangeListActivity;
import com.torneza.ui.app.arrange.ArrangeVisitActivity;
import com.torneza.ui.app.message.fragment.ChatBtnFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.view.MyGridLayout;
import com.torneza.ui.view.MyViewPager;
import com.torneza.ui.view.PagerSlidingTabStrip;
import com.torneza.ui.widget.ContactDialog;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ContactUtils;
import com.torneza.util.LogUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Implements the positive and negative dialog listener interfaces so that the two conversion
 * confirmation dialogs report back here, told apart by request code.
 */
public class CustomerDetailActivityNew extends BaseActivity implements IPositiveButtonDialogListener,
        INegativeButtonDialogListener {

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Bind(R.id.customer_tabs)
    PagerSlidingTabStrip            mTabs;
    @Bind(R.id.ll_arrage_see_house)
    LinearLayout                    llArrageSeeHouse;
    @Bind(R.id.ll_add_record)
    LinearLayout                    llAddRecord;
    @Bind(R.id.pager)
    MyViewPager                     mPager;
    /**
     * Created in onCreate. Views and callbacks read the loaded customer through getDataInfo, which
     * can be null before loading finishes.
     */
    CustomerDetailFragment          mDetailFragment;
    CustomerGuideSeenRecordFragment mRecordFragment;
    private DisplayMetrics          mDM;
    private String                  mCustomerId;
    /**
     * Kept so that onDestroy can cancel the permission request if one was started.
     */
    private LinkCall<Result<CustomerInputPermissionInfo>> mCanGo2InputCall;

    /**
     * The URI query parameter customer_id wins; the bundle key "id" is read only when no URI id
     * was found. That key matches the one startActivity stores. If neither source has an id,
     * mCustomerId stays null.
     */
    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getData() != null) {
            mCustomerId = getIntent().getData().getQueryParameter("customer_id");
        }

        if (mCustomerId == null && savedInstanceState != null) {
            mCustomerId = savedInstanceState.getString("id");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views it binds are not
        // found.
        setContentView(R.layout.activity_customer_detail_slide);
        ButterKnife.bind(this);
        // Set before initView because setTabsValue converts dp and sp values with these metrics.
        mDM = getResources().getDisplayMetrics();
        // Both fragments must exist before initView, which puts them into the pager adapter, and
        // onClick reads mDetailFragment from then on.
        mDetailFragment = CustomerDetailFragment.newInstance(mCustomerId);
        mRecordFragment = CustomerGuideSeenRecordFragment.newInstance(mCustomerId);
        initView();
        // Creates the conversion request and both dialog fragments that the edit menu and the
        // dialog callbacks use later.
        initRequestInfo();
    }

    // 设置Tab的标签颜色尺寸以及背景颜色
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        mTabs.setShouldExpand(false);
        // 设置Tab分割线颜色为透明
        mTabs.setDividerColor(0);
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
        // 设置Tab底部线的颜色
        mTabs.setUnderlineColor(UIUtils.getColor(R.color.transparent));
        // textcolor
        mTabs.setTextColor(UIUtils.getColor(R.color.white_40));
        // padding
        mTabs.setTabPaddingLeftRight(UIUtils.getDimens(R.dimen.material_1dp));
        LogUtil.e("setTabsValue");
    }

    /**
     * Routes every bar click to onClick, fills the chat button slot and connects the tab strip to
     * the pager.
     */
    private void initView() {
        // 为界面控件设置监听
        findViewById(R.id.btn_back).setOnClickListener(this);
        // The activity itself is the listener; onClick tells these views apart by id.
        findViewById(R.id.ll_contact).setOnClickListener(this);
        findViewById(R.id.ll_add_record).setOnClickListener(this);
        findViewById(R.id.ll_arrage_see_house).setOnClickListener(this);
        findViewById(R.id.ll_write_remark).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);

        // 聊天按钮初始化
        ChatBtnFragment chatBtnFragment = new ChatBtnFragment();
        replaceFragment(R.id.btn_msg, chatBtnFragment, false);

        // Page order follows list order: index 0 is the detail fragment and index 1 is the record
        // fragment.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(mDetailFragment);
        fragments.add(mRecordFragment);
        CustomerDetailPagerAdapter pagerAdapter = new CustomerDetailPagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setLocked(true);
        mPager.setAdapter(pagerAdapter);
        // The adapter is attached before this call, so the strip has pages to build its tabs from.
        mTabs.setViewPager(mPager);
        // Runs after the strip is attached to the pager and uses mDM from onCreate. Sizes are
        // converted to pixels and truncated to int: at density 3.0, the 2dp indicator becomes 6px,
        // and at a scaled density of 3.0, the 18sp text becomes 54px.
        setTabsValue();
        LogUtil.e("initView");
    }

    @Override
    public void onClick(View v) {
        // 设置监听事件
        CustomerInfoVo info = mDetailFragment.getDataInfo();
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                showPopupMenu(v);
                break;
            case R.id.ll_write_remark:
                // A remark can be written only for a loaded customer whose isAttention is false;
                // in every other case the prompt is shown.
                if (info != null && !info.isAttention) {
                    WriteCustomerRemarkActivity.startActivity(this, mCustomerId);
                } else {
                    ToastUtil.toast(R.string.no_attention_remark_prompt);
                }
                break;
            case R.id.ll_arrage_see_house:
                if (info != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_yuekanfang_click");
                    Bundle b = new Bundle();
                    // The result comes back with request code 0, and onActivityResult passes the
                    // returned bundle on to ArrangeVisitActivity.
                    b.putInt("info", 5);
                    b.putString("name", info.name);
                    b.putString("id", info.uid);
                    goToOthersForResult(ArrageSeeHouseActivity.class, b, 0);
                }
                break;
            case R.id.ll_add_record:
                if (info != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_show_click");
                    // Dismissed at the start of the response callback, before any check on the
                    // data.
                    mProgressBar.show();
                    CustomerApi customerApi = ServiceGenerator.createService(CustomerApi.class);
                    // The permission is checked for the loaded customer's uid, but a permitted
                    // entry screen is opened with mCustomerId.
                    mCanGo2InputCall = customerApi.getCustomerInputPermission(info.uid);
                    mCanGo2InputCall.enqueue(new LinkCallbackAdapter<Result<CustomerInputPermissionInfo>>() {
                        @Override
                        public void onResponse(final Result<CustomerInputPermissionInfo> entity, Response<?> response,
                                Throwable error) {
                            super.onResponse(entity, response, error);
                            mProgressBar.dismiss();
                            // dataCorrect is inherited and is read only after super.onResponse has
                            // handled the response. When it is false, nothing more happens.
                            if (dataCorrect) {
                                if (entity.data.permission) {
                                    Bundle b = new Bundle();
                                    b.putString("id", mCustomerId);
                                    // Request code 3: a RESULT_OK return reloads both fragments.
                                    goToOthersForResult(CustomerInputVisiteActivity.class, b, 3);
                                } else {
                                    new MyAlertDialog(CustomerDetailActivityNew.this)
                                            .setMessage(R.string.customer_input_permission_prompt)
                                            .setPositiveButton(R.string.customer_dialog_positive,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            // 根据返回的标签位置选择带看列表的页面
                                                            int type = 20;
                                                            // Maps the server's tab name to the list page type:
                                                            // ARRANGED_TAB is 20, WAIT_TAB is 10 and FINISH_TAB
                                                            // is 40. Any other value keeps the default of 20.
                                                            switch (entity.data.tabLocation) {
                                                                case "ARRANGED_TAB":
                                                                    type = 20;
                                                                    break;
                                                                case "WAIT_TAB":
                                                                    type = 10;
                                                                    break;
                                                                case "FINISH_TAB":
                                                                    type = 40;
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                            Bundle b = new Bundle();
                                                            b.putInt("info", type);
                                                            // Opened without a result, so nothing refreshes when
                                                            // that list closes.
                                                            goToOthers(ArrangeListActivity.class, b);

                                                        }
                                                    }).setNegativeButton(R.string.customer_dialog_negative,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).show();
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.ll_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_contract_click");
                // The analytics event is sent even when the dialog is then refused. The dialog
                // opens only for a loaded customer whose isAttention is false.
                if (info != null && !info.isAttention) {
                    ContactDialog dialog = new ContactDialog(this, mScreenWidth, mContactListener);
                    dialog.show();
                } else {
                    ToastUtil.toast(R.string.no_attention_contact_prompt);
                }
                break;
        }
    }

    /**
     * Puts the id under "id" in a bundle stored as the "intentData" extra. No URI is set, so
     * initIntentData's customer_id lookup does not apply to this launch.
     */
    public static void startActivity(Context activity, String customerId) {
        Bundle b = new Bundle();
        b.putString("id", customerId);
        Intent intent = new Intent(activity, CustomerDetailActivityNew.class);
        activity.startActivity(intent.putExtra("intentData", b));
    }

    /**
     * Hides the arrange-viewing action unless getBuyOrRent returns exactly 1; it never makes the
     * action visible again.
     */
    public void notifyView() {
        if (mSharedPreferencesFactory.getBuyOrRent() != 1) {
            llArrageSeeHouse.setVisibility(View.GONE);
        }
        LogUtil.e("notifyView");
    }

    /**
     * Passing true hides both bar actions; passing false leaves their visibility unchanged.
     */
    public void notifyView(boolean hideCustomerCaller) {
        if (hideCustomerCaller) {
            llArrageSeeHouse.setVisibility(View.GONE);
            llAddRecord.setVisibility(View.GONE);
        }
        LogUtil.e("notifyView");
    }

    /**
     * Each contact item's tag carries the string resource id of its label, and that id selects the
     * action.
     */
    private MyGridLayout.OnItemClickListener mContactListener = new MyGridLayout.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int item) {
            Integer what = (Integer) view.getTag();
            switch (what) {
                case R.string.cydetec_im:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_contract_IM_click");
                    // Chat opens only for a customer flagged isLj who has a non-empty uid;
                    // otherwise an error toast is shown.
                    if (mDetailFragment.getDataInfo().isLj && !Tools.isEmpty(mDetailFragment.getDataInfo().uid)) {

                        ChatPersonBean person = new ChatPersonBean(mDetailFragment.getDataInfo().name, null,
                                mDetailFragment.getDataInfo().uid, null, 0, 2,
                                mDetailFragment.getDataInfo().name);
                        ContactUtils.goToChat(CustomerDetailActivityNew.this, person);
					} else {
						ToastUtil.toast(R.string.chat_error_userid_tips);
					}
					break;
				case R.string.sms:
					MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_contract_message_click");
					// When traffic() is true, SMS is refused with a toast instead of being opened.
					if (UIConfig.getInstance().traffic()) {
						ToastUtil.toast(R.string.nonsupport_sms);
					} else {
						// SMS and phone call both use the customer's id, while chat uses uid.
						ContactUtils.goToSmsCustomer(CustomerDetailActivityNew.this, mDetailFragment.getDataInfo().id);
					}

                    break;
                case R.string.tele:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_contract_call_click");
                    ContactUtils.goToCallCustomer(CustomerDetailActivityNew.this, mDetailFragment.getDataInfo().id);
                    break;
            }
        }
    };

    /**
     * Reloads both pages for the current id: the detail fragment through startLoading and the
     * record fragment through getDatas.
     */
    private void refresh() {
        mDetailFragment.startLoading(mCustomerId);
        mRecordFragment.getDatas();
    }

    /**
     * Request code 123 refreshes only with result code 123. Codes 3 and 1 (entry screen, edit
     * screen) refresh on RESULT_OK. All refreshes also need a non-null mCustomerId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == 123 && resultCode == 123
                && mCustomerId != null) {
            refresh();
        }
        if (requestCode == 3 && resultCode == RESULT_OK && mCustomerId != null) {
            refresh();
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Marks the returned bundle before handing it on, so the arrange-visit screen receives
            // the arrange-viewing result together with this flag.
            data.putBoolean("is_back_to_arrange_list", true);
            goToOthersF(ArrangeVisitActivity.class, data);
        }

        if (requestCode == 1 && resultCode == RESULT_OK && mCustomerId != null) {
            refresh();
        }

    }

    private MyPopupMenu popup;

    /**
     * Builds a new menu on each tap. The edit item is always present; the conversion item is added
     * only when new-house mode is on.
     */
    private void showPopupMenu(View v1) {
        popup = new MyPopupMenu(this);
        popup.setOnItemSelectedListener(new MyPopupMenu.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MyMenuItem item) {
                dealItemClick(item);
            }
        });

        popup.add(R.id.second_menu_item_2, R.string.edition_customer);
        if (MyApplication.getInstance().hasNewHouseMode()) {
            popup.add(R.id.second_menu_item_1, R.string.newhouse_to_new_house);
        }
        popup.show(v1);
    }

    private void dealItemClick(MyMenuItem item) {
        switch (item.itemId) {
            case R.id.second_menu_item_1:
                // Starts the first confirmation step. Its button choice comes back to
                // onPositiveButtonClicked or onNegativeButtonClicked tagged with
                // REQUEST_CODE_CONVERSION_FIRST.
                sdfToNewHouseOne.createBuilder(this, this.getSupportFragmentManager())
                        .setMessage(getString(R.string.newhouse_to_newhouse_tip_one))
                        .setPositiveButtonText(getString(R.string.newhouse_new_report_yes))
                        .setNegativeButtonText(getString(R.string.newhouse_new_report_no)).setRequestCode(REQUEST_CODE_CONVERSION_FIRST).show();
                break;
            case R.id.second_menu_item_2:
                // A customer whose isAttention is true cannot be edited: the alert's button closes
                // the whole screen.
                if (mDetailFragment.getDataInfo() != null && mDetailFragment.getDataInfo().isAttention) {
                    new MyAlertDialog(this).setMessage(R.string.edition_customer_tip)
                            .setPositiveButton("我知道了",
                                    new android.content.DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            finish();
                                        }
                                    }).show();
                } else {
                    // Editing needs a loaded customer with a non-null id; otherwise the menu
                    // choice is ignored.
                    if (mDetailFragment.getDataInfo() == null || mDetailFragment.getDataInfo().id == null) {
                        break;
                    }
                    Bundle b = new Bundle();
                    b.putString("id",
                            mDetailFragment.getDataInfo().id);
                    b.putInt("type", 3);
                    // Type 3 is passed to the edit screen, and request code 1 makes
                    // onActivityResult refresh on RESULT_OK.
                    goToOthersForResult(AddAndEditionCustomerActivity.class, b, 1);
                }
                break;
        }
    }

    /** 二手房客源转新房选择相关对话框请求标识 */
    private static final int REQUEST_CODE_CONVERSION_FIRST = 31;
    /**
     * The two codes let the shared dialog callbacks tell the first confirmation (31) from the
     * second (32).
     */
    private static final int REQUEST_CODE_CONVERSION_SECOND = 32;

    /** 二手房客源转新房参数 */
    private SecondHouseCustomerToNewHouseRequest secondToNewRequest;

    /** 二手房客源转新房对话框 */
    private SimpleDialogFragment sdfToNewHouseOne, sdfToNewHouseTwo;

    @Override
    protected void onDestroy() {
        // Cancels the stored permission request, if any, before the bound views are released by
        // ButterKnife.unbind.
        super.onDestroy();
        if (mCanGo2InputCall != null) {
            mCanGo2InputCall.cancel();
        }
        ButterKnife.unbind(this);
    }

    /** 初始化信息 */
    private void initRequestInfo() {

        // Created once; each conversion overwrites its fields before posting, so only the latest
        // choice is sent.
        secondToNewRequest = new SecondHouseCustomerToNewHouseRequest();

        sdfToNewHouseOne = new SimpleDialogFragment();
        sdfToNewHouseTwo = new SimpleDialogFragment();

    }

    /** 二手房客源是否转新房弹出框 第二个弹框不转 的回调 */
    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Declining the first dialog ends the flow. Declining the second converts anyway with
        // isRetain false, then refreshes the list and closes the screen.
        if (REQUEST_CODE_CONVERSION_FIRST == requestCode) {
            // 不做任何处理
        } else if (REQUEST_CODE_CONVERSION_SECOND == requestCode) {

            // The string id is parsed to a number, for example "1024" becomes 1024L.
            secondToNewRequest.customerId = Long.valueOf(mCustomerId);
            secondToNewRequest.type = 1;
            secondToNewRequest.isRetain = false;
            postConversionToNewhouse(true);
        }

    }

    /** 二手房客源是否转新房弹出框 第二个弹框执意转新房 的回调 */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Accepting the first dialog opens the second one under code 32. Accepting the second
        // converts with isRetain true and keeps this screen open.
        if (REQUEST_CODE_CONVERSION_FIRST == requestCode) {
            sdfToNewHouseTwo.createBuilder(this, this.getSupportFragmentManager())
                    .setMessage(getString(R.string.newhouse_to_newhouse_tip_two))
                    .setPositiveButtonText(getString(R.string.newhouse_new_report_yes))
                    .setNegativeButtonText(getString(R.string.newhouse_new_report_no)).setRequestCode(REQUEST_CODE_CONVERSION_SECOND).show();
        } else if (REQUEST_CODE_CONVERSION_SECOND == requestCode) {

            secondToNewRequest.customerId = Long.valueOf(mCustomerId);
            secondToNewRequest.type = 1;
            secondToNewRequest.isRetain = true;
            postConversionToNewhouse(false);

        }
    }

    /** 二手房客源转新房 */
    private void postConversionToNewhouse(final boolean isSkip) {
        // isSkip decides only what happens after a successful conversion: true posts a list
        // refresh event and finishes.
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_detail_trans_click");
        mProgressBar.show();
        BaseAsyncTask<NewHouseSecondHouseConversionResponse> oldToNewTask = new
                BaseAsyncTask<NewHouseSecondHouseConversionResponse>(secondToNewRequest,
                        new OnPostResultListener<NewHouseSecondHouseConversionResponse>() {

                            @Override
                            public void onPostResult(NewHouseSecondHouseConversionResponse result) {
                                // Runs with the background result, which is null if the call
                                // threw.
                                mProgressBar.dismiss();
                                // Success requires a non-null response with errorno 0 and non-null
                                // data. A description, when present, is shown as the success
                                // message.
                                if (result != null && result.errorno == 0 && result.data != null) {
                                    // description 转新房成功提示
                                    if (result.data.description != null) {
                                        ToastUtil.toast(result.data.description);
                                    }

                                    if (isSkip) {
                                        // 通知客户列表刷新并关闭当前页面
                                        EventBus.getDefault().post(new CustomerListEvent());
                                        finish();
                                    }

                                } else {
                                    // The server's error text is preferred; otherwise toastError
                                    // receives the result, which may be null.
                                    if (result != null && !TextUtils.isEmpty(result.error)) {
                                        ToastUtil.toast(result.error);
                                    } else {
                                        ToastUtil.toastError(CustomerDetailActivityNew.this, result);
                                    }
                                }
                            }
                        }) {
                    @Override
                    protected NewHouseSecondHouseConversionResponse doInBackground(String... params) {
                        NewHouseSecondHouseConversionResponse responseBean = null;
                        try {
                            // Sends the shared request field, not the task's params. Any exception
                            // is logged and turns into a null result.
                            responseBean = new NewHouseLinkApi().getConvertNewHouseSecondHouse(secondToNewRequest);
                        } catch (Exception e) {
                            LogUtil.e(CustomerDetailActivityNew.class.getSimpleName(), e.getMessage());
                        }
                        return responseBean;
                    }
                };
        // Runs without arguments, because doInBackground reads secondToNewRequest directly.
        oldToNewTask.execute();
    }
}
