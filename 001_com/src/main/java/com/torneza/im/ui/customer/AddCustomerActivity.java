/*
 * Runs a multi-step wizard for adding a customer, with a personal-info step followed by a
 * buy-demand list, a rent-demand list, or both, as set by the form's delegateType. All steps share
 * one CustomerAddForm, which the steps read and replace through the ICustomerSource methods.
 * Leaving the personal step first posts the phone list to a check endpoint, and the returned
 * permissionCode decides whether the wizard moves on, warns, stops, or marks the customer for
 * recommendation. The last step either posts the form as JSON or opens the receiver chooser, so
 * mCurrentFragment, mRecommendType and mCheckResult must stay in step with the UI.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.arrange.BookShowApi;
import com.torneza.im.ui.customer.fragment.CustomerBuyOrRentListFragment;
import com.torneza.im.ui.customer.fragment.CustomerPersonalInfoFragment;
import com.torneza.im.ui.customer.iview.ICustomerSource;
import com.torneza.im.ui.customer.model.bean.CustomerAddCheckForm;
import com.torneza.im.ui.customer.model.bean.CustomerAddCheckVo;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.MobileNumberInfo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.SysBrokerQueryForm;
import com.torneza.im.ui.customer.model.bean.SysCustomerQueryForm;
import com.torneza.im.ui.customer.model.event.CustomerListEvent;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class AddCustomerActivity extends BaseOldActivity implements ICustomerSource, View.OnClickListener {

    private LinearLayout btn_back;

    private TextView tv_title;

    /**
     * Doubles as the wizard's step marker: goToNextStep, goToPreviousStep and onClick compare it
     * by identity against the three fragment fields to decide what to do.
     */
    public Fragment mCurrentFragment;

    private MyTextView btn_add;

    /**
     * Step indicators, enabled from left to right as the user moves on; the right one is shown
     * only when both buy and rent demands are asked for.
     */
    private ImageView iv_top_left_progress, iv_top_middle_progress, iv_top_right_progress;

    private CustomerPersonalInfoFragment customerPersonalInfoFragment;
    private CustomerBuyOrRentListFragment customerBuyListFragment;
    private CustomerBuyOrRentListFragment customerRentListFragment;

    private HttpCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerAddCall;

    private HttpCall<Result<CustomerAddCheckVo>> mCustomerAddCheckCall;

    /**
     * Reassigned twice in initView, so after setup it holds the rent list fragment's arguments.
     */
    public Bundle mBundle;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Fetches the mobile number for id, writes it into the first phone entry of the form stored
     * under "from" in in_mBundle, then opens this screen for a result. The bundle must hold a form
     * there with at least one phone entry. The call is returned so the caller can cancel it.
     */
    public static HttpCall<Result<MobileNumberInfo>> gotoAddCustomer(final Activity activity, long id, final Bundle in_mBundle, final int requestCode) {
        HttpCall<Result<MobileNumberInfo>> mTeleNumberCall = ServiceGenerator.createService(BookShowApi.class).getMobileNumber(id);
        final MyProgressBar progressBar = new MyProgressBar(activity);
        progressBar.show();
        mTeleNumberCall.enqueue(new LinkCallbackAdapter<Result<MobileNumberInfo>>() {

            @Override
            public void onResponse(Result<MobileNumberInfo> response, Response<?> rawResponse, Throwable throwable) {
                super.onResponse(response, rawResponse, throwable);
                progressBar.dismiss();
                // dataCorrect is set by the base callback adapter in super.onResponse, so that
                // call has to come first.
                if (dataCorrect) {
                    CustomerAddForm addForm = (CustomerAddForm) in_mBundle.getSerializable("from");
                    addForm.phoneList.get(0).phone = response.data.mobile;
                    IntentUtils.goToActivityForResult(activity, AddCustomerActivity.class, in_mBundle, requestCode);
                }
            }
        });
        return mTeleNumberCall;
    }

    public CustomerAddForm mCustomerAddForm;

    /**
     * -1 means the final step commits straight away; any value from 0 up makes it show the
     * recommend dialog. Codes 0 and 1 reset it to -1, codes 3 and 4 set it, and the other codes
     * leave it unchanged.
     */
    private int mRecommendType = -1;

    /**
     * Single buy-or-rent check entry from the last check response: key 1 picks buy demands and key
     * 2 rent demands, and val becomes the broker query's resultCode and picks the recommend
     * message.
     */
    private MapInfoVo<Integer, Integer> mCheckResult;

    private SysBrokerQueryForm mSysBrokerQueryForm = new SysBrokerQueryForm();

    /**
     * Together with isBackToArrangeDetail, picks the result code when the discard dialog closes
     * the screen.
     */
    private boolean isBackToList = false;

    private boolean isBackToArrangeDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        // initView has to run first, because it creates the fragment shown here.
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_add_add_load");
        IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_content, customerPersonalInfoFragment, false);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // A missing form is replaced with an empty one, so later steps can read delegateType
            // and phoneList without a null form.
            mCustomerAddForm = (CustomerAddForm) bundle.getSerializable("from");
            if (mCustomerAddForm == null) {
                mCustomerAddForm = new CustomerAddForm();
            }
            isBackToList = bundle.getBoolean("is_back_to_arrange_list", false);
            isBackToArrangeDetail = bundle.getBoolean("is_back_to_arrange_detail", false);
            // Type -1 with a non-empty "phone" extra replaces any phone list in the form with a
            // one-entry list holding that number.
            if (bundle.getInt("type", 0) == -1) {
                String phone = bundle.getString("phone");
                if (!TextUtils.isEmpty(phone)) {
                    ArrayList<PhoneForm> phoneList = new ArrayList<>();
                    PhoneForm phoneForm = new PhoneForm();
                    phoneForm.phone = phone;
                    phoneList.add(phoneForm);
                    mCustomerAddForm.phoneList = phoneList;
                }
            }
        }
    }

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setText(R.string.add_customer);

        // Start state marks only the first step as reached.
        iv_top_left_progress = (ImageView) findViewById(R.id.iv_top_left_progress);
        iv_top_left_progress.setEnabled(true);
        iv_top_middle_progress = (ImageView) findViewById(R.id.iv_top_middle_progress);
        iv_top_middle_progress.setEnabled(false);
        iv_top_right_progress = (ImageView) findViewById(R.id.iv_top_right_progress);
        iv_top_right_progress.setEnabled(false);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_add = (MyTextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        customerPersonalInfoFragment = new CustomerPersonalInfoFragment();

        customerBuyListFragment = new CustomerBuyOrRentListFragment();
        mBundle = new Bundle();
        // The "info" argument tells the shared list fragment class which demand it edits: 1 for
        // the buy list here and 2 for the rent list below.
        mBundle.putSerializable("info", 1);
        customerBuyListFragment.setArguments(mBundle);

        customerRentListFragment = new CustomerBuyOrRentListFragment();
        mBundle = new Bundle();
        mBundle.putSerializable("info", 2);
        customerRentListFragment.setArguments(mBundle);
        mCurrentFragment = customerPersonalInfoFragment;
    }

    @Override
    protected void onDestroy() {
        // Cancels both requests that may still be in flight so their callbacks don't act on a
        // finished screen.
        if (mCustomerAddCall != null) {
            mCustomerAddCall.cancel();
        }
        if (mCustomerAddCheckCall != null) {
            mCustomerAddCheckCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:        //返回
                onBackPressed();
                break;
            case R.id.btn_add:            //右上角添加
                // On the first step the button reveals the extra-contact section once and then
                // disables itself; setAddBtnEnabled lets it be turned back on. On the list steps
                // it adds another demand entry.
                if (mCurrentFragment == customerPersonalInfoFragment && !customerPersonalInfoFragment.isOtherContactVisible()) {
                    customerPersonalInfoFragment.addOtherContact();
                    btn_add.setEnabled(false);
                } else if (mCurrentFragment == customerRentListFragment) {
                    customerRentListFragment.addItem();
                } else if (mCurrentFragment == customerBuyListFragment) {
                    customerBuyListFragment.addItem();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only the personal-info fragment is asked about unsaved changes. With canGoToNext false,
        // isFinish true and recommendType 0 the dialog shows a plain confirm button that closes
        // the screen.
        if (customerPersonalInfoFragment.isModified()) {
            showAlertDialog(getString(R.string.customer_save_tips), false, true, 0);
        } else {
            finish();
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        // Switching to the step already shown does nothing, so repeated calls are harmless.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            // Fragments are hidden rather than removed, so their input is still there when the
            // user steps back. Both commits allow state loss, as a step can follow a server reply
            // that comes while the screen is in the background.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_left_out);

            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.ll_content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Posts the whole form as JSON; nothing happens when the form is null.
     */
    private void commit() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_add_save_click");
        if (mCustomerAddForm != null) {
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();

            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCall =
                    service.postAddCustomer(DataUtil.mGson.toJson(mCustomerAddForm));
            mCustomerAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {
                @Override
                public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> response, Response<?> rawResponse, Throwable throwable) {
                    super.onResponse(response, rawResponse, throwable);
                    progressBar.dismiss();
                    // Success needs a non-empty voList, and the new customer's id is taken from
                    // the first entry's val.
                    if (dataCorrect && response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
                        ToastUtil.toast(R.string.customer_add_success);
                        // The detail screen opens only when the delegate type matches the
                        // buy-or-rent value in preferences or the customer has both (3). Either
                        // way the list is told to refresh and the caller gets RESULT_OK.
                        if (BaseSharedPreferences.getBuyOrRent() == mCustomerAddForm.delegateType || mCustomerAddForm.delegateType == 3) {
                            CustomerDetailActivityNew.startActivity(AddCustomerActivity.this, response.data.voList.get(0).val);
                        }
                        EventBus.getDefault().post(new CustomerListEvent());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            });
        }
    }

    /**
     * Moves from the personal step to the first demand step: buy for types 1 and 3, rent for type
     * 2. Any other type leaves the wizard where it is.
     */
    private void goToDemandFragment() {
        switch (mCustomerAddForm.delegateType) {
            case 1:
                switchFragment(mCurrentFragment, customerBuyListFragment);
                customerBuyListFragment.updateBottomBtn();
                btn_add.setText(R.string.continue_add);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
                iv_top_right_progress.setEnabled(false);
                break;
            case 2:
                switchFragment(mCurrentFragment, customerRentListFragment);
                customerRentListFragment.updateBottomBtn();
                btn_add.setText(R.string.continue_add);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
                iv_top_right_progress.setEnabled(false);
                break;
            case 3:
                switchFragment(mCurrentFragment, customerBuyListFragment);
                customerBuyListFragment.updateBottomBtn();
                btn_add.setText(R.string.continue_add);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
                iv_top_right_progress.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the shared confirmation dialog. The positive button reads i_know when canGoToNext is
     * set, otherwise sure when recommendType is 0, else go_to_recommend. Cancel only closes the
     * dialog.
     */
    private void showAlertDialog(String message, final boolean canGoToNext, final boolean isFinish, final int recommendType) {
        int buttonText;
        if (canGoToNext) {
            buttonText = R.string.i_know;
        } else {
            if (recommendType == 0) {
                buttonText = R.string.sure;
            } else {
                buttonText = R.string.go_to_recommend;
            }
        }
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(
                message).setNegativeButton(R.string.cancel, new
        DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(buttonText, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The three flags are checked one after another, so a single press can
                        // advance the wizard, close the screen, and open the recommend flow.
                        dialog.dismiss();
                        if (canGoToNext) {
                            goToDemandFragment();
                        }
                        if (isFinish) {
                            // Result is RESULT_OK when opened from the arrange list, 200 when
                            // opened from the arrange detail, and no result otherwise.
                            if (isBackToList) {
                                setResult(RESULT_OK);
                                finish();
                            } else if (isBackToArrangeDetail) {
                                setResult(200);
                                finish();
                            } else
                                finish();
                        }
                        if (recommendType != 0) {
                            goToRecommend(recommendType);
                        }
                    }
                }).show();
    }

    /**
     * Acts on the check response from addCheckPhone. Codes 0 and 3 move on at once; 1 and 4 move
     * on only after the user confirms a dialog; 2, 5 and 6 only show a message and keep the user
     * on the personal step.
     */
    private void handleCheckAddTaskResult(CustomerAddCheckVo checkResult) {
        List<String> recommendedPhones = checkResult.recommendedPhones;
        List<MapInfoVo<String, String>> existPhones = checkResult.existPhones;
        List<MapInfoVo<String, String>> vocationPhones = checkResult.vocationPhones;
        List<MapInfoVo<Integer, Integer>> buyOrRentCheckList = checkResult.buyOrRentCheck;
        int permissionCode = checkResult.permissionCode;
        if (buyOrRentCheckList != null && buyOrRentCheckList.size() == 1) {
            mCheckResult = buyOrRentCheckList.get(0);
        }
        // The recommend type and the demand choice come from mCheckResult, which is only replaced
        // when the server returns exactly one buy-or-rent check entry; otherwise the value from an
        // earlier check stays. Cases 3 and 4 use its key, or the delegate type when none is kept.
        switch (permissionCode) {
            case 0://直接签发
                mRecommendType = -1;
                goToDemandFragment();
                break;
            case 1:
                mRecommendType = -1;
                StringBuffer vocationBuffer = new StringBuffer();
                // With an empty or null phone list no dialog is shown and the wizard stays on the
                // first step.
                if (vocationPhones != null && vocationPhones.size() > 0) {
                    for (int i = 0; i < vocationPhones.size(); i++) {
                        // Each phone key is followed by the conjunction string, with entries
                        // separated by newlines.
                        vocationBuffer.append(vocationPhones.get(i).key).append(getString(R.string.conjunction));
                        if (i != vocationPhones.size() - 1) {
                            vocationBuffer.append("\n");
                        }
                    }
                    showAlertDialog(vocationBuffer.toString(), true, false, 0);
                }
                break;
            case 2://自己的客户，提示已添加
                StringBuffer exitsBuffer = new StringBuffer();
                if (existPhones != null && existPhones.size() > 0) {
                    for (int i = 0; i < existPhones.size(); i++) {
                        // One line per phone: the fixed prefix, the phone key, a space, then its
                        // value.
                        exitsBuffer.append("电话").append(existPhones.get(i).key).append(" ").append(existPhones.get(i).val);
                        if (i != existPhones.size() - 1) {
                            exitsBuffer.append("\n");
                        }
                    }
                    showAlertDialog(exitsBuffer.toString(), false, false, 0);
                }
                break;
            case 3://走推荐
                // Codes 3 and 4 set a non-negative recommend type (a form with delegate type 0
                // would not), so the final step will offer the recommend dialog instead of
                // committing.
                mRecommendType = mCheckResult != null ? mCheckResult.key : mCustomerAddForm.delegateType;
                goToDemandFragment();
                break;
            case 4://可以签发、提示是其他员工的客户
                mRecommendType = mCheckResult != null ? mCheckResult.key : mCustomerAddForm.delegateType;
                StringBuffer staffIdBuffer = new StringBuffer();
                if (vocationPhones != null && vocationPhones.size() > 0) {
                    for (int i = 0; i < vocationPhones.size(); i++) {
                        // Every line ends in a newline, and the confirm question goes after the
                        // last one, e.g. two phones give two lines and then the question.
                        staffIdBuffer.append("电话").append(vocationPhones.get(i).key).append(" 为").append(vocationPhones.get(i).val).append("\n");
                        if (i == vocationPhones.size() - 1) {
                            staffIdBuffer.append(getString(R.string.is_sure_to_go_to_next));
                        }
                    }
                    showAlertDialog(staffIdBuffer.toString(), true, false, 0);
                }
                break;
            case 5://超过推荐次数
                StringBuffer recommendBuffer = new StringBuffer();
                if (recommendedPhones != null && recommendedPhones.size() > 0) {
                    for (int i = 0; i < recommendedPhones.size(); i++) {
                        // Phones are joined with ", " and the over-count text is added after the
                        // last, e.g. A and B give prefix A, prefix B followed by the over-count
                        // text.
                        recommendBuffer.append("电话").append(recommendedPhones.get(i));
                        if (i != recommendedPhones.size() - 1) {
                            recommendBuffer.append(", ");
                        } else {
                            recommendBuffer.append(getString(R.string.recommend_over_count));
                        }
                    }
                    showAlertDialog(recommendBuffer.toString(), false, false, 0);
                }
                break;
            case 6:
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getString(R.string.customer_over_count));
                showAlertDialog(stringBuffer.toString(), false, false, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the phone list and delegate type to the server for a check; with no phones nothing is
     * sent and the wizard does not move.
     */
    private void addCheckPhone(final int delegateType) {
        if (mCustomerAddForm.phoneList != null && mCustomerAddForm.phoneList.size() > 0) {
            CustomerAddCheckForm form = new CustomerAddCheckForm(mCustomerAddForm.phoneList, delegateType);
            final MyProgressBar progressBar = new MyProgressBar(this);
            progressBar.show();
            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCheckCall = service.checkCustomerAddible(DataUtil.mGson.toJson(form));

            mCustomerAddCheckCall.enqueue(new LinkCallbackAdapter<Result<CustomerAddCheckVo>>() {
                @Override
                public void onResponse(Result<CustomerAddCheckVo> response, Response<?> rawResponse, Throwable throwable) {
                    // Once the screen is destroyed the response is dropped, including the progress
                    // dismissal and the base handling.
                    if (!AddCustomerActivity.this.isDestroyed()) {
                        super.onResponse(response, rawResponse, throwable);
                        progressBar.dismiss();
                        // A cancelled call is ignored even if a response arrives.
                        if (dataCorrect && !mCustomerAddCheckCall.isCanceled()) {
                            if (response.data != null) {
                                handleCheckAddTaskResult(response.data);
                            } else {
                                ToastUtil.toast(R.string.error_no_data);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the broker query from the phone list and, when a check entry is kept, the demands
     * that match its key; then opens the receiver chooser with request code 100.
     */
    private void goToRecommend(int delegateType) {
        SysCustomerQueryForm sysCustomerQueryForm = new SysCustomerQueryForm();
        sysCustomerQueryForm.delegateType = delegateType;
        sysCustomerQueryForm.phoneList = mCustomerAddForm.phoneList;

        // Key values other than 1 and 2 leave demand unset. Because mSysBrokerQueryForm is a
        // field, a resultCode from an earlier call stays when mCheckResult is null.
        if (mCheckResult != null) {
            if (mCheckResult.key == 1) {
                sysCustomerQueryForm.demand = mCustomerAddForm.customerBuyDemands;
            } else if (mCheckResult.key == 2) {
                sysCustomerQueryForm.demand = mCustomerAddForm.customerRentDemands;
            }
            mSysBrokerQueryForm.resultCode = mCheckResult.val;
        }

        mSysBrokerQueryForm.customerForm = sysCustomerQueryForm;
        mSysBrokerQueryForm.cityCode = BaseSharedPreferences.getCityCode().code;

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mSysBrokerQueryForm);
        bundle.putSerializable("data", mCustomerAddForm);
        IntentUtils.goToActivityForResult(this, CustomerChooseReceiverActivity.class, bundle, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the chooser returns BACK_FOR_RESULT this screen closes too; any other result goes
        // to the base handling.
        if (requestCode == 100 && resultCode == CustomerChooseReceiverActivity.BACK_FOR_RESULT) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Picks the text from mCheckResult: key 1 uses the deal name and any other key the lease name;
     * a negative val uses add_customer_tips, else recommend_tips. For example key 2 with val -1
     * gives add_customer_tips with the lease name. Without a kept entry the message is empty.
     */
    private void showRecommendDialog(int recommendType) {
        String messages = "";
        if (mCheckResult != null) {
            String demandTypeName;
            if (mCheckResult.key == 1) {
                demandTypeName = getString(R.string.deal_dynamic);
            } else {
                demandTypeName = getString(R.string.lease_dynamic);
            }
            if (mCheckResult.val < 0) {
                messages = getString(R.string.add_customer_tips, demandTypeName);
            } else {
                messages = getString(R.string.recommend_tips, demandTypeName);
            }
        }
        // A non-zero recommendType makes the positive button go_to_recommend, which passes the
        // type on to goToRecommend.
        showAlertDialog(messages, false, false, recommendType);
    }

    /**
     * Drops the demand list that does not match the delegate type before sending: rent demands for
     * type 1, buy demands for type 2. Type 3 keeps both.
     */
    private void setDemand() {
        if (mCustomerAddForm != null) {
            if (mCustomerAddForm.delegateType == 1 && mCustomerAddForm.customerRentDemands != null) {
                mCustomerAddForm.customerRentDemands = null;
            } else if (mCustomerAddForm.delegateType == 2 && mCustomerAddForm.customerBuyDemands != null) {
                mCustomerAddForm.customerBuyDemands = null;
            }
        }
    }

    /**
     * Moves the wizard forward according to delegateType and the current step. For type 3 the path
     * is personal, check(3), buy list, rent list, then commit or the recommend dialog. Types 1 and
     * 2 skip the middle step and finish from their own list.
     */
    @Override
    public void goToNextStep() {
        switch (mCustomerAddForm.delegateType) {
            case 1://买入
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    addCheckPhone(1);
                } else if (mCurrentFragment == customerBuyListFragment) {

                    // 买入需求和租赁需求都填写的场合，删除租赁需求
                    setDemand();
                    // A negative recommend type commits straight away; otherwise the recommend
                    // dialog is shown with this step's delegate type.
                    if (mRecommendType < 0) {
                        commit();
                    } else {
                        showRecommendDialog(1);
                    }
                }
                break;
            case 2:
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    addCheckPhone(2);
                } else if (mCurrentFragment == customerRentListFragment) {
                    setDemand();
                    if (mRecommendType < 0) {
                        commit();
                    } else {
                        showRecommendDialog(2);
                    }
                }
                break;
            case 3:
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    addCheckPhone(3);
                } else if (mCurrentFragment == customerBuyListFragment) {
                    switchFragment(mCurrentFragment, customerRentListFragment);
                    customerRentListFragment.updateBottomBtn();
                    btn_add.setText(R.string.continue_add);
                    iv_top_left_progress.setEnabled(true);
                    iv_top_middle_progress.setEnabled(true);
                    // All three indicators are lit only on the third step, which exists only for
                    // type 3.
                    iv_top_right_progress.setEnabled(true);
                } else if (mCurrentFragment == customerRentListFragment) {
                    setDemand();
                    if (mRecommendType < 0) {
                        commit();
                    } else {
                        showRecommendDialog(3);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goToPreviousStep() {
        // Type 3 goes back one step at a time, from rent to buy and from buy to personal. Other
        // types always return to the personal step.
        if (mCustomerAddForm.delegateType == 3) {
            if (mCurrentFragment == customerBuyListFragment) {
                switchFragment(mCurrentFragment, customerPersonalInfoFragment);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(false);
                btn_add.setText(R.string.add_contact_person);
            } else if (mCurrentFragment == customerRentListFragment) {
                switchFragment(mCurrentFragment, customerBuyListFragment);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
            }
            // Runs on every back step for type 3, including when the current step is the personal
            // one and nothing is switched.
            iv_top_right_progress.setEnabled(false);
        } else {
            switchFragment(mCurrentFragment, customerPersonalInfoFragment);
            btn_add.setText(R.string.add_contact_person);
            iv_top_left_progress.setEnabled(true);
            iv_top_middle_progress.setEnabled(false);
            iv_top_right_progress.setEnabled(false);
        }
    }

    @Override
    public void setAddBtnEnabled(boolean is) {
        if (btn_add != null) {
            btn_add.setEnabled(is);
        }
    }

    @Override
    public void setDelegateTypeView(int type) {
        // Types 1 and 2 have two steps, so the third indicator is hidden; type 3 shows it. Other
        // values change nothing.
        switch (type) {
            case 1:
            case 2:
                iv_top_right_progress.setVisibility(View.GONE);
                break;
            case 3:
                iv_top_right_progress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCustomerAddForm(CustomerAddForm customerAddForm) {
        mCustomerAddForm = customerAddForm;
    }

    @Override
    public CustomerAddForm getCustomerAddForm() {
        return mCustomerAddForm;
    }


}
