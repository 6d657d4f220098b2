/*
 * Runs a two-step customer entry form: a personal-info fragment, then a purchase-demand list
 * fragment, both shown in the same content container. Both fragments read and write the shared
 * mCustomerAddForm through the ICustomerSource callbacks. In edit mode the intent supplies a
 * customer id and a form, and the form may be refreshed from the server before the first step
 * appears. The single add button changes meaning with the current step, and goToNextStep either
 * advances to the list or serializes the form to JSON and submits it.
 */
package com.torneza.newhouse.ui.app.customer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torneza.im.R;
import com.torneza.newhouse.io.net.NewHouseCustomerEditTask;
import com.torneza.newhouse.io.net.NewHouseCustomerSubmitTask;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.parser.NewHouseCustomerPresenter;
import com.torneza.newhouse.model.response.BaseResultInfo;
import com.torneza.newhouse.model.response.NewHouseEditCustomerResponse;
import com.torneza.newhouse.ui.app.customer.fragment.NewHouseCustomerBuyListFragment;
import com.torneza.newhouse.ui.app.customer.fragment.NewHousePersonalInfoFragment;
import com.torneza.newhouse.ui.app.customer.iview.ICustomerSource;
import com.torneza.newhouse.utils.NewHouseHttpMsgNoticeUtils;
import com.torneza.ui.base.BaseActivity;
import com.torneza.itf.OnPostResultListener;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.util.DataUtil;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.im.util.UIUtils;

public class NewHouseEnterCustomerActivity extends BaseActivity implements ICustomerSource{
	/**
	 * Shared form that both fragments fill in. It is replaced wholesale, by the intent extra in
	 * edit mode or by the server's copy after a successful fetch, so any reference taken before
	 * the replacement goes stale.
	 */
	public NewHouseCustomerInfoForm mCustomerAddForm = new NewHouseCustomerInfoForm();
	private LinearLayout btn_back;
	private MyTextView btn_add;
	
	public NewHousePersonalInfoFragment customerPersonalInfoFragment;
	public NewHouseCustomerBuyListFragment customerBuyListFragment;
	private ImageView iv_top_left_progress;
	private ImageView iv_top_right_progress;
	/**
	 * Tracks which step is showing; onClick, back and goToNextStep all branch on an identity
	 * comparison against the two fragment fields.
	 */
	public Fragment mCurrentFragment;
	public NewHouseCustomerSubmitTask submitTask;
	private NewHouseCustomerEditTask editTask;
	/**
	 * Set from the boolean "from" extra; when it is false the "name" and "info" extras are ignored
	 * and the form starts empty.
	 */
	private boolean isEditState;
	private String customerId;


	@Override
	protected void initIntentData(Bundle bundle) {
		isEditState = (bundle.getBoolean("from", false));
		if (isEditState) {
			customerId = bundle.getString("name");
			// The cast requires the "info" extra to hold a NewHouseCustomerInfoForm; a missing
			// extra leaves the form null.
			mCustomerAddForm = (NewHouseCustomerInfoForm) bundle.getSerializable("info");
		}
	}
	
	/**
	 * Only called from onCreate in edit mode, so the first clause is false there. The request runs
	 * when an id was passed or no form arrived; otherwise the passed-in form is shown directly,
	 * with no network call.
	 */
	private void editCustomer() {
		if (!isEditState || customerId != null || mCustomerAddForm == null) {
			mProgressBar.show();
			NewHouseCustomerEditTask task = new NewHouseCustomerEditTask(customerId, new OnPostResultListener<NewHouseEditCustomerResponse>() {
				@Override
				public void onPostResult(NewHouseEditCustomerResponse result) {
					mProgressBar.dismiss();
					// On success the server's form replaces the local one and is stamped with the
					// requested id before the first step is shown.
					if (result != null && result.errorno == 0 && result.data != null) {
						NewHouseEnterCustomerActivity.this.mCustomerAddForm =  result.data;
						NewHouseEnterCustomerActivity.this.mCustomerAddForm.customerId = customerId;
						replaceFragment(R.id.ll_content, mCurrentFragment, false); 
					} else {
						// On failure the add button is disabled and a no-data view is appended to
						// the content container, so no step is loaded.
						btn_add.setEnabled(false);
						View nullView = NewHouseHttpMsgNoticeUtils.initDetailNoDataView(NewHouseEnterCustomerActivity.this, result);
						LinearLayout rl = (LinearLayout) findViewById(R.id.ll_content);
						rl.addView(nullView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
					}
				}
			});
			// Kept so onDestroy can cancel a request still in flight.
			editTask = task;
			task.execute();
		} else {
			replaceFragment(R.id.ll_content, mCurrentFragment, false); 
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_house_customer);
		initView();
		// New customers see the first step at once; edit mode may first wait on the server fetch.
		if (isEditState) {
			editCustomer();
		} else {
			replaceFragment(R.id.ll_content, mCurrentFragment, false); 
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Cancels the presenter's work and both network tasks tied to this screen before teardown.
		NewHouseCustomerPresenter.getInstance().cancelTask();
		if (submitTask != null) {
			submitTask.cancel(true);
		}
		if (editTask != null) {
			editTask.cancel(true);
		}
		super.onDestroy();
		if (mProgressBar.isShowing()) mProgressBar.dismiss();
	}
	
	private void initView() {
		iv_top_left_progress = (ImageView) findViewById(R.id.iv_top_left_progress);
		iv_top_left_progress.setEnabled(true);
		iv_top_right_progress = (ImageView) findViewById(R.id.iv_top_right_progress);
		// The right progress indicator is enabled only on the second step; goToNextStep and
		// goToPreviousStep toggle it.
		iv_top_right_progress.setEnabled(false);
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_add = (MyTextView) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		customerPersonalInfoFragment = new NewHousePersonalInfoFragment();
		customerPersonalInfoFragment.setViewListener(this);
		customerBuyListFragment = new NewHouseCustomerBuyListFragment();
		customerBuyListFragment.setViewListener(this);
		// Both fragments are created up front with this activity as their callback, and the flow
		// always starts on personal info.
		mCurrentFragment = customerPersonalInfoFragment;
	}
	
	/**
	 * Whether to confirm depends only on the personal-info fragment being modified, even while the
	 * buy list is showing. The message then differs by step, and confirming finishes without
	 * saving.
	 */
	public void back() {
		if (customerPersonalInfoFragment.isAdded() && customerPersonalInfoFragment.isModified()) { 
			if (mCurrentFragment == customerPersonalInfoFragment) {
				showAlertDialog(getString(R.string.customer_save_tips1));
			} else {
				showAlertDialog(getString(R.string.customer_save_tips2));
			}
		} else {
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			back();
			break;
		case R.id.btn_add:
			// On the first step the button reveals the extra contact section and then disables
			// itself so it cannot be added twice; on the second step it appends another demand
			// item.
			if (mCurrentFragment == customerPersonalInfoFragment) {
				if (!customerPersonalInfoFragment.isOtherContactVisible()) {
					customerPersonalInfoFragment.addOtherContact();
					btn_add.setEnabled(false);
				}
			} else if (mCurrentFragment == customerBuyListFragment) {
				customerBuyListFragment.addItem();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses hide and show instead of replace, so each fragment keeps its views and input when the
	 * user moves between steps. The target is added to ll_content only the first time, and passing
	 * the fragment that is already current does nothing.
	 */
	public void switchFragment(Fragment from, Fragment to) {
		if (mCurrentFragment != to) {
			mCurrentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.ll_content, to).commit();
			} else {
				transaction.hide(from).show(to).commit();
			}
		}
	}
	
	/**
	 * Cancel just closes the dialog; the positive button discards changes by finishing the
	 * activity.
	 */
	private void showAlertDialog(String tips) {
		new MyAlertDialog(this).setSubTitle(R.string.prompt)
		.setMessage(tips)
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				NewHouseEnterCustomerActivity.this.finish();
			}
		})
		.show();
	}
	
	
	@Override
	public void goToNextStep() {
		// From step one this only advances; from step two it submits the entire form as JSON built
		// with Gson.
		if (mCurrentFragment == customerPersonalInfoFragment) {
			switchFragment(mCurrentFragment, customerBuyListFragment);
			btn_add.setText(R.string.newhouse_add_demand);
			iv_top_left_progress.setEnabled(true);
			iv_top_right_progress.setEnabled(true);
			customerBuyListFragment.setAddBtnEnabled();
		} else if (mCurrentFragment == customerBuyListFragment) {
			mProgressBar.show(R.string.newhouse_loading_submit);
			DataUtil dataUtil = new DataUtil();
			String req = dataUtil.mGson.toJson(mCustomerAddForm);
			submitTask = new NewHouseCustomerSubmitTask(req, new OnPostResultListener<BaseResultInfo>() {
				@Override
				public void onPostResult(BaseResultInfo result) {
					if (result != null) {
						if (result.errorno == 0) {
							// In edit mode a null customerId reports a private customer added. A
							// real id reports an edit and sets RESULT_OK for the caller.
							if (isEditState) {
								mProgressBar.dismiss();
								if (customerId == null) {
									ToastUtil.toast(getString(R.string.toast_add_private_customer_success));
								} else {
									ToastUtil.toast(getString(R.string.toast_edit_customer_success));
									setResult(RESULT_OK, null);
								}
								finish();
							} else {
								// For new customers the progress bar stays up one more second
								// (1000 ms) before the success toast and finish.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mProgressBar.dismiss();
										ToastUtil.toast(getString(R.string.toast_add_customer_success));
										finish();
									}
								},1000);
							}
						} else {
							mProgressBar.dismiss();
							ToastUtil.toast(result.error);
						}
					} else {
						// A null result means no response came back; the toast separates lost
						// connectivity from a busy server.
						mProgressBar.dismiss();
						if (!Tools.isConnectNet(NewHouseEnterCustomerActivity.this)) {
							ToastUtil.toast(UIUtils.getString(R.string.newhouse_no_net));
						} else {
							ToastUtil.toast(UIUtils.getString(R.string.newhouse_net_busy));
						}
					}
				}
			});
			submitTask.execute();
		}
	}
	
	private void toastDelay(int second, final String msg, final MyProgressBar progressBar) {
		int delayTime = second > 0 ? second : 0; 
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null) progressBar.dismiss();
				ToastUtil.toast(Tools.trim(msg));
			}
		}, delayTime);
	}

	@Override
	public void goToPreviousStep() {
		// Always returns from the buy list to personal info and restores the button label.
		// checkAddOtherEnable lets that fragment decide again whether the add button is usable.
		switchFragment(customerBuyListFragment, customerPersonalInfoFragment);
		btn_add.setText(R.string.newhouse_add_person);
		iv_top_left_progress.setEnabled(true);
		iv_top_right_progress.setEnabled(false);
		customerPersonalInfoFragment.checkAddOtherEnable();
	}

	@Override
	public void setAddBtnEnabled(boolean isEnabled) {
		btn_add.setEnabled(isEnabled);
	}

	@Override
	public NewHouseCustomerInfoForm getCustomerAddForm() {
		// Returns the live field, so edits made by the fragments go straight into what
		// goToNextStep submits.
		return mCustomerAddForm;
	}

	@Override
	public boolean isEditState() {
		return isEditState;
	}

	
}
