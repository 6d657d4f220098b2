/*
 * Runs a three-step wizard for adding a house listing: an address step, an information step and a
 * completion step, each a fragment shown in ll_content. The address fragment fills
 * mHouseDelAddForm through setHouseDelAddForm. Pressing next then validates the form, asks the
 * server whether the house may be added and, if allowed, builds the information fragment. Next
 * again posts the form and, on success, shows the completion fragment with the results.
 * mCurrentFragment decides what back, previous and next do and which bottom buttons show, and both
 * network calls are kept in fields so onDestroy can cancel them.
 */
package com.torneza.ui.app.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.MyApplication;
import com.torneza.im.R;
import com.torneza.io.service.HouseApi;
import com.torneza.model.bean.HouseAddInfoVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.HouseDelRstInfoVo;
import com.torneza.model.event.HouseListEvent;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.house.fragment.HouseAddAddressFragment;
import com.torneza.ui.app.house.fragment.HouseAddInformationFragment;
import com.torneza.ui.app.house.fragment.HouseEntryCompletedFragment;
import com.torneza.ui.base.BaseActivity;
import com.torneza.ui.widget.MyAlertDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * The address fragment receives this activity through setViewListener and reports back through the
 * IHouseSourceAdded callbacks, which set the form and re-enable buttons.
 */
public class AddHouseSourceActivity extends BaseActivity implements IHouseSourceAdded {

	@Bind(R.id.btn_back_add_activity_add_house)
	protected LinearLayout btn_back;
	@Bind(R.id.btn_add_contact_activity_add_house)
	protected TextView btn_add_contact_person;

	@Bind(R.id.ll_bottom_btn)
	protected LinearLayout ll_bottom_btn;
	@Bind(R.id.btn_previous_step)
	protected Button btn_previous_step;
	@Bind(R.id.btn_next_step)
	protected Button btn_next_step;
	
	@Bind(R.id.icon_line_step_2)
	protected ImageView icon_line_step_2;
	@Bind(R.id.icon_oval_step_2)
	protected ImageView icon_oval_step_2;
	@Bind(R.id.tv_title_step_2)
	protected TextView tv_title_step_2;

	@Bind(R.id.icon_line_step_3)
	protected ImageView icon_line_step_3;
	@Bind(R.id.icon_oval_step_3)
	protected ImageView icon_oval_step_3;
	@Bind(R.id.tv_title_step_3)
	protected TextView tv_title_step_3;

	/**
	 * These tags pick the action run by showBackDialog's confirm button; only PREVIOUS_STEP and
	 * BACK_ACTIVITY have a branch there.
	 */
	private static final int PREVIOUS_STEP = 10;
	private static final int NEXT_STEP = 20;
	private static final int BACK_ACTIVITY = 30;

	/**
	 * The fragments are compared to mCurrentFragment by reference. The information and completion
	 * fragments stay null until their step is first reached, and a new one is built each time.
	 */
	public HouseAddAddressFragment mHouseAddAddressFragment;
	public HouseAddInformationFragment mHouseAddInformationFragment;
	public HouseEntryCompletedFragment mHouseEntryCompletedFragment;

	public Fragment mCurrentFragment;

	/**
	 * Null until the address fragment supplies it, which checkHouseType treats as an incomplete
	 * form; it is serialized as the body of the add request.
	 */
	private HouseDelAddForm mHouseDelAddForm;

	/**
	 * Copies of the checked type and house id, kept so setHouseDelAddFormInfoEmpty can rebuild a
	 * form holding only them.
	 */
	private int mHouseDelType;
	private String mHouseId;

	/**
	 * Kept so onDestroy can cancel them; either stays null if its request was never made.
	 */
	private LinkCall<Result<ListVo<HouseDelRstInfoVo>>> mHouseAddCall;
	private LinkCall<Result<HouseAddInfoVo>> mHouseCheckAddCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_house_source);
		// Must run before initView, because updateBottomBtn touches bound views.
		ButterKnife.bind(this);

		initView();

		MobclickAgent.onEvent(MyApplication.getInstance(), "hou_add_add_load");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Each call is cancelled only if its request was started.
		if (mHouseCheckAddCall != null) {
			mHouseCheckAddCall.cancel();
		}
		if (mHouseAddCall != null) {
			mHouseAddCall.cancel();
		}
	}

	@OnClick(R.id.btn_back_add_activity_add_house)
	protected void onBackClick(LinearLayout btn_back) {
		// On the completion step back leaves at once; on the other steps the user must confirm
		// first.
		if (mCurrentFragment == mHouseEntryCompletedFragment) {
			finish();
		} else {
			showBackDialog(BACK_ACTIVITY);
		}
	}

	@OnClick(R.id.btn_add_contact_activity_add_house)
	protected void onAddContactPersonClick(TextView view) {
		// The add-contact button is visible only on the information step, so that fragment exists
		// here. Its button stays disabled until setAddOtherContactBtnEnable turns it back on.
		mHouseAddInformationFragment.addOtherContact();
		
		btn_add_contact_person.setEnabled(false);
	}

	@OnClick(R.id.btn_previous_step)
	protected void onPreviousStepClick(Button btn_previous_step) {
		goToPreviousStep();
	}

	@OnClick(R.id.btn_next_step)
	protected void onNextStepClick(Button btn_next_step) {
		goToNextStep();
	}

	private void initView() {
		mHouseAddAddressFragment = new HouseAddAddressFragment();
		mHouseAddAddressFragment.setViewListener(this);
		mCurrentFragment = mHouseAddAddressFragment;
		replaceFragment(R.id.ll_content, mCurrentFragment, false);

		updateBottomBtn();
	}
	
	/**
	 * On the address step only next shows; on the information step both next and previous show. On
	 * the completion step the whole bar is hidden. Because next is re-enabled on every step
	 * change, a disable set by a rejection dialog is undone.
	 */
	private void updateBottomBtn(){
		if (mCurrentFragment == mHouseAddAddressFragment) {

			ll_bottom_btn.setVisibility(View.VISIBLE);
			btn_next_step.setVisibility(View.VISIBLE);
			btn_next_step.setEnabled(true);
			btn_previous_step.setVisibility(View.GONE);

		} else if (mCurrentFragment == mHouseAddInformationFragment) {

			ll_bottom_btn.setVisibility(View.VISIBLE);
			btn_next_step.setVisibility(View.VISIBLE);
			btn_next_step.setEnabled(true);
			btn_previous_step.setVisibility(View.VISIBLE);
			btn_previous_step.setEnabled(true);

		} else if (mCurrentFragment == mHouseEntryCompletedFragment) {

			ll_bottom_btn.setVisibility(View.GONE);

		}
	}

	/**
	 * true colors the step 2 line, dot and title green; false sets them back to the light grey
	 * style.
	 */
	private void setStep2Title(boolean isFillInTitle) {
		if (isFillInTitle) {
			icon_line_step_2.setBackgroundColor(UIUtils
					.getColor(R.color.house_detail_green));
			icon_oval_step_2.setImageDrawable(UIUtils
					.getDrawable(R.drawable.btn_customer_corners));
			tv_title_step_2.setTextColor(UIUtils
					.getColor(R.color.house_detail_green));
		} else {
			icon_line_step_2.setBackgroundColor(UIUtils
					.getColor(R.color.light_white));
			icon_oval_step_2.setImageDrawable(UIUtils
					.getDrawable(R.drawable.btn_customer_corners_gray));
			tv_title_step_2.setTextColor(UIUtils
					.getColor(R.color.light_white));
		}
	}

	private void setStep3Title(boolean isFillInTitle) {
		if (isFillInTitle) {
			icon_line_step_3.setBackgroundColor(UIUtils
					.getColor(R.color.house_detail_green));
			icon_oval_step_3.setImageDrawable(UIUtils
					.getDrawable(R.drawable.btn_customer_corners));
			tv_title_step_3.setTextColor(UIUtils
					.getColor(R.color.house_detail_green));
		} else {
			icon_line_step_3.setBackgroundColor(UIUtils
					.getColor(R.color.light_white));
			icon_oval_step_3.setImageDrawable(UIUtils
					.getDrawable(R.drawable.btn_customer_corners_gray));
			tv_title_step_3.setTextColor(UIUtils
					.getColor(R.color.light_white));
		}
	}

	/**
	 * Previous does something only on the information step, and only after the user confirms.
	 */
	private void goToPreviousStep() {
		if (mCurrentFragment == mHouseAddInformationFragment) {
			showBackDialog(PREVIOUS_STEP);
		}
	}

	/**
	 * Drops every field filled on the information step and keeps only the type and id saved by
	 * checkHouseType.
	 */
	private void setHouseDelAddFormInfoEmpty() {
		mHouseDelAddForm = new HouseDelAddForm();
		mHouseDelAddForm.delType = mHouseDelType;
		mHouseDelAddForm.standardHouseId = mHouseId;
	}

	private void showBackDialog(final int type) {
		new MyAlertDialog(this)
				.setIcon(R.drawable.icon_alert_prompt)
				.setMessage(R.string.back_add_house_tips)
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// PREVIOUS_STEP shows the address fragment again. It was hidden,
								// not removed, so switchFragment just shows it. Step 2 is then
								// greyed and the form trimmed.
								switch (type) {
								case PREVIOUS_STEP:
									switchFragment(mCurrentFragment,
											mHouseAddAddressFragment);
									setStep2Title(false);
									setHouseDelAddFormInfoEmpty();
									break;
								case BACK_ACTIVITY:
									finish();
									break;
								default:
									break;
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	/**
	 * The completion step has no next button, so only the first two steps are handled.
	 */
	private void goToNextStep() {
		if (mCurrentFragment == mHouseAddAddressFragment) {
			checkHouseType();
		} else if (mCurrentFragment == mHouseAddInformationFragment) {
			checkHouseInfo();
		}
	}

	private void checkHouseInfo() {
		// The form is posted only when the information fragment reports valid input; otherwise
		// nothing is sent.
		if (mHouseAddInformationFragment.isHouseInfoValid()) {
			executeHouseAddService();
		}
	}

	private void executeHouseAddService() {
		// The request body is mHouseDelAddForm serialized by fastjson as it stands at click time.
		mHouseAddCall = getAddHouseSourceApi().loadHouseAdd(JSONObject.toJSONString(mHouseDelAddForm));

		mProgressBar.show();

		MobclickAgent.onEvent(MyApplication.getInstance(),"hou_add_save_click");

		mHouseAddCall.enqueue(new LinkCallbackAdapter<Result<ListVo<HouseDelRstInfoVo>>>() {
			@Override
			public void onResponse(Result<ListVo<HouseDelRstInfoVo>> entity,
					Response<?> response, Throwable throwable) {
				super.onResponse(entity, response, throwable);
				mProgressBar.dismiss();
				// The entity is inspected only when dataCorrect holds. With data, a HouseListEvent
				// goes to EventBus subscribers before the completion step opens; without data, the
				// server's error text is toasted and the user stays on the information step.
				if (dataCorrect) {
					if (entity.data != null) {

						EventBus.getDefault().post(new HouseListEvent());

						goToCompeleteFragment(entity.data.voList);
					} else {
						ToastUtil.toast(entity.error);
					}
				}
			}

		});
	}

	private void goToCompeleteFragment(List<HouseDelRstInfoVo> houseDelRstInfoVos) {

		// A fresh completion fragment is built for each successful add and given the result list
		// before it is shown.
		mHouseEntryCompletedFragment = new HouseEntryCompletedFragment();
		mHouseEntryCompletedFragment.setHouseDelRstInfoVo(houseDelRstInfoVos);

		switchFragment(mCurrentFragment, mHouseEntryCompletedFragment);

		setStep3Title(true);
	}

	/**
	 * Does nothing to the fragments when to is already current, but still updates the button
	 * visibility. A fragment not yet added is added; one already added is shown again. For
	 * example, going back from information to address runs hide(information).show(address).
	 * commitAllowingStateLoss lets the commit proceed even after the activity's state has been
	 * saved.
	 */
	public void switchFragment(Fragment from, Fragment to) {

		if (mCurrentFragment != to) {
			mCurrentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction().setCustomAnimations(
							R.anim.push_left_in, R.anim.push_left_out);
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.ll_content, to)
						.commitAllowingStateLoss();
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss();
			}
		}

		if (mCurrentFragment == mHouseAddInformationFragment) {

			btn_add_contact_person.setVisibility(View.VISIBLE);

		} else {

			btn_add_contact_person.setVisibility(View.GONE);

		}

		updateBottomBtn();
	}

	private void checkHouseType() {
		// The form needs a nonzero type and a non-empty house id; otherwise a hint is toasted and
		// the user stays on the address step.
		if (mHouseDelAddForm == null
				|| mHouseDelAddForm.delType == 0
				|| Tools.isEmpty(mHouseDelAddForm.standardHouseId)) {
			ToastUtil.toast(R.string.fill_in_information_tips);
			return;
		}
		// Saved before the request so stepping back later can rebuild the form from them.
		mHouseDelType = mHouseDelAddForm.delType;
		mHouseId = mHouseDelAddForm.standardHouseId;
		checkHouseAdded(mHouseDelAddForm.delType,mHouseDelAddForm.standardHouseId);
	}

	/**
	 * A new service proxy is created on every call.
	 */
	private HouseApi getAddHouseSourceApi() {
		HouseApi houseApi = ServiceGenerator.createService(HouseApi.class);
		return houseApi;
	}

	private void checkHouseAdded(int type, String standardHouseId) {
		mHouseCheckAddCall = getAddHouseSourceApi().loadHouseCheckAdd(type,
				standardHouseId);

		mProgressBar.show();
		mHouseCheckAddCall.enqueue(new LinkCallbackAdapter<Result<HouseAddInfoVo>>() {
					@Override
					public void onResponse(Result<HouseAddInfoVo> entity,
							Response<?> response, Throwable throwable) {
						super.onResponse(entity, response, throwable);
						mProgressBar.dismiss();
						// Data is passed on for the permit decision; a successful answer without
						// data only shows the no-data toast.
						if (dataCorrect) {
							if (entity.data != null) {
								handleHouseAddedResponse(entity.data);
							} else {
								ToastUtil.toast(R.string.no_data);
							}
						}
					}

				});
	}

	private void handleHouseAddedResponse(HouseAddInfoVo houseAddInfoVo) {

		// permit opens the information step with a final flag of false. Code 501105 opens it with
		// true. 501101 goes to showCheckHouseDialog, and 501109 offers the type-switch dialog with
		// type 2. Any other code shows the server's reason.
		if (houseAddInfoVo.permit) {
			mHouseAddInformationFragment = HouseAddInformationFragment
					.newInstance(mHouseDelAddForm, houseAddInfoVo.houseApiEnumListVo, houseAddInfoVo.frameInfoVo, houseAddInfoVo.deniedDelTypes, false);
			switchFragment(mCurrentFragment, mHouseAddInformationFragment);

			setStep2Title(true);
		} else {
			
			switch (houseAddInfoVo.code) {
			case 501101:
				showCheckHouseDialog(houseAddInfoVo);
				break;
			case 501105:
				mHouseAddInformationFragment = HouseAddInformationFragment
						.newInstance(mHouseDelAddForm, houseAddInfoVo.houseApiEnumListVo, houseAddInfoVo.frameInfoVo, houseAddInfoVo.deniedDelTypes, true);
				switchFragment(mCurrentFragment, mHouseAddInformationFragment);

				setStep2Title(true);
				break;
			case 501109:
				showHouseTransferDialog(2, getString(R.string.add_house_only_rent));
				break;
			default:
				new MyAlertDialog(this).setIcon(R.drawable.icon_alert_prompt)
						.setMessage(houseAddInfoVo.reason)
						.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Next stays disabled until setNextBtnCanClick or a step
										// change turns it back on.
										btn_next_step.setEnabled(false);
										
										dialog.dismiss();
									}

								}).show();
				break;
			}
		}
	}
	
	/**
	 * Confirm sets the address fragment's house type button to type, and cancel disables next. The
	 * outside-touch setting applies after show, so only the buttons close the dialog.
	 */
	private void showHouseTransferDialog(final int type, String message){
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setMessage(message)
				.setIcon(R.drawable.icon_alert_prompt)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mHouseAddAddressFragment.setHouseTypeBtn(type);

						dialog.dismiss();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						btn_next_step.setEnabled(false);
						
						dialog.dismiss();
					}
				}).show();
		
		dialog.setCanceledOnTouchOutside(false);
	}

	private void showCheckHouseDialog(HouseAddInfoVo houseAddInfoVo) {
		// With type 3 and one history entry, key 1 gives the sale-existed message and offers type
		// 2; any other key gives the rent message and type 1.
		if (mHouseDelAddForm.delType == 3 && houseAddInfoVo.delHistory.size() == 1) {
			
			String message;
			int houseAddType;
			if(houseAddInfoVo.delHistory.get(0).key.intValue() == 1){
				message = getString(R.string.house_type_sale_existed,
						houseAddInfoVo.delHistory.get(0).val);
				houseAddType = 2;
			} else {
				message = getString(R.string.house_type_rent_existed,
						houseAddInfoVo.delHistory.get(0).val);
				houseAddType = 1;
			}
			
			showHouseTransferDialog(houseAddType, message);
		} else {
			String message;
			// With two entries the format arguments are ordered so the key-1 entry's val comes
			// first. For example, history [(2,a),(1,b)] formats b then a.
			if (houseAddInfoVo.delHistory.size() == 2) {

				if (houseAddInfoVo.delHistory.get(0).key.intValue() == 1) {
					message = getString(
							R.string.house_type_buy_rent_existed,
							houseAddInfoVo.delHistory.get(0).val,
							houseAddInfoVo.delHistory.get(1).val);
				} else {
					message = getString(
							R.string.house_type_buy_rent_existed,
							houseAddInfoVo.delHistory.get(1).val,
							houseAddInfoVo.delHistory.get(0).val);
				}

			} else {
				// Any other history size, including type 3 with two entries, falls through to the
				// server's reason text.
				message = houseAddInfoVo.reason;
			}

			MyAlertDialog dialog = new MyAlertDialog(this);
			dialog.setIcon(R.drawable.icon_alert_prompt)
					.setMessage(message)
					.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									btn_next_step.setEnabled(false);
									
									dialog.dismiss();
								}

							}).show();
			
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void setNextBtnCanClick() {
		// Only calls setEnabled when next is currently disabled.
		if (!btn_next_step.isEnabled()) {
			btn_next_step.setEnabled(true);
		}
	}
	
	@Override
	public void setHouseDelAddForm(HouseDelAddForm houseDelAddForm){
		mHouseDelAddForm = houseDelAddForm;
	}

	@Override
	public void setAddOtherContactBtnEnable(boolean isEnable) {
		btn_add_contact_person.setEnabled(isEnable);
	}

	@Override
	public void onBackPressed() {
		// The hardware back key follows the same rule as the on-screen back button.
		if (mCurrentFragment == mHouseEntryCompletedFragment) {
			finish();
		} else {
			showBackDialog(BACK_ACTIVITY);
		}
	}
}
