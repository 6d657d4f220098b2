/*
 * Loads an existing customer by id, lets the user edit it across a personal-info step and a buy or
 * rent demand step, and sends the edited record back to the server. onCreate builds the three
 * edition fragments and starts the detail request. The reply is stored in CustomerEditionHelper
 * and kept as mCustomerUpdateForm, which this activity reads when moving between steps and when
 * building the update request. The fragments drive navigation through the ICustomerUpdateSource
 * callbacks: goToNextStep moves from personal info to the demand list chosen by delegateType, and
 * from that list to goToPostCustomerInfo, which copies the record into mCustomerAddForm and posts
 * it. mCurrentFragment tracks the visible step and decides what the add button and the next-step
 * callback do.
 */
package com.torneza.im.ui.customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.im.base.BaseOldActivity;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.customer.fragment.CustomerBuyOrRentListEditionFragment;
import com.torneza.im.ui.customer.fragment.CustomerPersonalInfoEditionFragment;
import com.torneza.im.ui.customer.iview.ICustomerUpdateSource;
import com.torneza.im.ui.customer.model.bean.CustomerAddCheckForm;
import com.torneza.im.ui.customer.model.bean.CustomerAddCheckVo;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerVo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.SysBrokerQueryForm;
import com.torneza.im.ui.customer.model.event.CustomerListEvent;
import com.torneza.im.util.DataUtil;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.util.IntentUtils;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Registered as the listener on all three edition fragments, so their next, previous, add-button
 * and delegate-type callbacks land here.
 */
public class AddAndEditionCustomerActivity extends BaseOldActivity implements ICustomerUpdateSource, View.OnClickListener {
	private LinearLayout btn_back;
	private MyTextView btn_add;
	private MyTextView tv_title;
	private ImageView iv_top_left_progress;
	private ImageView iv_top_middle_progress;
	private ImageView iv_top_right_progress;
	/**
	 * Starts as the personal-info fragment and changes only through switchFragment; onClick and
	 * goToNextStep compare it by reference to pick their branch.
	 */
	public Fragment mCurrentFragment;
	/**
	 * Request body reused for each submit; goToPostCustomerInfo overwrites its fields from
	 * mCustomerUpdateForm before it is serialized with Gson.
	 */
	public CustomerAddForm mCustomerAddForm = new CustomerAddForm();
	/**
	 * Null until the detail request succeeds; goToNextStep does nothing while it or its
	 * delegateType is null.
	 */
	public CustomerVo mCustomerUpdateForm;
	/**
	 * Set only when an add-check reply has exactly one buy-or-rent entry, otherwise the earlier
	 * value is kept; permission codes 3 and 4 read its key.
	 */
	private MapInfoVo<Integer, Integer> mCheckResult;
	private CustomerPersonalInfoEditionFragment customerPersonalInfoFragment;
	private CustomerBuyOrRentListEditionFragment customerBuyListEditionFragment;
	private CustomerBuyOrRentListEditionFragment customerRentListEditionFragment;
	private HttpCall<Result<ListVo<MapInfoVo<Integer, String>>>> mCustomerAddCall;
	public Bundle mBundle;
	/**
	 * -1 means no recommendation; the add-check handler sets it to -1 or to mCheckResult.key.
	 */
	private int mRecommendType = -1;
	private HttpCall<Result<CustomerAddCheckVo>> mCustomerAddCheckCall;
	private SysBrokerQueryForm mSysBrokerQueryForm = new SysBrokerQueryForm();
	private String phoneNumber;
	private boolean isBackToList = false;
	private boolean isBackToArrangeDetail = false;

	private HttpCall<Result<CustomerInfoVo>> mUpdateCustomerDetailCall;
	private HttpCall<Result<CustomerVo>> mCustomerDetailCall;
	/**
	 * Filled from the intent only when type is 3; it is the id for the detail request and is
	 * parsed as a long for the update request.
	 */
	private String mCustomerId = "";

	private ProgressLayout mProgressLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_add);

		initView();
		goToGetCustomerInfo();
	}

	@Override
	protected void initIntentData(Bundle bundle) {
		if (bundle != null) {
			// Only type 3 carries an id; other types keep the empty default.
			if (bundle.getInt("type",0) == 3){
				mCustomerId = bundle.getString("id");
			}
			// These flags choose the result code set when the unsaved-changes dialog closes the
			// screen.
			isBackToList = bundle.getBoolean("is_back_to_arrange_list", false);
			isBackToArrangeDetail = bundle.getBoolean("is_back_to_arrange_detail", false);
		}
		super.initIntentData(bundle);
	}

	private void initView() {
		tv_title = (MyTextView) findViewByIdExt(R.id.tv_title);
		tv_title.setText(R.string.update_customer);

        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

		// Three indicators show the step reached: only the left one is lit at the start, and
		// goToDemandFragment lights the middle one too.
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

		// Each fragment gets this activity as its listener before it is ever attached.
		customerPersonalInfoFragment = new CustomerPersonalInfoEditionFragment();
		customerPersonalInfoFragment.setViewListener(AddAndEditionCustomerActivity.this);
		customerBuyListEditionFragment = new CustomerBuyOrRentListEditionFragment();
		customerBuyListEditionFragment.setViewListener(AddAndEditionCustomerActivity.this);
		// A fresh Bundle per fragment: the buy list gets info 1 and the rent list info 2, matching
		// delegateType 1 and 2 in goToDemandFragment; sharing one Bundle object would leave both
		// reading the last value put.
		mBundle = new Bundle();
		mBundle.putSerializable("info", 1);
		customerBuyListEditionFragment.setArguments(mBundle);
		customerRentListEditionFragment = new CustomerBuyOrRentListEditionFragment();
		customerRentListEditionFragment.setViewListener(AddAndEditionCustomerActivity.this);
		mBundle = new Bundle();
		mBundle.putSerializable("info", 2);
		customerRentListEditionFragment.setArguments(mBundle);
		// The personal-info fragment is attached only once the detail request succeeds; this just
		// marks it as the starting step.
		mCurrentFragment = customerPersonalInfoFragment;

	}

	@Override
	protected void onDestroy() {
		// Each of the four requests is cancelled if it was started; the fields stay null until
		// their request is created.
		if (mCustomerAddCall != null) {
			mCustomerAddCall.cancel();
		}
		if(mCustomerAddCheckCall != null) {
			mCustomerAddCheckCall.cancel();
		}
		if (mCustomerDetailCall != null){
			mCustomerDetailCall.cancel();
		}
		if (mUpdateCustomerDetailCall != null){
			mUpdateCustomerDetailCall.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		AnalyticsEventsBridge.onViewClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				back();
				break;
			case R.id.btn_add:
				// On the personal-info step the add button reveals the other contact once and then
				// disables itself; if that contact is already shown nothing happens. On a demand
				// step it appends one more demand item.
				if (mCurrentFragment == customerPersonalInfoFragment && !customerPersonalInfoFragment.isOtherContactVisible()) {
					customerPersonalInfoFragment.addOtherContact();
					btn_add.setEnabled(false);
				} else if (mCurrentFragment == customerRentListEditionFragment) {
					customerRentListEditionFragment.addItem();
				} else if (mCurrentFragment == customerBuyListEditionFragment) {
					customerBuyListEditionFragment.addItem();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		// Unsaved personal-info changes open a confirm dialog with isFinish true, so confirming
		// closes the screen; otherwise it closes at once.
		if (customerPersonalInfoFragment.isModified()) {
			showAlertDialog(getString(R.string.customer_save_tips), false, true, 0);
		} else {
			finish();
		}
	}

	public void switchFragment(Fragment from, Fragment to) {
		// Does nothing when the target is already current. The first visit adds the target into
		// ll_content, later visits only show it, and the old step is hidden rather than removed so
		// its state is kept.
		if (mCurrentFragment != to) {
			// Updated before the transaction, so checks made right after this call already see the
			// new step even though commit runs later.
			mCurrentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.ll_content, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}
	}

	private void commit() {
		// Posts mCustomerAddForm as JSON to the add endpoint while a progress bar is shown.
		if (mCustomerAddForm != null) {
			final MyProgressBar progressBar = new MyProgressBar(this);
			progressBar.show();

			CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
			mCustomerAddCall = service.postAddCustomer(DataUtil.mGson.toJson(mCustomerAddForm));
			mCustomerAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<MapInfoVo<Integer, String>>>>() {
				@Override
				public void onResponse(Result<ListVo<MapInfoVo<Integer, String>>> result, Response<?> response, Throwable throwable) {
					super.onResponse(result, response, throwable);
					progressBar.dismiss();
					// Success needs at least one entry in voList; the first entry's val is what
					// gets passed to the detail screen.
					if (dataCorrect && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
						ToastUtil.toast(R.string.customer_add_success);
						// The detail screen opens only when the delegate type matches the stored
						// buy-or-rent choice or is 3; either way the customer list is told to
						// refresh and this screen closes.
						if (BaseSharedPreferences.getBuyOrRent() == mCustomerAddForm.delegateType || mCustomerAddForm.delegateType == 3){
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

	private void goToDemandFragment() {
		// Chooses the demand step from the delegate type of the customer held by
		// CustomerEditionHelper: 1 opens the buy list, 2 the rent list, and any other value leaves
		// the screen unchanged. Both cases relabel the add button and light the first two
		// indicators.
		switch (CustomerEditionHelper.getInstance().getCustomerInfo().delegateType) {
			case 1:
				switchFragment(mCurrentFragment, customerBuyListEditionFragment);
				customerBuyListEditionFragment.updateBottomBtn();
				btn_add.setText(R.string.continue_add);
				iv_top_left_progress.setEnabled(true);
				iv_top_middle_progress.setEnabled(true);
				iv_top_right_progress.setEnabled(false);
				break;
			case 2:
				switchFragment(mCurrentFragment, customerRentListEditionFragment);
				customerRentListEditionFragment.updateBottomBtn();
				btn_add.setText(R.string.continue_add);
				iv_top_left_progress.setEnabled(true);
				iv_top_middle_progress.setEnabled(true);
				iv_top_right_progress.setEnabled(false);
				break;
		}
	}

	private void showAlertDialog(String tips, boolean canGoToNext, boolean isFinish, int recommendType) {
		// canGoToNext labels the positive button with R.string.i_know and sends the user on to the
		// demand step; otherwise the label is R.string.sure. The cancel button only dismisses.
		int positiveButtonTextId;
		if (canGoToNext) {
			positiveButtonTextId = R.string.i_know;
		} else {
			positiveButtonTextId = R.string.sure;
		}
		new MyAlertDialog(this)
				.setIcon(R.drawable.icon_alert_prompt)
				.setMessage(tips)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsEventsBridge.onDialogButtonClick(dialog,which);
						dialog.dismiss();
					}
				}).setPositiveButton(positiveButtonTextId,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AnalyticsEventsBridge.onDialogButtonClick(dialog,which);
								dialog.dismiss();
								if (canGoToNext) {
									goToDemandFragment();
								}

								// Closing picks the result code from the intent flags: RESULT_OK
								// when opened from the arrange list, 200 from the arrange detail,
								// and otherwise it finishes without setting one.
								if (isFinish){
									if (isBackToList){
										setResult(RESULT_OK);
										finish();
									}else if (isBackToArrangeDetail){
										setResult(200);
										finish();
									}else {
										finish();
									}

								}

							}
						}).show();
	}

	/**
	 * 处理添加客户验证的结果
	 */
	private void handleCheckAddTaskResult(CustomerAddCheckVo result) {
		List<String> recommendedPhones = result.recommendedPhones;
		List<MapInfoVo<String, String>> existPhones = result.existPhones;
		List<MapInfoVo<String, String>> vocationPhones = result.vocationPhones;
        List<MapInfoVo<Integer, Integer>> buyOrRentCheck = result.buyOrRentCheck;
		int permissionCode = result.permissionCode;
        // A reply with zero or several buy-or-rent entries leaves mCheckResult as it was.
        if (buyOrRentCheck != null && buyOrRentCheck.size() == 1) {
            mCheckResult = buyOrRentCheck.get(0);
        }
		// permissionCode picks the reaction: 0 and 3 go straight to the demand step, 1 and 4 ask
		// first and continue on confirm, 2, 5 and 6 only warn; an unknown code does nothing.
		switch (permissionCode) {
			// 没有问题
			case 0:
				mRecommendType = -1;
				goToDemandFragment();
				break;
			// 提示相关手机号, 点击确定前往下一步
			case 1:
				mRecommendType = -1;
				StringBuffer tips = new StringBuffer();
				// With no vocation phones no dialog is shown and the user stays on this step.
				if (vocationPhones != null && vocationPhones.size() > 0) {
					for (int i = 0; i < vocationPhones.size(); i++) {
						// For keys A and B this builds A plus the conjunction text, a newline,
						// then B plus the conjunction text.
						tips.append(vocationPhones.get(i).key).append(getString(R.string.conjunction));
						if (i != vocationPhones.size() - 1) {
							tips.append("\n");
						}
					}
					showAlertDialog(tips.toString(), true, false, 0);
				}
				break;
			// 已经托管过的客户，提示已经托管的信息
			case 2:
				tips = new StringBuffer();
				if (existPhones != null && existPhones.size() > 0) {
					// For pairs (A, x) and (B, y) the text is 电话A x, a newline, then 电话B y.
					for (int i = 0; i < existPhones.size(); i++) {
						tips.append("电话")
								.append(existPhones.get(i).key)
								.append(" ")
								.append(existPhones.get(i).val);
						if (i != existPhones.size() - 1) {
							tips.append("\n");
						}
					}
					showAlertDialog(tips.toString(), false, false, 0);
				}
				break;
			// 前往下一步
			case 3:
				// Reads the entry stored above, so this case relies on buyOrRentCheck having had
				// one entry in this or an earlier reply.
				mRecommendType = mCheckResult.key;
				goToDemandFragment();
				break;
			// 提示电话信息, 点击确定前往下一步
			case 4:
				mRecommendType = mCheckResult.key;
				tips = new StringBuffer();
				if (vocationPhones != null && vocationPhones.size() > 0) {
					for (int i = 0; i < vocationPhones.size(); i++) {
						// For (A, x) and (B, y) the text is 电话A 为x, newline, 电话B 为y, newline, then
						// the is_sure_to_go_to_next text.
						tips.append("电话")
								.append(vocationPhones.get(i).key).append(" 为")
								.append(vocationPhones.get(i).val).append("\n");
						if (i == vocationPhones.size() - 1) {
							tips.append(getString(R.string.is_sure_to_go_to_next));
						}
					}
					showAlertDialog(tips.toString(), true, false, 0);
				}
				break;
			// 添加的电话过多
			case 5:
				tips = new StringBuffer();
				if (recommendedPhones != null && recommendedPhones.size() > 0) {
					// Phones are joined with a comma and the recommend_over_count text follows the
					// last one, e.g. 电话A, 电话B and then that text.
					for (int i = 0; i < recommendedPhones.size(); i++) {
						tips.append("电话")
								.append(recommendedPhones.get(i));
						if (i != recommendedPhones.size() - 1) {
							tips.append(", ");
						} else {
							tips.append(getString(R.string.recommend_over_count));
						}
					}
					showAlertDialog(tips.toString(), false, false, 0);
				}
				break;
			case 6:
				tips = new StringBuffer();
				tips.append(getString(R.string.customer_over_count));
				showAlertDialog(tips.toString(), false, false, 0);
				break;
		}
	}

	private void addCheckPhone(int delegateType) {
		// With no phones on the record no request is sent.
		if (mCustomerUpdateForm.phoneList != null && mCustomerUpdateForm.phoneList.size() > 0) {
			// This is the same ArrayList as mCustomerUpdateForm.phoneList, so removing index 0
			// also drops the first phone from the customer record before the check form is built.
			ArrayList<PhoneForm> updatePhoneList = mCustomerUpdateForm.phoneList;
			updatePhoneList.remove(0);
			CustomerAddCheckForm checkInfo = new CustomerAddCheckForm(updatePhoneList, delegateType);

			final MyProgressBar progressBar = new MyProgressBar(this);
			progressBar.show();
			CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
			mCustomerAddCheckCall = service.checkCustomerAddible(DataUtil.mGson.toJson(checkInfo));
			mCustomerAddCheckCall.enqueue(new LinkCallbackAdapter<Result<CustomerAddCheckVo>>() {
				@Override
				public void onResponse(Result<CustomerAddCheckVo> result, Response<?> response, Throwable throwable) {
					super.onResponse(result, response, throwable);
					// A reply arriving after the screen is destroyed is dropped before the
					// progress bar or any alert is touched.
					if (AddAndEditionCustomerActivity.this.isDestroyed()) {
						return;
					}
					progressBar.dismiss();
					// The adapter's dataCorrect flag is read after super.onResponse has run; when
					// it is false nothing is shown here, and a null payload gets a no-data toast.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 answered with result 100 closes this screen too; anything else goes to
		// the base class.
		if (requestCode == 100 && resultCode == 100) {
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void goToNextStep() {
		// Next from personal info opens the demand step; next from the demand list matching the
		// delegate type submits. Other delegate types and other current steps are ignored.
		if (mCustomerUpdateForm != null &&  mCustomerUpdateForm.delegateType != null) {
			switch (mCustomerUpdateForm.delegateType) {
				case 1: {
					if (mCurrentFragment == customerPersonalInfoFragment) {
						goToDemandFragment();
					}else if (mCurrentFragment == customerBuyListEditionFragment) {
						goToPostCustomerInfo();
					}
				}
				break;
				case 2: {
					if (mCurrentFragment == customerPersonalInfoFragment) {
						goToDemandFragment();
					}else if (mCurrentFragment == customerRentListEditionFragment) {
						goToPostCustomerInfo();
					}
				}
				break;
			}
		}
	}

	@Override
	public void goToPreviousStep() {
		// Unconditionally returns to personal info and restores the contact label and the single
		// lit indicator.
		switchFragment(mCurrentFragment, customerPersonalInfoFragment);
		btn_add.setText(R.string.add_contact_person);
		iv_top_left_progress.setEnabled(true);
		iv_top_middle_progress.setEnabled(false);
		iv_top_right_progress.setEnabled(false);
	}

	@Override
	public void setAddBtnEnabled(boolean isEnabled) {
		// A null button is skipped, as happens if this is called before initView runs.
		if (btn_add != null) {
			btn_add.setEnabled(isEnabled);
		}
	}

	@Override
	public void setDelegateTypeView(int type) {
		// Types 1 and 2 hide the third step indicator and 3 shows it; other values leave it as it
		// is.
		switch (type) {
			case 1:
			case 2:
				iv_top_right_progress.setVisibility(View.GONE);
				break;
			case 3:
				iv_top_right_progress.setVisibility(View.VISIBLE);
				break;
		}
	}


	/**
	 * 01 获取客户详情信息
	 */
	private void goToGetCustomerInfo(){
        // Layout states: loading now; content when errno is 0 with data; the none state with the
        // server's error toast when errno is 0 but data is null; failed for a nonzero errno or a
        // reply the adapter does not flag as correct.
        mProgressLayout.showLoading();
		CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
		mCustomerDetailCall = service.getOldCustomerDetailInfo(mCustomerId,BaseSharedPreferences.getBuyOrRent());
		mCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerVo>>() {
			@Override
			public void onResponse(Result<CustomerVo> entity, Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);
				if(dataCorrect) {
					if (entity.errno == 0){
						if (entity.data != null) {
							ToastUtil.toast("获取成功");
                            mProgressLayout.showContent();
                            CustomerVo mDefaultCustomerForm = entity.data;
							// The record is stored in CustomerEditionHelper and
							// mCustomerUpdateForm is read back from it; goToDemandFragment later
							// asks the helper for the delegate type.
							CustomerEditionHelper.getInstance().setCustomerInfo(mDefaultCustomerForm);
							mCustomerUpdateForm = CustomerEditionHelper.getInstance().getCustomerInfo();

							// The personal-info fragment is attached only now, so the first step
							// appears once the record is available.
							IntentUtils.replaceFragment(getSupportFragmentManager(), R.id.ll_content, customerPersonalInfoFragment, false);
						}else {
							ToastUtil.toast(entity.error);
                            mProgressLayout.showNone();
						}
					}else {
                        mProgressLayout.showFailed();
					}
				}else {
                    mProgressLayout.showFailed();
				}
			}
		});
	}


	/**
	 * 02 提交客户数据
	 */
	private void goToPostCustomerInfo(){
		if (mCustomerUpdateForm != null){
			mCustomerAddForm.delegateType = mCustomerUpdateForm.delegateType;
			// customLabels ids arrive as strings and are parsed to Long tags; a missing label list
			// gives an empty tag list.
			ArrayList<Long> tags = new ArrayList<>();
			if (mCustomerUpdateForm.customLabels != null) {
				for (int k = 0; k < mCustomerUpdateForm.customLabels.size(); k++) {
					tags.add(Long.parseLong(mCustomerUpdateForm.customLabels.get(k).id));
				}
			}
			mCustomerAddForm.tags = tags;
			mCustomerAddForm.name = mCustomerUpdateForm.name;
			mCustomerAddForm.sex = mCustomerUpdateForm.sex;
			mCustomerAddForm.phoneList = mCustomerUpdateForm.phoneList;
			if (mCustomerUpdateForm.linkmanInfoVo != null) {
				mCustomerAddForm.linkmanName = mCustomerUpdateForm.linkmanInfoVo.linkmanName;
				mCustomerAddForm.linkmanSex = mCustomerUpdateForm.linkmanInfoVo.linkmanSex;
				// The linkman phone is copied into a new PhoneForm holding only phone and type.
				PhoneForm mPhoneForm = new PhoneForm();
				mPhoneForm.phone = mCustomerUpdateForm.linkmanInfoVo.linkmanPhone.phone;
				mPhoneForm.type = mCustomerUpdateForm.linkmanInfoVo.linkmanPhone.type;
				mCustomerAddForm.linkmanPhone = mPhoneForm;
			}

			mCustomerAddForm.delSourceFirst = mCustomerUpdateForm.delSourceFirst;
			mCustomerAddForm.delSourceSecond = mCustomerUpdateForm.delSourceSecond;
			mCustomerAddForm.delSourceFirstValue = mCustomerUpdateForm.delSourceFirstValue;
			mCustomerAddForm.delSourceSecondValue = mCustomerUpdateForm.delSourceSecondValue;

			// Each demand is converted in place on the record: districtInfo.key becomes districtId
			// and the keys of businessAreaInfo become businessArea, e.g. infos keyed 5 and 9 give
			// [5, 9].
			for (int i = 0; i < mCustomerUpdateForm.customerDemands.size(); i++) {
				mCustomerUpdateForm.customerDemands.get(i).districtId = mCustomerUpdateForm.customerDemands.get(i).districtInfo.key;
				mCustomerUpdateForm.customerDemands.get(i).businessArea = new ArrayList<>();
				for (int j = 0; j < mCustomerUpdateForm.customerDemands.get(i).businessAreaInfo.size(); j++) {
					mCustomerUpdateForm.customerDemands.get(i).businessArea.add(mCustomerUpdateForm.customerDemands.get(i).businessAreaInfo.get(j).key);
				}
			}

			// delegateType 1 fills the buy fields; any other value fills the rent fields.
			if (mCustomerUpdateForm.delegateType == 1) {
				mCustomerAddForm.buyWilling = mCustomerUpdateForm.willing;
				mCustomerAddForm.customerBuyDemands = mCustomerUpdateForm.customerDemands;
			} else {
				mCustomerAddForm.rentWilling = mCustomerUpdateForm.willing;
				mCustomerAddForm.customerRentDemands = mCustomerUpdateForm.customerDemands;
			}


		}

		CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
		// The customer id and delegate type travel as separate arguments beside the JSON body.
		mUpdateCustomerDetailCall = service.updateCustomerDetailInfo(Long.parseLong(mCustomerId),mCustomerAddForm.delegateType,DataUtil.mGson.toJson(mCustomerAddForm));
		mUpdateCustomerDetailCall.enqueue(new LinkCallbackAdapter<Result<CustomerInfoVo>>() {
			@Override
			public void onResponse(Result<CustomerInfoVo> entity, Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);
				// Success needs errno 0 and data, and the caller then gets RESULT_OK. A nonzero
				// errno shows the server's message if it has one; errno 0 without data does
				// nothing.
				if (dataCorrect){
					if (entity.errno == 0){
						if (entity.data != null){
							ToastUtil.toast("提交成功");
							setResult(RESULT_OK);
							finish();
						}
					}else if (!TextUtils.isEmpty(entity.error)){
						ToastUtil.toast(entity.error);
					}
				}
			}
		});
	}

}
