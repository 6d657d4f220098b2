/*
 * Drives a multi-step add-customer wizard: a personal-info fragment, then a buy and/or rent
 * demand-list fragment chosen by the form's delegateType (1 buy, 2 rent, 3 both, buy before rent),
 * with three top progress indicators tracking the step. Every step reads and writes the one
 * CustomerAddForm held in mCustomerAddForm. Leaving the personal step sends a phone check to the
 * server, and its permission code decides whether the wizard advances, only shows a notice, or
 * sets mRecommendType. On the last demand step the form is posted when mRecommendType is negative.
 * Otherwise a dialog leads to CustomerChooseReceiverActivity with request 100, and its
 * BACK_FOR_RESULT result closes this screen.
 */
package com.torneza.ui.app.customer;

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

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.CustomerAddCheckForm;
import com.torneza.model.bean.CustomerAddCheckVo;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.request.SysBrokerQueryForm;
import com.torneza.model.request.SysCustomerQueryForm;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.arrange.ArrangeListActivity;
import com.torneza.ui.app.arrange.ArrangeVisitActivity;
import com.torneza.ui.app.customer.iview.ICustomerSource;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AddCustomerActivity extends BaseActivity implements ICustomerSource, IntentListener {

    /**
     * @param context
     * @param type -1 时从 bundle 的 "phone" 读取预填电话
     */
    public static void startActivity(Context context, int type) {
        // The type is wrapped in a Bundle under the "intentData" extra; no phone or form is added
        // here.
        Intent it = new Intent(context, AddCustomerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        it.putExtra("intentData", bundle);
        context.startActivity(it);
    }

    private LinearLayout btn_back;
    private MyTextView btn_add;
    private TextView tv_title;

    /**
     * 顶部进度条
     */
    private ImageView iv_top_left_progress, iv_top_middle_progress, iv_top_right_progress;

    /**
     * Three step fragments; the buy and rent lists share one class and differ only by the "info"
     * argument set in initView (1 buy, 2 rent).
     */
    private CustomerPersonalInfoFragment customerPersonalInfoFragment;
    private CustomerBuyOrRentListFragment customerBuyListFragment;
    private CustomerBuyOrRentListFragment customerRentListFragment;

    /**
     * Fragment now shown in R.id.ll_content; onClick, goToNextStep and goToPreviousStep branch on
     * its identity against the three fragment fields.
     */
    public Fragment mCurrentFragment;

    /**
     * The one form every step fills in. It is created in initIntentData when no "from" form
     * arrives, can be replaced through setCustomerAddForm, and is serialized to JSON for both the
     * check and the add requests.
     */
    public CustomerAddForm mCustomerAddForm;

    /**
     * Pending requests, kept so onDestroy can cancel them and the check callback can test
     * isCanceled.
     */
    private LinkCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerAddCall;
    private LinkCall<Result<CustomerAddCheckVo>> mCustomerAddCheckCall;
    /**
     * Negative means the form is posted directly at the last step; a delegate type value (set by
     * check codes 3 and 4) means the recommend dialog is shown instead.
     */
    private int mRecommendType = -1;
    /**
     * Reassigned twice in initView, so afterwards it holds the rent list's arguments.
     */
    public Bundle mBundle;
    /**
     * Reused across goToRecommend calls, so its resultCode keeps its previous value when
     * mCheckResult is null.
     */
    private SysBrokerQueryForm mSysBrokerQueryForm = new SysBrokerQueryForm();

    /**
     * Single buyOrRentCheck entry from a check. Its key is a delegate type (1 buy, 2 rent in
     * goToRecommend) and its val a result code; a negative val selects the add-customer tip in
     * showRecommendDialog.
     */
    private MapInfoVo<Integer, Integer> mCheckResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        initView();
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_add_add_load");
        // The personal info step is shown first; initView already set it as mCurrentFragment.
        replaceFragment(R.id.ll_content, customerPersonalInfoFragment, false);
    }

    /**
     * Read in initIntentData; they decide where the confirmed leave dialog returns to in
     * showAlertDialog.
     */
    private boolean isBackToList = false;
    private boolean isBackToArrangeDetail = false;
    private String phoneNumber;

    @Override
    protected void initIntentData(Bundle bundle) {
        if (bundle != null) {
            // Type -1 means the caller pre-fills a phone under "phone".
            if (bundle.getInt("type", 0) == -1) {
                phoneNumber = bundle.getString("phone");
            }

            // A form passed under "from" resumes editing; otherwise a blank one is made below.
            mCustomerAddForm = (CustomerAddForm) bundle.getSerializable("from");
            isBackToList = bundle.getBoolean("is_back_to_arrange_list", false);
            isBackToArrangeDetail = bundle.getBoolean("is_back_to_arrange_detail", false);

            if (mCustomerAddForm == null) {
                mCustomerAddForm = new CustomerAddForm();
            }

            // A pre-filled phone replaces any phone list already in the form with a one-entry
            // list.
            if (!TextUtils.isEmpty(phoneNumber)) {
                ArrayList<PhoneForm> phoneList = new ArrayList<PhoneForm>();
                PhoneForm phoneForm = new PhoneForm();
                phoneForm.phone = phoneNumber;
                phoneList.add(phoneForm);
                mCustomerAddForm.phoneList = phoneList;
            }
        }
        super.initIntentData(bundle);
    }

    private void initView() {
        tv_title = (TextView) findViewByIdExt(R.id.tv_title);
        tv_title.setText(R.string.add_customer);
        // Only the left indicator is lit for the personal step; the middle and right ones light as
        // the demand steps are reached.
        iv_top_left_progress = (ImageView) findViewById(R.id.iv_top_left_progress);
        iv_top_left_progress.setEnabled(true);
        iv_top_middle_progress = (ImageView) findViewById(R.id.iv_top_middle_progress);
        iv_top_middle_progress.setEnabled(false);
        iv_top_right_progress = (ImageView) findViewById(R.id.iv_top_right_progress);
        iv_top_right_progress.setEnabled(false);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        // Both buttons route to onClick in this activity.
        btn_back.setOnClickListener(this);
        btn_add = (MyTextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        // All three fragments are made up front and later only hidden or shown, so their input
        // survives switching between steps.
        customerPersonalInfoFragment = new CustomerPersonalInfoFragment();
        customerBuyListFragment = new CustomerBuyOrRentListFragment();
        mBundle = new Bundle();
        // info 1 marks this as the buy demand list, and info 2 below marks the rent one, matching
        // delegate types 1 and 2.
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
        // Cancels requests still in flight when the screen goes away; the check callback also
        // ignores a cancelled call.
        if (mCustomerAddCall != null) {
            mCustomerAddCall.cancel();
        }

        if (mCustomerAddCheckCall != null) {
            mCustomerAddCheckCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View viewId) {
        switch (viewId.getId()) {
            case R.id.btn_back:
                back();
                break;

            case R.id.btn_add:
                // On the personal step, btn_add reveals the other-contact section once and then
                // disables itself; setAddBtnEnabled can turn it back on. On a demand step it adds
                // a demand item. With the section already shown on the personal step, it does
                // nothing.
                if (mCurrentFragment == customerPersonalInfoFragment && !customerPersonalInfoFragment.isOtherContactVisible()) {
                    customerPersonalInfoFragment.addOtherContact();
                    btn_add.setEnabled(false);
                } else if (mCurrentFragment == customerRentListFragment) {
                    customerRentListFragment.addItem();
                } else if (mCurrentFragment == customerBuyListFragment) {
                    customerBuyListFragment.addItem();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Only edits on the personal step trigger the confirm dialog; isFinish true makes its
        // positive button leave the screen.
        if (customerPersonalInfoFragment.isModified()) {
            showAlertDialog(getString(R.string.customer_save_tips), false, true, 0);
        } else {
            finish();
        }
    }

    public void switchFragment(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing. Others are hidden, not removed,
        // and added to ll_content only the first time; commitAllowingStateLoss lets the switch run
        // even after state is saved.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_left_out);
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.ll_content, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    private void commit() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "cus_add_save_click");

        // Nothing is sent when the form is null.
        if (mCustomerAddForm != null) {
            mProgressBar.show();

            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCall = service.postAddCustomer(JSONObject.toJSONString(mCustomerAddForm));
            mCustomerAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {
                @Override
                public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> response, Response<?> response2,
                                       Throwable t) {
                    super.onResponse(response, response2, t);
                    mProgressBar.dismiss();
                    // Success needs dataCorrect plus at least one entry in voList; the first
                    // entry's val is what is passed to CustomerDetailActivityNew.
                    if (dataCorrect && response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
                        ToastUtil.toast(R.string.customer_add_success);
                        // The detail screen opens only when the saved delegate type equals the
                        // stored buy-or-rent preference or is 3. For example, preference 1 with
                        // type 2 just posts the list event and closes this screen.
                        if (mSharedPreferencesFactory.getBuyOrRent() == mCustomerAddForm.delegateType || mCustomerAddForm.delegateType == 3) {
                            CustomerDetailActivityNew.startActivity(AddCustomerActivity.this, response.data.voList.get(0).val);
                        }
                        // 返回客源列表后刷新列表
                        EventBus.getDefault().post(new CustomerListEvent());
                        finish();
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }
                }
            });
        }
    }

    private void goToDemandFragment() {
        // Types 1 and 3 both land on the buy list, type 2 on the rent list, and any other type
        // does nothing. Type 3 reaches the rent list later from goToNextStep. The left and middle
        // indicators light and btn_add becomes the continue-add button.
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

        }
    }

    private void showAlertDialog(String tips, final boolean canGoToNext, final boolean isFinish,
                                 final int recommendType) {
        // Positive label: canGoToNext wins, then a nonzero recommendType, then the plain confirm
        // text. Only showRecommendDialog passes a nonzero recommendType.
        int positiveButtonTextId;
        if (canGoToNext) {
            positiveButtonTextId = R.string.i_know;
        } else if (recommendType != 0) {
            positiveButtonTextId = R.string.go_to_recommend;
        } else {
            positiveButtonTextId = R.string.sure;
        }
        new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt).setMessage(tips).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(positiveButtonTextId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The three flags are checked independently and in this order, so one tap can act
                // on more than one of them; the cancel button only closes the dialog.
                if (canGoToNext) {
                    goToDemandFragment();
                }
                if (isFinish) {
                    // Returning to the arrange list uses RESULT_OK, and returning to the arrange
                    // visit screen uses code 200.
                    if (isBackToList) {
                        backForResult(ArrangeListActivity.class, null, RESULT_OK);
                    } else if (isBackToArrangeDetail) {
                        backForResult(ArrangeVisitActivity.class, null, 200);
                    } else {
                        finish();
                    }
                }
                if (recommendType != 0) {
                    goToRecommend(recommendType);
                }
            }
        }).show();
    }

    /**
     * Applies the server's add check. mCheckResult is replaced only when buyOrRentCheck has
     * exactly one entry; otherwise it keeps its earlier value. Codes 0 and 1 clear the recommend
     * type, codes 3 and 4 take it from mCheckResult.key (the delegate type while none is kept),
     * and codes 2, 5 and 6 leave it unchanged.
     * Any other code does nothing.
     */
    private void handleCheckAddTaskResult(CustomerAddCheckVo customerAddCheckVo) {
        List<String> recommendedPhones = customerAddCheckVo.recommendedPhones;
        List<MapInfoVo<String, String>> existPhones = customerAddCheckVo.existPhones;
        List<MapInfoVo<String, String>> vocationPhones = customerAddCheckVo.vocationPhones;
        List<MapInfoVo<Integer, Integer>> buyOrRentCheck = customerAddCheckVo.buyOrRentCheck;
        int persimissionCode = customerAddCheckVo.permissionCode;
        if (buyOrRentCheck != null && buyOrRentCheck.size() == 1) {
            mCheckResult = buyOrRentCheck.get(0);
        }

        switch (persimissionCode) {
            // Code 0 means no conflict, so the wizard moves straight to the demand step.
            case 0:
                mRecommendType = -1;
                goToDemandFragment();
                break;

            // Code 1 lists each vocationPhones key followed by the conjunction text, one per line,
            // and the I-know button then advances. With no vocationPhones nothing is shown and the
            // wizard stays put.
            case 1:
                mRecommendType = -1;
                StringBuffer tips = new StringBuffer();

                if (vocationPhones != null && vocationPhones.size() > 0) {
                    for (int i = 0; i < vocationPhones.size(); i++) {
                        tips.append(vocationPhones.get(i).key).append(getString(R.string.conjunction));
                        if (i != vocationPhones.size() - 1) {
                            tips.append("\n");
                        }
                    }

                    showAlertDialog(tips.toString(), true, false, 0);
                }
                break;

            // Code 2 lists existing phones as "电话", key, a space and val, one per line. The
            // confirm button only closes the dialog, so the wizard does not advance.
            case 2:
                tips = new StringBuffer();

                if (existPhones != null && existPhones.size() > 0) {
                    for (int i = 0; i < existPhones.size(); i++) {
                        tips.append("电话").append(existPhones.get(i).key).append(" ").append(existPhones.get(i).val);
                        if (i != existPhones.size() - 1) {
                            tips.append("\n");
                        }
                    }

                    showAlertDialog(tips.toString(), false, false, 0);
                }
                break;

            // Code 3 advances but keeps a recommend type, so the last step shows
            // showRecommendDialog instead of posting. For example, a single check entry with key 2
            // sets mRecommendType to 2.
            case 3:
                mRecommendType = mCheckResult != null ? mCheckResult.key : mCustomerAddForm.delegateType;
                goToDemandFragment();
                break;

            // Code 4 sets the recommend type, then asks before advancing. Each line ends with a
            // newline and the question text follows the last one. When vocationPhones is empty,
            // only the type changes.
            case 4:
                mRecommendType = mCheckResult != null ? mCheckResult.key : mCustomerAddForm.delegateType;
                tips = new StringBuffer();

                if (vocationPhones != null && vocationPhones.size() > 0) {
                    for (int i = 0; i < vocationPhones.size(); i++) {
                        tips.append("电话").append(vocationPhones.get(i).key).append(" 为").append(vocationPhones.get(i).val).append("\n");
                        if (i == vocationPhones.size() - 1) {
                            tips.append(getString(R.string.is_sure_to_go_to_next));
                        }
                    }
                    showAlertDialog(tips.toString(), true, false, 0);
                }
                break;

            // Code 5 joins recommended phones with commas and appends the over-count text after
            // the last one; it does not advance.
            case 5:
                tips = new StringBuffer();

                if (recommendedPhones != null && recommendedPhones.size() > 0) {
                    for (int i = 0; i < recommendedPhones.size(); i++) {
                        tips.append("电话").append(recommendedPhones.get(i));
                        if (i != recommendedPhones.size() - 1) {
                            tips.append(", ");
                        } else {
                            tips.append(getString(R.string.recommend_over_count));
                        }
                    }
                    showAlertDialog(tips.toString(), false, false, 0);
                }
                break;

            // Code 6 shows the over-count notice and stays on the current step.
            case 6:
                tips = new StringBuffer();
                tips.append(getString(R.string.customer_over_count));
                showAlertDialog(tips.toString(), false, false, 0);
                break;
        }
    }

    private void addCheckPhone(int delegateType) {
        // Without at least one phone no check is sent, and the wizard stays on the personal step.
        if (mCustomerAddForm.phoneList != null && mCustomerAddForm.phoneList.size() > 0) {
            // The check carries the phones and the delegate type being added.
            CustomerAddCheckForm checkInfo = new CustomerAddCheckForm(mCustomerAddForm.phoneList, delegateType);
            mProgressBar.show();

            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCheckCall = service.checkCustomerAddible(JSONObject.toJSONString(checkInfo));
            mCustomerAddCheckCall.enqueue(new LinkCallbackAdapter<Result<CustomerAddCheckVo>>() {
                @Override
                public void onResponse(Result<CustomerAddCheckVo> response, Response<?> response2, Throwable t) {
                    // Progress is dismissed on both sides of super.onResponse.
                    mProgressBar.dismiss();
                    super.onResponse(response, response2, t);
                    mProgressBar.dismiss();
                    if (dataCorrect) {
                        // The result is handled only when dataCorrect is set and the call was not
                        // cancelled, for example by onDestroy.
                        if (!mCustomerAddCheckCall.isCanceled()) {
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

    private void goToRecommend(int delegateType) {
        // Builds the receiver-choice query from the dialog's delegate type, the form's phones, and
        // the buy or rent demands matching mCheckResult.key (1 buy, 2 rent). Any other key sends
        // no demand.
        SysCustomerQueryForm sysCustomerQueryForm = new SysCustomerQueryForm();
        sysCustomerQueryForm.delegateType = delegateType;
        sysCustomerQueryForm.phoneList = mCustomerAddForm.phoneList;
        if (mCheckResult != null) {
            if (mCheckResult.key == 1) {
                sysCustomerQueryForm.demand = mCustomerAddForm.customerBuyDemands;
            } else if (mCheckResult.key == 2) {
                sysCustomerQueryForm.demand = mCustomerAddForm.customerRentDemands;
            }

            // The check's val is forwarded as resultCode.
            mSysBrokerQueryForm.resultCode = mCheckResult.val;
        }

        mSysBrokerQueryForm.customerForm = sysCustomerQueryForm;
        mSysBrokerQueryForm.cityCode = mSharedPreferencesFactory.getCityCode().code;

        // The query goes under "info" and the full form under "data"; request code 100 is matched
        // in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mSysBrokerQueryForm);
        bundle.putSerializable("data", mCustomerAddForm);
        goToOthersForResult(CustomerChooseReceiverActivity.class, bundle,
                100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Only the receiver screen's BACK_FOR_RESULT closes this wizard; any other result leaves
        // it on the current step.
        if (requestCode == 100 && resultCode == CustomerChooseReceiverActivity.BACK_FOR_RESULT) {
            finish();
        }
    }

    private void showRecommendDialog(int recommendType) {
        String recommendStr = "";
        // Key 1 picks the deal text and any other key the lease text. A negative val picks the
        // add-customer tip, otherwise the recommend tip, each formatted with that text.
        if (mCheckResult != null) {
            String type;
            if (mCheckResult.key == 1) {
                type = getString(R.string.deal_dynamic);
            } else {
                type = getString(R.string.lease_dynamic);
            }
            if (mCheckResult.val < 0) {
                recommendStr = getString(R.string.add_customer_tips, type);
            } else {
                recommendStr = getString(R.string.recommend_tips, type);
            }
        }
        // The passed recommendType makes the positive button call goToRecommend.
        showAlertDialog(recommendStr, false, false, recommendType);
    }

    private void setDemand() {
        if (mCustomerAddForm != null) {
            // Drops demands for the type not being added: type 1 clears rent demands, type 2
            // clears buy demands, and type 3 keeps both.
            if (mCustomerAddForm.delegateType == 1 && mCustomerAddForm.customerRentDemands != null) {
                mCustomerAddForm.customerRentDemands = null;
            } else if (mCustomerAddForm.delegateType == 2 && mCustomerAddForm.customerBuyDemands != null) {
                mCustomerAddForm.customerBuyDemands = null;
            }
        }
    }

    @Override
    public void goToNextStep() {
        // Advances one step per delegate type. For types 1 to 3 the personal step goes through the
        // server check. The final demand step (buy for 1, rent for 2 and 3) posts the form or,
        // with a recommend type kept, shows the recommend dialog.
        switch (mCustomerAddForm.delegateType) {
            case 1:
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    addCheckPhone(1);
                } else if (mCurrentFragment == customerBuyListFragment) {
                    setDemand();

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
                    // Type 3 goes from the buy list to the rent list, and all three indicators
                    // light.
                    switchFragment(mCurrentFragment, customerRentListFragment);
                    customerRentListFragment.updateBottomBtn();
                    btn_add.setText(R.string.continue_add);
                    iv_top_left_progress.setEnabled(true);
                    iv_top_middle_progress.setEnabled(true);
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
        }
    }

    @Override
    public void goToPreviousStep() {
        // Type 3 steps back one fragment (rent to buy, buy to personal), while the other types go
        // straight back to personal info. The right indicator turns off in every branch.
        if (mCustomerAddForm.delegateType == 3) {
            if (mCurrentFragment == customerBuyListFragment) {
                switchFragment(mCurrentFragment, customerPersonalInfoFragment);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(false);
                // On the personal step btn_add goes back to adding a contact; going from rent to
                // buy keeps the continue-add text.
                btn_add.setText(R.string.add_contact_person);
            } else if (mCurrentFragment == customerRentListFragment) {
                switchFragment(mCurrentFragment, customerBuyListFragment);
                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
            }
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
    public void setAddBtnEnabled(boolean isEnabled) {
        // Guards calls made before initView has found the button.
        if (btn_add != null) {
            btn_add.setEnabled(isEnabled);
        }
    }

    /**
     * 刷新进度条
     *
     * @param Type 1:购房 2:租房 3:购房及租房
     */
    @Override
    public void setDelegateTypeView(int Type) {
        // Types with one demand step hide the third indicator; only types 1, 2 and 3 change its
        // visibility.
        switch (Type) {
            case 1:
            case 2:
                iv_top_right_progress.setVisibility(View.GONE);
                break;
            case 3:
                iv_top_right_progress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setCustomerAddForm(CustomerAddForm customerAddForm) {
        // Replaces the form that the check, setDemand, goToRecommend and commit read.
        mCustomerAddForm = customerAddForm;
    }

    @Override
    public CustomerAddForm getCustomerAddForm() {
        return mCustomerAddForm;
    }

}
