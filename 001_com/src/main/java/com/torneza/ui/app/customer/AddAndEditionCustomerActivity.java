/*
 * Lets the user edit an existing customer in steps: it loads the customer's details by id, edits
 * personal info first, then a buy or rent demand list, and finally sends an update. The loaded
 * record is stored in the CustomerEditionHelper singleton, and mCustomerUpdateForm points at that
 * same object. The fragments report back through goToNextStep, goToPreviousStep, setAddBtnEnabled
 * and setDelegateTypeView, which switch fragments and update three step images and the add button.
 * On submit, goToPostCustomerInfo copies the edited record into mCustomerAddForm. The next-step
 * methods do nothing useful until the load has filled mCustomerUpdateForm, because they check it
 * or read the helper's copy.
 */
package com.torneza.ui.app.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.event.CustomerListEvent;
import com.torneza.model.request.SysBrokerQueryForm;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.arrange.ArrangeListActivity;
import com.torneza.ui.app.arrange.ArrangeVisitActivity;
import com.torneza.ui.app.customer.iview.ICustomerUpdateSource;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.itf.IntentListener;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.ProgressLayout;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Hosts three edition fragments and tracks which one is visible in mCurrentFragment; the "add"
 * button's meaning depends on that fragment.
 */
public class AddAndEditionCustomerActivity extends BaseActivity implements ICustomerUpdateSource, IntentListener {
    private LinearLayout btn_back;
    private MyTextView tv_title;
    private MyTextView btn_add;
    private ProgressLayout mProgressLayout;
    private ImageView iv_top_left_progress;
    private ImageView iv_top_middle_progress;
    private ImageView iv_top_right_progress;

    /**
     * Reused while building fragment arguments; after initView it holds the rent fragment's
     * bundle.
     */
    public Bundle mBundle;
    public Fragment mCurrentFragment;

    /**
     * Request body for the update call, filled field by field from mCustomerUpdateForm in
     * goToPostCustomerInfo before it is serialized to JSON.
     */
    public CustomerAddForm mCustomerAddForm = new CustomerAddForm();

    private String phoneNumber;
    /**
     * Set only when the add check returns exactly one buy-or-rent entry; otherwise it keeps its
     * earlier value.
     */
    private MapInfoVo<Integer, Integer> mCheckResult;
    /**
     * -1 means no recommendation type; permission codes 3 and 4 replace it with mCheckResult.key.
     */
    private int mRecommendType = -1;
    private SysBrokerQueryForm mSysBrokerQueryForm = new SysBrokerQueryForm();
    /**
     * Both flags come from the launching bundle and are read only when the leave dialog's confirm
     * button is pressed; the list flag is checked first.
     */
    private boolean isBackToList = false;
    private boolean isBackToArrangeDetail = false;
    private CustomerBuyOrRentListEditionFragment customerBuyListEditionFragment;
    private CustomerBuyOrRentListEditionFragment customerRentListEditionFragment;
    private CustomerPersonalInfoEditionFragment customerPersonalInfoFragment;

    /**
     * Stays empty unless the launching bundle has type 3, in which case it holds the "id" string
     * used by both the load and the update request.
     */
    private String mCustomerId = "";

    private LinkCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerAddCall;
    private LinkCall<Result<CustomerAddCheckVo>> mCustomerAddCheckCall;
    private LinkCall<Result<CustomerVo>> mCustomerDetailCall;
    private LinkCall<Result<CustomerInfoVo>> mUpdateCustomerDetailCall;

    /**
     * Null until the detail load succeeds; afterwards it is the same object held by
     * CustomerEditionHelper, so edits through either reference are shared.
     */
    public CustomerVo mCustomerUpdateForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        // Views and fragments must exist before the load starts, because its callback switches the
        // progress layout and adds the personal info fragment.
        initView();
        goToGetCustomerInfo();
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        // A null bundle leaves mCustomerId empty and both return flags false.
        if (bundle != null) {
            // Only type 3 supplies an id; for any other type the id stays empty.
            if (bundle.getInt("type", 0) == 3) {
                mCustomerId = bundle.getString("id");
            }
            isBackToList = bundle.getBoolean("is_back_to_arrange_list", false);
            isBackToArrangeDetail = bundle.getBoolean("is_back_to_arrange_detail", false);
        }
        super.initIntentData(bundle);
    }

    /**
     * Sets the title, wires the back and add buttons and creates the three fragments, each with
     * this activity as its listener.
     */
    private void initView() {
        tv_title = (MyTextView) findViewByIdExt(R.id.tv_title);
        tv_title.setText(R.string.update_customer);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        iv_top_left_progress = (ImageView) findViewById(R.id.iv_top_left_progress);
        // Step images: only the first step is marked at the start.
        iv_top_left_progress.setEnabled(true);
        iv_top_middle_progress = (ImageView) findViewById(R.id.iv_top_middle_progress);
        iv_top_middle_progress.setEnabled(false);
        iv_top_right_progress = (ImageView) findViewById(R.id.iv_top_right_progress);
        iv_top_right_progress.setEnabled(false);

        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        btn_add = (MyTextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        customerPersonalInfoFragment = new CustomerPersonalInfoEditionFragment();
        customerPersonalInfoFragment.setViewListener(this);

        customerBuyListEditionFragment = new CustomerBuyOrRentListEditionFragment();
        customerBuyListEditionFragment.setViewListener(this);

        // A fresh Bundle per fragment gives each fragment its own "info" argument: 1 for the buy
        // list, 2 for the rent list.
        mBundle = new Bundle();
        mBundle.putSerializable("info", 1);
        customerBuyListEditionFragment.setArguments(mBundle);

        customerRentListEditionFragment = new CustomerBuyOrRentListEditionFragment();
        customerRentListEditionFragment.setViewListener(this);

        mBundle = new Bundle();
        mBundle.putSerializable("info", 2);
        customerRentListEditionFragment.setArguments(mBundle);

        // Personal info is the first step; it is added to the layout only after the detail load
        // succeeds.
        mCurrentFragment = customerPersonalInfoFragment;
    }

    @Override
    protected void onDestroy() {
        // Stops each request this screen started, if it exists, before the activity is torn down.
        if (mCustomerAddCall != null) {
            mCustomerAddCall.cancel();
        }
        if (mCustomerAddCheckCall != null) {
            mCustomerAddCheckCall.cancel();
        }
        if (mCustomerDetailCall != null) {
            mCustomerDetailCall.cancel();
        }
        if (mUpdateCustomerDetailCall != null) {
            mUpdateCustomerDetailCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                back();
                break;
            case R.id.btn_add:
                // On the personal info step the button adds the other contact once, then is
                // disabled so it cannot be added twice; on a demand step it appends a list item.
                if (mCurrentFragment == customerPersonalInfoFragment && !customerPersonalInfoFragment.isOtherContactVisible()) {
                    customerPersonalInfoFragment.addOtherContact();
                    btn_add.setEnabled(false);
                } else if (mCurrentFragment == customerRentListEditionFragment) {
                    customerRentListEditionFragment.addItem();
                } else if (mCurrentFragment == customerBuyListEditionFragment) {
                    customerBuyListEditionFragment.addItem();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Only changes in the personal info fragment trigger the dialog; with isFinish true,
        // confirming leaves the screen, and cancelling keeps the user here.
        if (customerPersonalInfoFragment.isModified()) {
            showAlertDialog(getString(R.string.customer_save_tips), false, true, 0);
        } else {

            // With no changes the screen just closes; the return flags are not used on this path.
            finish();

        }
    }

    /**
     * mCurrentFragment is updated before the transaction, so later calls see the new step even
     * though the commit runs asynchronously.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (mCurrentFragment != to) {
            mCurrentFragment = to;

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            // 先判断是否被add过
            if (!to.isAdded()) {
                // The first switch to a fragment adds it to the container; later switches only
                // show it again, so its state is kept.
                transaction.hide(from).add(R.id.ll_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Shows the progress bar, posts mCustomerAddForm as JSON and, on a non-empty id list, opens
     * the detail of the first id. It does this only when the customer type matches the stored
     * buy/rent preference or is 3.
     */
    private void commit() {
        if (mCustomerAddForm != null) {
            mProgressBar.show();
            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCall = service.postAddCustomer(JSONObject.toJSONString(mCustomerAddForm));
            mCustomerAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {
                @Override
                public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    mProgressBar.dismiss();
                    if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                        ToastUtil.toast(R.string.customer_add_success);
                        // Example: with the preference at 1 and delegateType 1 or 3, the detail
                        // screen opens; with delegateType 2 it does not, and the list event is
                        // still posted.
                        if (mSharedPreferencesFactory.getBuyOrRent() == mCustomerAddForm.delegateType || mCustomerAddForm.delegateType == 3) {
                            CustomerDetailActivityNew.startActivity(AddAndEditionCustomerActivity.this, result.data.voList.get(0).val);
                        }
                        EventBus.getDefault().post(new CustomerListEvent());
                        finish();
                    } else {
                        ToastUtil.toast(R.string.error_no_data);
                    }

                }
            });
        }
    }

    /**
     * Reads delegateType from the helper's shared record; 1 opens the buy list and 2 the rent
     * list, and any other value leaves the screen unchanged.
     */
    private void goToDemandFragment() {
        switch (CustomerEditionHelper.getInstance().getCustomerInfo().delegateType) {
            case 1:// 购房
                switchFragment(mCurrentFragment, customerBuyListEditionFragment);
                // Each demand fragment refreshes its own bottom button when shown, and the first
                // two step images are then marked.
                customerBuyListEditionFragment.updateBottomBtn();
                btn_add.setText(R.string.continue_add);

                iv_top_left_progress.setEnabled(true);
                iv_top_middle_progress.setEnabled(true);
                iv_top_right_progress.setEnabled(false);
                break;

            case 2:// 租房
                switchFragment(mCurrentFragment, customerRentListEditionFragment);
                customerRentListEditionFragment.updateBottomBtn();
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
     * @param tips：提醒内容
     * @param canGoToNext：是否进入客源需求界面
     */
    private void showAlertDialog(String tips, boolean canGoToNext, final boolean isFinish, final int recommendType) {
        int positiveButtonTextId;
        if (canGoToNext) {
            positiveButtonTextId = R.string.i_know;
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
                // 进入客源需求界面
                if (canGoToNext) {
                    goToDemandFragment();
                }
                // Leaving goes back to the visit list with RESULT_OK, to the visit detail with
                // code 200, or just finishes, in that order of precedence.
                if (isFinish) {
                    if (isBackToList) {
                        backForResult(ArrangeListActivity.class, null, RESULT_OK);
                    } else if (isBackToArrangeDetail) {
                        backForResult(ArrangeVisitActivity.class, null, 200);
                    } else {
                        finish();
                    }
                }
            }
        }).show();
    }

    /**
     * Turns the server's add check into an action by permissionCode: 0 and 3 go straight to the
     * demand step, and the other codes build a message from the phone lists and show it. Codes 1
     * and 4 let the dialog's positive button continue to the demand step, while codes 2, 5 and 6
     * only inform the user.
     */
    private void handleCheckAddTaskResult(CustomerAddCheckVo customerAddCheckVo) {
        List<String> recommendedPhones = customerAddCheckVo.recommendedPhones;
        List<MapInfoVo<String, String>> existPhones = customerAddCheckVo.existPhones;
        List<MapInfoVo<String, String>> vocationPhones = customerAddCheckVo.vocationPhones;
        List<MapInfoVo<Integer, Integer>> buyOrRentCheck = customerAddCheckVo.buyOrRentCheck;
        int permissionCode = customerAddCheckVo.permissionCode;
        if (buyOrRentCheck != null && buyOrRentCheck.size() == 1) {
            mCheckResult = buyOrRentCheck.get(0);
        }

        switch (permissionCode) {
        case 0:// 没有客源添加后没有错误提示,客户可直接添加
            mRecommendType = -1;
            goToDemandFragment();
            break;

        case 1:// 客户重复加入
        {
            mRecommendType = -1;
            // Code 1: one line per phone key followed by the conjunction text. An empty or null
            // list shows no dialog.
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
        }
        case 2:// 客户已经自己提交
        {
            // Code 2: lines of the form "电话" + key + space + value, joined by newlines; nothing is
            // shown when the list is empty.
            StringBuffer tips = new StringBuffer();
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
        }
        case 3:// 客源心态冲突，直接进入客源详情完善
            mRecommendType = mCheckResult.key;
            goToDemandFragment();
            break;

        case 4:// 存在实习期需要提醒
        {
            mRecommendType = mCheckResult.key;
            // Code 4: each phone line ends with a newline, and the confirmation question is
            // appended after the last one.
            StringBuffer tips = new StringBuffer();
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
        }
        case 5:// 推荐上限错误
        {
            // Code 5: phones are joined by ", " and the over-count text follows the last; for
            // ["A","B"] the message is "电话A, 电话B" plus that text.
            StringBuffer tips = new StringBuffer();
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
        }
        case 6:// 客户达到上限
        {
            StringBuffer tips = new StringBuffer();
            // Code 6 needs no phone list; the message is only the over-count text.
            tips.append(getString(R.string.customer_over_count));
            showAlertDialog(tips.toString(), false, false, 0);
        }
            break;
        default:
            break;
        }
    }

    /**
     * Sends the phone list after its first entry is removed, together with the given type, to the
     * add check, then passes a non-null result to handleCheckAddTaskResult.
     */
    private void addCheckPhone(int delegateType) {
        if (mCustomerUpdateForm.phoneList != null && mCustomerUpdateForm.phoneList.size() > 0) {
            ArrayList<PhoneForm> updatePhoneList = mCustomerUpdateForm.phoneList;
            // updatePhoneList is the form's own list, so this removal also changes the shared
            // customer record.
            updatePhoneList.remove(0);
            CustomerAddCheckForm checkInfo = new CustomerAddCheckForm(updatePhoneList, delegateType);
            mProgressBar.show();
            CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
            mCustomerAddCheckCall = service.checkCustomerAddible(JSONObject.toJSONString(checkInfo));
            mCustomerAddCheckCall.enqueue(new LinkCallbackAdapter<Result<CustomerAddCheckVo>>() {

                @Override
                public void onResponse(Result<CustomerAddCheckVo> result, Response<?> response, Throwable throwable) {
                    super.onResponse(result, response, throwable);
                    if (dataCorrect) {
                        if (result.data != null) {
                            handleCheckAddTaskResult(result.data);
                        } else {
                            ToastUtil.toast(R.string.error_no_data);
                        }
                    }
                }

            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Closes the screen only when both the request code and the result code are 100.
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }

    @Override
    public void goToNextStep() {
        // Does nothing before the record is loaded or when it has no delegate type.
        if (mCustomerUpdateForm != null && mCustomerUpdateForm.delegateType != null) {
            switch (mCustomerUpdateForm.delegateType) {
            case 1:
                // Type 1 goes from personal info to the buy list, and from the buy list it
                // submits; type 2 does the same with the rent list. Other types do nothing.
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    goToDemandFragment();
                } else if (mCurrentFragment == customerBuyListEditionFragment) {
                    goToPostCustomerInfo();
                }
                break;
            case 2:
                if (mCurrentFragment == customerPersonalInfoFragment) {
                    goToDemandFragment();
                } else if (mCurrentFragment == customerRentListEditionFragment) {
                    goToPostCustomerInfo();
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void goToPreviousStep() {
        // Always returns to personal info, restores the add-contact label and marks only the first
        // step again.
        switchFragment(mCurrentFragment, customerPersonalInfoFragment);
        btn_add.setText(R.string.add_contact_person);

        iv_top_left_progress.setEnabled(true);
        iv_top_middle_progress.setEnabled(false);
        iv_top_right_progress.setEnabled(false);
    }

    @Override
    public void setAddBtnEnabled(boolean isEnabled) {
        // Guarded because a fragment may call this while btn_add is still unassigned.
        if (btn_add != null) {
            btn_add.setEnabled(isEnabled);
        }
    }

    @Override
    public void setDelegateTypeView(int type) {
        // Types 1 and 2 hide the third step image and type 3 shows it; other values leave its
        // visibility unchanged.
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

    /**
     * Loads the customer by mCustomerId and the stored buy/rent preference; the progress layout
     * shows loading until the reply arrives.
     */
    private void goToGetCustomerInfo() {
        mProgressLayout.showLoading();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mCustomerDetailCall = service.getOldCustomerDetailInfo(mCustomerId, MyApplication.getInstance().getSharedPreferencesFactory().getBuyOrRent());
        mCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerVo>>() {
            @Override
            public void onResponse(Result<CustomerVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                // dataCorrect is read only after super.onResponse has run. A bad reply or nonzero
                // errno shows the failed state, and errno 0 with no data shows the error text and
                // the empty state.
                if (dataCorrect) {
                    if (entity.errno == 0) {
                        if (entity.data != null) {
                            ToastUtil.toast("获取成功");
                            mProgressLayout.showContent();
                            CustomerVo mDefaultCustomerForm =entity.data;
                            // The helper keeps the loaded record so the fragments and
                            // goToDemandFragment work on the same object that mCustomerUpdateForm
                            // now refers to.
                            CustomerEditionHelper.getInstance().setCustomerInfo(mDefaultCustomerForm);
                            mCustomerUpdateForm = CustomerEditionHelper.getInstance().getCustomerInfo();
                            // The personal info fragment enters the layout only here, after the
                            // record exists.
                            replaceFragment(R.id.ll_content, customerPersonalInfoFragment, false);
                        } else {
                            ToastUtil.toast(entity.error);
                            mProgressLayout.showNone();
                        }
                    } else {
                        mProgressLayout.showFailed();
                    }
                } else {
                    mProgressLayout.showFailed();
                }
            }
        });
    }

    /**
     * Builds the update body from the edited record and sends it for mCustomerId with the record's
     * delegate type.
     */
    private void goToPostCustomerInfo() {
        if (mCustomerUpdateForm != null) {
            mCustomerAddForm.delegateType = mCustomerUpdateForm.delegateType;
            ArrayList<Long> tags = new ArrayList<>();
            if (mCustomerUpdateForm.customLabels != null) {
                // Label ids are strings and each is parsed to a Long; a missing label list gives
                // an empty tag list.
                for (int i = 0; i < mCustomerUpdateForm.customLabels.size(); i++) {
                    tags.add(Long.parseLong(mCustomerUpdateForm.customLabels.get(i).id));
                }
            }
            mCustomerAddForm.tags = tags;
            mCustomerAddForm.name = mCustomerUpdateForm.name;
            mCustomerAddForm.sex = mCustomerUpdateForm.sex;
            mCustomerAddForm.phoneList = mCustomerUpdateForm.phoneList;
            // Linkman fields are copied only when linkman info exists, and a new PhoneForm carries
            // the linkman phone and type.
            if (mCustomerUpdateForm.linkmanInfoVo !=null){
                mCustomerAddForm.linkmanName = mCustomerUpdateForm.linkmanInfoVo.linkmanName;
                mCustomerAddForm.linkmanSex = mCustomerUpdateForm.linkmanInfoVo.linkmanSex;
                PhoneForm mPhoneForm = new PhoneForm();
                mPhoneForm.phone = mCustomerUpdateForm.linkmanInfoVo.linkmanPhone.phone;
                mPhoneForm.type = mCustomerUpdateForm.linkmanInfoVo.linkmanPhone.type;
                mCustomerAddForm.linkmanPhone = mPhoneForm;
            }
            mCustomerAddForm.delSourceFirst = mCustomerUpdateForm.delSourceFirst;
            mCustomerAddForm.delSourceSecond = mCustomerUpdateForm.delSourceSecond;
            mCustomerAddForm.delSourceFirstValue = mCustomerUpdateForm.delSourceFirstValue;
            mCustomerAddForm.delSourceSecondValue = mCustomerUpdateForm.delSourceSecondValue;
            // Rewrites each demand in place: districtId takes the district key, and businessArea
            // is rebuilt from the business area keys. For keys 5 and 9, businessArea becomes [5,
            // 9] on every submit, never a growing list.
            for (int i=0;i<mCustomerUpdateForm.customerDemands.size();i++) {
                mCustomerUpdateForm.customerDemands.get(i).districtId = mCustomerUpdateForm.customerDemands.get(i).districtInfo.key;
                mCustomerUpdateForm.customerDemands.get(i).businessArea = new ArrayList<>();
                for (int j = 0; j < mCustomerUpdateForm.customerDemands.get(i).businessAreaInfo.size(); j++) {
                    mCustomerUpdateForm.customerDemands.get(i).businessArea.add(mCustomerUpdateForm.customerDemands.get(i).businessAreaInfo.get(j).key);
                }
            }
            // Type 1 fills the buy willingness and buy demands; any other type fills the rent
            // fields with the same data.
            if (mCustomerUpdateForm.delegateType == 1) {
                mCustomerAddForm.buyWilling = mCustomerUpdateForm.willing;
                mCustomerAddForm.customerBuyDemands =mCustomerUpdateForm.customerDemands;
            } else {
                mCustomerAddForm.rentWilling = mCustomerUpdateForm.willing;
                mCustomerAddForm.customerRentDemands =mCustomerUpdateForm.customerDemands;
            }
        }

        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        // mCustomerId must hold a numeric id here, which only the type 3 launch provides.
        mUpdateCustomerDetailCall = service.updateCustomerDetailInfo(Long.parseLong(mCustomerId), mCustomerAddForm.delegateType, JSONObject.toJSONString(mCustomerAddForm));
        mUpdateCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerInfoVo>>() {
            @Override
            public void onResponse(Result<CustomerInfoVo> entity, Response<?> response, Throwable throwable) {
                super.onResponse(entity, response, throwable);
                if (dataCorrect) {
                    // Success needs errno 0 and non-null data, and then the screen returns
                    // RESULT_OK. A nonzero errno shows the server's message if there is one; errno
                    // 0 with no data does nothing.
                    if (entity.errno == 0) {
                        if (entity.data != null) {
                            ToastUtil.toast("提交成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        if (!TextUtils.isEmpty(entity.error)) {
                            ToastUtil.toast(entity.error);
                        }
                    }
                }
            }
        });
    }
}
