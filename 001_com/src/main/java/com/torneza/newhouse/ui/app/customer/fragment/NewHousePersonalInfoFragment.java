/*
 * Collects a new-house customer's personal details (name, sex, up to three own phones, an optional
 * back contact, delegate source, tags, intention rating and an optional block of extra fields) and
 * writes them into the NewHouseCustomerInfoForm shared through ICustomerSource. The host calls
 * setViewListener before the fragment is attached; onAttach then pulls the form and the edit flag,
 * and onCreateView builds the views and, in edit state, fills them from the form. Delegate sources
 * and tags come from static state on NewHouseCustomerPresenter and are fetched again whenever they
 * are missing. Picker dialogs write choices into index fields, and some write straight into the
 * form. The next-step click runs checkValues, setCustomerAddForm and then the listener's
 * goToNextStep, in that order.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.DelegateInfoVo;
import com.torneza.model.bean.DelegateVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.newhouse.model.bean.DelegateVoListBean;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.model.parser.NewHouseCustomerPresenter;
import com.torneza.newhouse.model.response.DelegateVoListResponse;
import com.torneza.newhouse.ui.app.customer.iview.ICustomerSource;
import com.torneza.newhouse.utils.TextSpanUtils;
import com.torneza.newhouse.view.NewHouseCustomerTagChooseDialog;
import com.torneza.ui.app.customer.DelegateSourceWheelWrapper;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.im.view.MyRatingBar;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.util.CollectionUtils;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.im.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 新房客户个人信息fragment
 */
public class NewHousePersonalInfoFragment extends BaseFragment {

	/**
	 * Dialog type codes for the two phone-type pickers, kept apart from the codes 1 to 3 that
	 * setDialogClickListener uses for the extra-info pickers so its switch can tell them apart.
	 */
	private static final int PHONE_TYPE_DIALOG_1 = 1002;
	private static final int PHONE_TYPE_DIALOG_2 = 1003;

	public ICustomerSource mViewListener;
	public NewHouseCustomerInfoForm mCustomerAddForm;
	/**
	 * Selected delegate source as {group index, child index}. It is null until edit state
	 * allocates it or the wheel dialog returns options, and setCustomerAddForm reads it.
	 */
	private int[] mSelectedDelegateSourceIndex;

	private Button btn_next_step;
	private TextView tv_telephone_title_2;
	private TextView tv_telephone_title_3;

	private EditText et_own_name;
	private EditText et_own_telephone_1;
	private EditText et_own_telephone_2;
	private EditText et_own_telephone_3;
	private EditText et_other_name;
	private EditText et_other_telephone;

	private RadioButton rb_own_sex_male;
	private RadioButton rb_own_sex_female;
	private RadioButton rb_other_sex_male;
	private RadioButton rb_other_sex_female;

	private LinearLayout ll_other_contact;
	private LinearLayout ll_own_telephone_2;
	private LinearLayout ll_own_telephone_3;

	private TextView btn_add_other_contact;
	private TextView btn_del_other_contact;

	/**
	 * Number of own phone rows shown, from 1 to 3; addOwnContacts and the delete buttons change
	 * it, and setAddOwnPhoneBtn disables adding at 3.
	 */
	private int mOwnPhoneCount = 1;
	private ImageView btn_delete_own_phone_2;
	private ImageView btn_delete_own_phone_3;
	/* 手机类型 */
	private List<String> phoneTypeList;
	/* 手机类型index */
	private int mPhoneTypeIndex_1 = 0;
	/**
	 * Zero-based phone-type indexes for the second and third own phone rows; the first row is
	 * always type 1. getPhoneList stores each one plus 1.
	 */
	private int mPhoneTypeIndex_2 = 0;

	private RelativeLayout btn_delegate_source;
	private TextView tv_delegate_source;
	private String mDelgateSource_1;
	private String mDelgateSource_2;
	private DelegateVoListResponse mDelegateSourceResponse;

	private RelativeLayout btn_tags;
	private TextView tv_tags;

	private View btn_add_more_info;
	private MyRatingBar ratingBar;
	private View ll_customer_more_info;
	private View more_divider_line;

	private EditText et_keyong_price_low, et_keyong_price_high;
	private TextView tv_local_house_num, tv_runzu_select, tv_hunyin_select;
	private String[] hasHouses;
	private String[] ruzhus;
	private String[] hunyins;
	/**
	 * Zero-based picker positions, -1 while nothing is chosen; each is passed as the checked item
	 * when its dialog opens.
	 */
	private int mLocalHouseCountIndex = -1;
	private int mHunyinIndex = -1;
	private int mRuzhuIndex = -1;
	private TextView tv_other_contact, tv_personal_info;

	private boolean isEditState;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Must run before the fragment is attached, because onAttach reads the form, the edit flag and
	 * the option arrays through this listener.
	 */
	public void setViewListener(ICustomerSource mViewListener) {
		this.mViewListener = mViewListener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Without a listener the form, the edit flag and the option arrays all stay unset.
		if (mViewListener != null) {
			mCustomerAddForm = mViewListener.getCustomerAddForm();
			isEditState = mViewListener.isEditState();
			initArrays();
		}
	}

	private void initArrays() {
		phoneTypeList = Arrays.asList(UIUtils.getStringArray(R.array.phone_type));
		hasHouses = UIUtils.getStringArray(R.array.newhouse_local_house_num);
		ruzhus = UIUtils.getStringArray(R.array.newhouse_ruzhu_num);
		hunyins = UIUtils.getStringArray(R.array.newhouse_hunyin_state);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView has to come first, since initEditData writes into the views it looks up.
		View view = inflater.inflate(R.layout.fragment_newhouse_customer_personal_info, container, false);
		initView(view);
		initEditData();

		return view;
	}

	/**
	 * Reads the shared delegate-source response from the presenter. When it is missing, has a
	 * nonzero errorno or has no data, it asks the presenter to fetch again and returns false, so
	 * the caller only succeeds on a later try, such as the user's next tap. On success in edit
	 * state it also maps the form's saved ids to wheel indexes.
	 */
	private boolean getDelegetSrcResponse(boolean isToast) {
		mDelegateSourceResponse = NewHouseCustomerPresenter.mDelegateVoListResponse;
		if (null == mDelegateSourceResponse || mDelegateSourceResponse.errorno != 0
				|| mDelegateSourceResponse.data == null) {
			if (isToast) {
				ToastUtil.toast(R.string.data_delegetsrc_error);
			}
			NewHouseCustomerPresenter.getInstance().getDeletageSrc();
			return false;
		}
		if (isEditState) {
			initSelectedDelegateSourceIndex();
		}
		return true;
	}

	/**
	 * Same pattern for tags, but only a success flag on the presenter is checked; a miss triggers
	 * a fresh fetch and returns false.
	 */
	private boolean getTagsResponse(boolean isToast) {
		if (!NewHouseCustomerPresenter.isTagDataSuccess) {
			if (isToast) {
				ToastUtil.toast(R.string.data_tags_error);
			}
			NewHouseCustomerPresenter.getInstance().getTagsList();
			return false;
		}
		return true;
	}

	/**
	 * Only in edit state: copies the saved form back into the views, using the same encodings the
	 * save path writes.
	 */
	private void initEditData() {
		if (isEditState) {
			et_own_name.setText(mCustomerAddForm.name);
			// sex 1 checks male and 2 checks female; any other value leaves both unchecked, which
			// checkValues later rejects.
			if (mCustomerAddForm.sex == 2) {
				rb_own_sex_female.setChecked(true);
			} else if (mCustomerAddForm.sex == 1) {
				rb_own_sex_male.setChecked(true);
			}

			List<PhoneForm> phoneFormList = mCustomerAddForm.phone;
			if (CollectionUtils.isNotEmpty(phoneFormList)) {
				int size = phoneFormList.size();
				// The count follows the saved list, so the add and delete buttons start from the
				// right number.
				mOwnPhoneCount = size;
				if (size >= 1) {
					et_own_telephone_1.setText(phoneFormList.get(0).phone);
					// The first phone is locked in edit state: it can neither take focus nor be
					// edited.
					et_own_telephone_1.setFocusable(false);
					et_own_telephone_1.setEnabled(false);
					if (size >= 2) {
						ll_own_telephone_2.setVisibility(View.VISIBLE);
						// Saved types are 1-based and the picker list is 0-based: a saved type 2
						// gives index 1 and shows phoneTypeList.get(1) as the row title.
						mPhoneTypeIndex_1 = phoneFormList.get(1).type - 1;
						tv_telephone_title_2.setText(phoneTypeList.get(mPhoneTypeIndex_1));
						et_own_telephone_2.setText(phoneFormList.get(1).phone);
						if (size == 3) {
							ll_own_telephone_3.setVisibility(View.VISIBLE);
							mPhoneTypeIndex_2 = phoneFormList.get(2).type - 1;
							tv_telephone_title_3.setText(phoneTypeList.get(mPhoneTypeIndex_2));
							et_own_telephone_3.setText(phoneFormList.get(2).phone);
							// With three rows shown, no more own phones can be added.
							btn_add_other_contact.setEnabled(false);
						}
					}
				}
			}
			// The back contact block opens if any of its name, phone or sex was saved;
			// checkAddOtherEnable then tells the host to disable its add button.
			if (Tools.isNotEmpty(mCustomerAddForm.backName) || Tools.isNotEmpty(mCustomerAddForm.backPhone)
					|| mCustomerAddForm.backSex != 0) {
				ll_other_contact.setVisibility(View.VISIBLE);
				checkAddOtherEnable();
				et_other_name.setText(mCustomerAddForm.backName);
				et_other_telephone.setText(mCustomerAddForm.backPhone);
				if (mCustomerAddForm.backSex == 1) {
					rb_other_sex_male.setChecked(true);
				} else if (mCustomerAddForm.backSex == 2) {
					rb_other_sex_female.setChecked(true);
				}
			}
			// The label joins the system tags first, then the custom tags.
			List<String> selectTags = new ArrayList<String>();
			if (CollectionUtils.isNotEmpty(mCustomerAddForm.sysTags)) {
				selectTags.addAll(mCustomerAddForm.sysTags);
			}
			if (CollectionUtils.isNotEmpty(mCustomerAddForm.customTags)) {
				selectTags.addAll(mCustomerAddForm.customTags);
			}
			tv_tags.setText(Tools.transferListToString(selectTags));

			// The index array must exist before getDelegetSrcResponse, whose success path writes
			// into it through initSelectedDelegateSourceIndex. With no response yet it stays {0,
			// 0} and the label stays empty.
			mSelectedDelegateSourceIndex = new int[2];
			getDelegetSrcResponse(false);
			ratingBar.setRating(mCustomerAddForm.intention);
			// more data
			if (mCustomerAddForm.haveRoomNum != -1 || mCustomerAddForm.maritalStatus != -1
					|| mCustomerAddForm.minAvailablePurchase != -1 || mCustomerAddForm.maxAvailablePurchase != -1
					|| mCustomerAddForm.checkinPersonCount != -1) {
				// Any of the five extra fields differing from -1 opens the extra block directly,
				// just as the add-more button does.
				btn_add_more_info.setVisibility(View.GONE);
				more_divider_line.setVisibility(View.GONE);
				ll_customer_more_info.setVisibility(View.VISIBLE);
				if (mCustomerAddForm.minAvailablePurchase != -1) {
					et_keyong_price_low.setText(String.valueOf(mCustomerAddForm.minAvailablePurchase));
				}
				if (mCustomerAddForm.maxAvailablePurchase != -1) {
					et_keyong_price_high.setText(String.valueOf(mCustomerAddForm.maxAvailablePurchase));
				}

				// haveRoomNum is stored as the 0-based position itself, while maritalStatus and
				// checkinPersonCount are stored 1-based and so are shifted down: maritalStatus 1
				// shows hunyins[0]. An out-of-range value keeps the index but leaves the label
				// blank.
				mLocalHouseCountIndex = mCustomerAddForm.haveRoomNum;
				if (mLocalHouseCountIndex >= 0 && mLocalHouseCountIndex < hasHouses.length) {
					tv_local_house_num.setText(hasHouses[mLocalHouseCountIndex]);
				}
				mHunyinIndex = mCustomerAddForm.maritalStatus - 1;
				if (mHunyinIndex >= 0 && mHunyinIndex < hunyins.length) {
					tv_hunyin_select.setText(hunyins[mHunyinIndex]);
				}
				mRuzhuIndex = mCustomerAddForm.checkinPersonCount - 1;
				if (mRuzhuIndex >= 0 && mRuzhuIndex < ruzhus.length) {
					tv_runzu_select.setText(ruzhus[mRuzhuIndex]);
				}
			}
		}
	}

	/**
	 * Finds the first group whose id equals the form's delegateFirstLevel, then the child whose id
	 * equals delegateSecondLevel, and records both positions. The two names and the label are set
	 * only when both levels match; a matched group with no matching child still records the group
	 * index. mSelectedDelegateSourceIndex must already be allocated.
	 */
	public void initSelectedDelegateSourceIndex() {
		if (mDelegateSourceResponse == null || mDelegateSourceResponse.errorno != 0
				|| mDelegateSourceResponse.data == null) {
			return;
		}
		ArrayList<DelegateVo> list = mDelegateSourceResponse.data.voList;
		if (CollectionUtils.isNotEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).id.equals(mCustomerAddForm.delegateFirstLevel)) {
					mSelectedDelegateSourceIndex[0] = i;
					ArrayList<DelegateInfoVo> list2 = list.get(i).childDelegateList;
					if (CollectionUtils.isNotEmpty(list2)) {
						for (int j = 0; j < list2.size(); j++) {
							if (list2.get(j).id.equals(mCustomerAddForm.delegateSecondLevel)) {
								mSelectedDelegateSourceIndex[1] = j;
								mDelgateSource_1 = list.get(i).name;
								mDelgateSource_2 = list2.get(j).name;
								// Covers a call that arrives before initView has looked up the
								// label.
								if (tv_delegate_source != null) {
									tv_delegate_source.setText(mDelgateSource_1 + "—" + mDelgateSource_2);
								}
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Looks up every view and routes taps through this fragment's onClick. The back contact block
	 * starts hidden, and the telephone titles are clickable because they open the phone-type
	 * pickers.
	 */
	private void initView(View v) {
		btn_next_step = (Button) findViewById(v, R.id.btn_next_step);
		btn_next_step.setOnClickListener(this);
		btn_delete_own_phone_2 = (ImageView) findViewById(v, R.id.btn_delete_own_phone_2);
		btn_delete_own_phone_2.setOnClickListener(this);
		btn_delete_own_phone_3 = (ImageView) findViewById(v, R.id.btn_delete_own_phone_3);
		btn_delete_own_phone_3.setOnClickListener(this);
		btn_add_other_contact = (TextView) findViewById(v, R.id.btn_add_other_contact);
		btn_add_other_contact.setOnClickListener(this);
		btn_del_other_contact = (TextView) findViewById(v, R.id.btn_del_other_contact);
		btn_del_other_contact.setOnClickListener(this);

		btn_delegate_source = (RelativeLayout) findViewById(v, R.id.btn_delegate_source);
		btn_delegate_source.setOnClickListener(this);

		btn_tags = (RelativeLayout) findViewById(v, R.id.btn_tags);
		btn_tags.setOnClickListener(this);

		ll_other_contact = (LinearLayout) findViewById(v, R.id.ll_other_contact);

		ll_other_contact.setVisibility(View.GONE);
		ll_own_telephone_2 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_2);
		ll_own_telephone_3 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_3);

		et_own_name = (EditText) findViewById(v, R.id.et_own_name);
		et_own_telephone_1 = (EditText) findViewById(v, R.id.et_own_telephone_1);
		et_own_telephone_2 = (EditText) findViewById(v, R.id.et_own_telephone_2);
		et_own_telephone_3 = (EditText) findViewById(v, R.id.et_own_telephone_3);
		et_other_name = (EditText) findViewById(v, R.id.et_other_name);
		tv_other_contact = (TextView) findViewById(v, R.id.tv_other_contact);
		tv_personal_info = (TextView) findViewById(v, R.id.tv_personal_info);
		TextSpanUtils.bold(tv_other_contact);
		TextSpanUtils.bold(tv_personal_info);
		et_other_telephone = (EditText) findViewById(v, R.id.et_other_telephone);

		rb_own_sex_male = (RadioButton) findViewById(v, R.id.rb_own_sex_male);
		rb_own_sex_female = (RadioButton) findViewById(v, R.id.rb_own_sex_female);
		rb_other_sex_male = (RadioButton) findViewById(v, R.id.rb_other_sex_male);
		rb_other_sex_female = (RadioButton) findViewById(v, R.id.rb_other_sex_female);

		tv_delegate_source = (TextView) findViewById(v, R.id.tv_delegate_source);
		tv_tags = (TextView) findViewById(v, R.id.tv_tags);

		tv_telephone_title_2 = (TextView) findViewById(v, R.id.tv_telephone_title_2);
		tv_telephone_title_2.setOnClickListener(this);
		tv_telephone_title_3 = (TextView) findViewById(v, R.id.tv_telephone_title_3);
		tv_telephone_title_3.setOnClickListener(this);
		ratingBar = (MyRatingBar) findViewById(v, R.id.rating_bar);

		btn_add_more_info = findViewById(v, R.id.btn_add_more_info);
		more_divider_line = findViewById(v, R.id.more_divider_line);
		btn_add_more_info.setOnClickListener(this);
		ll_customer_more_info = findViewById(v, R.id.ll_customer_more_info);
		et_keyong_price_low = (EditText) findViewById(v, R.id.et_keyong_price_low);
		et_keyong_price_high = (EditText) findViewById(v, R.id.et_keyong_price_high);
		findViewById(v, R.id.ll_local_house_num).setOnClickListener(this);
		findViewById(v, R.id.ll_hunyin).setOnClickListener(this);
		findViewById(v, R.id.ll_ruzhu_num).setOnClickListener(this);
		tv_local_house_num = (TextView) findViewById(v, R.id.tv_local_house_num);
		tv_hunyin_select = (TextView) findViewById(v, R.id.tv_hunyin_select);
		tv_runzu_select = (TextView) findViewById(v, R.id.tv_runzu_select);
	}

	/**
	 * The visibility of the back contact block is the one flag that decides whether back fields
	 * are validated, saved and counted by isModified.
	 */
	public boolean isOtherContactVisible() {
		return ll_other_contact.getVisibility() == View.VISIBLE;
	}

	public void addOtherContact() {
		ll_other_contact.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the block and clears its inputs, so reopening it starts empty, then lets the host
	 * enable its add button again.
	 */
	private void delOtherContact() {
		ll_other_contact.setVisibility(View.GONE);
		et_other_name.setText("");
		rb_other_sex_male.setChecked(false);
		rb_other_sex_female.setChecked(false);
		et_other_telephone.setText("");
		checkAddOtherEnable();
	}

	/**
	 * Keeps the host's add button disabled exactly while the back contact block is shown.
	 */
	public void checkAddOtherEnable() {
		if (ll_other_contact.getVisibility() == View.VISIBLE) {
			mViewListener.setAddBtnEnabled(false);
		} else {
			mViewListener.setAddBtnEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			goToNextStep();
			break;
		case R.id.btn_delete_own_phone_2:
			// Deleting a row resets its type index to 0 and its title to the literal default, so a
			// reopened row starts clean; the count drops and the add button is re-evaluated.
			mPhoneTypeIndex_1 = 0;
			ll_own_telephone_2.setVisibility(View.GONE);
			tv_telephone_title_2.setText("手机");
			et_own_telephone_2.setText("");
			mOwnPhoneCount -= 1;
			setAddOwnPhoneBtn();
			break;
		case R.id.tv_telephone_title_2:
			showPhoneTypeDialog(PHONE_TYPE_DIALOG_1, mPhoneTypeIndex_1);
			break;
		case R.id.btn_del_other_contact:
			delOtherContact();
			break;
		case R.id.btn_delete_own_phone_3:
			// Same reset for the third row. The second row is left as it is, so rows 2 and 3 can
			// be hidden independently.
			mPhoneTypeIndex_2 = 0;
			ll_own_telephone_3.setVisibility(View.GONE);
			tv_telephone_title_3.setText("手机");
			et_own_telephone_3.setText("");
			mOwnPhoneCount -= 1;
			setAddOwnPhoneBtn();
			break;
		case R.id.tv_telephone_title_3:
			showPhoneTypeDialog(PHONE_TYPE_DIALOG_2, mPhoneTypeIndex_2);
			break;
		case R.id.btn_add_other_contact:
			// 添加本人电话
			addOwnContacts();
			break;
		case R.id.btn_delegate_source:
			selectDelegateSource();
			break;
		case R.id.btn_tags:
			selectTags();
			break;
		case R.id.btn_add_more_info:
			// Opening the extra block is one-way: nothing in this class hides it again.
			btn_add_more_info.setVisibility(View.GONE);
			more_divider_line.setVisibility(View.GONE);
			ll_customer_more_info.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_local_house_num:
			showLocalHouseDialog();
			break;
		case R.id.ll_hunyin:
			showHunyinDialog();
			break;
		case R.id.ll_ruzhu_num:
			showRuzhuDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Each extra-info picker reloads its array and passes a type code of 1, 2 or 3, which the
	 * default branch of setDialogClickListener uses to route the choice.
	 */
	private void showLocalHouseDialog() {
		List<String> list = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_local_house_num));
		initDialog(mLocalHouseCountIndex, list, 1);
	}

	private void showHunyinDialog() {
		List<String> list = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_hunyin_state));
		initDialog(mHunyinIndex, list, 2);
	}

	private void showRuzhuDialog() {
		List<String> list = Arrays.asList(UIUtils.getStringArray(R.array.newhouse_ruzhu_num));
		initDialog(mRuzhuIndex, list, 3);
	}

	/**
	 * 选择委托来源
	 */
	private void selectDelegateSource() {
		// Even with an empty group list it warns but still opens the wheel. The response is copied
		// into a Result of ListVo, the shape the wrapper's setOriginData takes; total is the list
		// size, and it keeps its default when the list is null.
		if (getDelegetSrcResponse(true)) {
			if (CollectionUtils.isEmpty(mDelegateSourceResponse.data.voList)) {
				ToastUtil.toast(R.string.data_delegetsrc_error);
			}
			final DelegateSourceWheelWrapper mDelegateSourceWheelWrapper = new DelegateSourceWheelWrapper();
			Result<ListVo<DelegateVo>> result = new Result<ListVo<DelegateVo>>();
			ListVo<DelegateVo> data = new ListVo<DelegateVo>();
			data.voList = mDelegateSourceResponse.data.voList;
			if (data.voList != null) {
				data.total = data.voList.size();
			}
			result.data = data;
			result.error = mDelegateSourceResponse.error;
			result.errno = mDelegateSourceResponse.errorno;
			mDelegateSourceWheelWrapper.setOriginData(result);
			mDelegateSourceWheelWrapper.initViewData();
			showDelegateSourceDialog(mDelegateSourceWheelWrapper);
		}
	}

	private void selectTags() {
		if (getTagsResponse(true)) {
			showChooseTagDialog();
		}
	}

	/**
	 * A selection replaces the index array with the returned options and rebuilds the label as
	 * group name, dash, child name.
	 */
	private void showDelegateSourceDialog(final DelegateSourceWheelWrapper mDelegateSourceWheelWrapper) {
		WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), mDelegateSourceWheelWrapper);
		dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int[] options) {
				mSelectedDelegateSourceIndex = options;
				mDelgateSource_1 = mDelegateSourceWheelWrapper.getGroupListBean().get(options[0]).name;
				mDelgateSource_2 = mDelegateSourceWheelWrapper.getChildListBean(options[0]).get(options[1]).name;
				tv_delegate_source.setText(mDelgateSource_1 + "—" + mDelgateSource_2);
			}
		});
		dialog.show();
		// The saved selection is applied only after show, and only when one exists.
		if (mSelectedDelegateSourceIndex != null) {
			dialog.setSelectOptions(mSelectedDelegateSourceIndex);
		}
	}

	/**
	 * The dialog reads the form to preselect tags. getSelectedTags replaces both tag lists on the
	 * form with fresh lists, while onTagSelected only updates the label.
	 */
	private void showChooseTagDialog() {
		final NewHouseCustomerTagChooseDialog tagChooseDialog = new NewHouseCustomerTagChooseDialog(getActivity());

		tagChooseDialog.setOnTagSelectListener(new NewHouseCustomerTagChooseDialog.IOnTagSelectListener() {

			@Override
			public void onTagSelected(ArrayList<String> tagList) {
				tv_tags.setText(Tools.transferListToString(tagList));
			}

			@Override
			public void getSelectedTags(ArrayList<String> sysTags, ArrayList<String> cusTags) {
				// 得到选中标签 并放入全局变量中
				mCustomerAddForm.customTags = new ArrayList<String>();
				mCustomerAddForm.sysTags = new ArrayList<String>();
				mCustomerAddForm.customTags.addAll(cusTags);
				mCustomerAddForm.sysTags.addAll(sysTags);
			}
		});

		tagChooseDialog.showDialog(mCustomerAddForm);
	}

	/**
	 * 下一步
	 */
	private void goToNextStep() {
		// Validation runs first, and checkGoufang inside it already writes the purchase range into
		// the form; only after that are the other fields copied and the host moved on.
		if (checkValues()) {
			setCustomerAddForm();
			mViewListener.goToNextStep();
		}
	}

	/**
	 * 判断是否有相同的电话
	 */
	private boolean isPhoneRepeat() {

		// Checks the back phone against the own phones through PhoneForm equality via contains,
		// then checks the own phones against each other. With three phones every pair is compared:
		// for A, B, A the pair (0, 2) matches and the toast names the later entry.
		ArrayList<PhoneForm> phoneFormList = getPhoneList();
		String backPhone = et_other_telephone.getText().toString();
		if (backPhone != null) {
			PhoneForm phoneForm = new PhoneForm(backPhone);
			if (phoneFormList.contains(phoneForm)) {
				ToastUtil.toast(getString(R.string.phone_exits_error, backPhone));
				return true;
			}
		}

		if (phoneFormList.size() == 3) {
			for (int i = 0; i < phoneFormList.size() - 1; i++) {
				for (int j = i + 1; j < phoneFormList.size(); j++) {
					if (phoneFormList.get(i).phone.equals(phoneFormList.get(j).phone)) {
						ToastUtil.toast(getString(R.string.phone_exits_error, phoneFormList.get(j).phone));
						return true;
					}
				}
			}
		} else if (phoneFormList.size() == 2) {
			if (phoneFormList.get(0).phone.equals(phoneFormList.get(1).phone)) {
				ToastUtil.toast(getString(R.string.phone_exits_error, phoneFormList.get(0).phone));
				return true;
			}
		}
		return false;
	}

	private void setCustomerAddForm() {
		if (null == mCustomerAddForm) {
			return;
		}
		mCustomerAddForm.name = Tools.trim(et_own_name.getText().toString());
		// Sex is 1 when male is checked and 2 otherwise; checkValues has already made sure one of
		// the two is checked.
		mCustomerAddForm.sex = rb_own_sex_male.isChecked() ? 1 : 2;
		mCustomerAddForm.phone = getPhoneList();
		// While the block is hidden, the back fields are cleared.
		if (ll_other_contact.getVisibility() == View.VISIBLE) {
			setOtherContact(mCustomerAddForm);
		} else {
			mCustomerAddForm.backName = null;
			mCustomerAddForm.backSex = 0;
			mCustomerAddForm.backPhone = null;
		}
		// Delegate ids come from the stored wheel indexes, looked up in the same shared response
		// the dialog was built from: indexes {1, 0} take the second group's id and that group's
		// first child's id.
		if (mDelegateSourceResponse != null && mDelegateSourceResponse.errorno == 0
				&& mDelegateSourceResponse.data != null) {
			ArrayList<DelegateVo> list = mDelegateSourceResponse.data.voList;
			if (CollectionUtils.isNotEmpty(list)) {
				DelegateVo selectItem1 = list.get(mSelectedDelegateSourceIndex[0]);
				mCustomerAddForm.delegateFirstLevel = selectItem1.id;
				mCustomerAddForm.delegateSecondLevel = selectItem1.childDelegateList.get(mSelectedDelegateSourceIndex[1]).id;
			}
		}
		// The rating is saved as the bar returns it; initEditData feeds intention back through
		// setRating.
		mCustomerAddForm.intention = ratingBar.getRating();
	}

	/**
	 * Builds the own phone list in row order from visible rows only. The first entry is always
	 * type 1, the others take their picker index plus 1, and numbers are trimmed. Both saving and
	 * duplicate checking use it.
	 */
	private ArrayList<PhoneForm> getPhoneList() {
		ArrayList<PhoneForm> listPhone = new ArrayList<PhoneForm>();

		PhoneForm phoneForm_1 = new PhoneForm();
		phoneForm_1.type = 1;
		phoneForm_1.phone = Tools.trim(et_own_telephone_1.getText().toString());
		listPhone.add(phoneForm_1);
		if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
			PhoneForm phoneForm_2 = new PhoneForm();
			phoneForm_2.type = mPhoneTypeIndex_1 + 1;
			phoneForm_2.phone = Tools.trim(et_own_telephone_2.getText().toString());
			listPhone.add(phoneForm_2);
		}
		if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
			PhoneForm phoneForm_3 = new PhoneForm();
			phoneForm_3.type = mPhoneTypeIndex_2 + 1;
			phoneForm_3.phone = Tools.trim(et_own_telephone_3.getText().toString());
			listPhone.add(phoneForm_3);
		}
		return listPhone;
	}

	/**
	 * Sex follows the same rule as the customer's own: 1 for male, otherwise 2.
	 */
	private void setOtherContact(NewHouseCustomerInfoForm customerAddForm) {
		customerAddForm.backName = Tools.trim(et_other_name.getText().toString());
		customerAddForm.backSex = rb_other_sex_male.isChecked() ? 1 : 2;
		customerAddForm.backPhone = Tools.trim(et_other_telephone.getText().toString());
	}

	/**
	 * 选择手机类别
	 */
	private void showPhoneTypeDialog(int dialogType, int checkedIndex) {
		initDialog(checkedIndex, phoneTypeList, dialogType);
	}

	/**
	 * Wraps each string in a BaseDialogBean, opens a SimpleDialog with checkedIndex as the
	 * preselected item (the extra-info pickers pass -1 while nothing is chosen), then attaches the
	 * click handler for dialogType.
	 */
	private void initDialog(int checkedIndex, List<?> list, int dialogType) {

		ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
		for (int i = 0; i < list.size(); i++) {
			BaseDialogBean bean = new BaseDialogBean();
			bean.name = (String) list.get(i);
			listData.add(bean);
		}
		SimpleDialog simpleDialog = new SimpleDialog(getActivity(), listData, checkedIndex);
		simpleDialog.show();
		setDialogClickListener(simpleDialog, dialogType);
	}

	/**
	 * Phone-type picks only update the row's index and title, which reach the form later through
	 * getPhoneList. Extra-info picks write straight into the form in the encoding initEditData
	 * reads: haveRoomNum is the position, while maritalStatus and checkinPersonCount are position
	 * plus 1, so the third option is saved as 3.
	 */
	private void setDialogClickListener(SimpleDialog simpleDialog, final int dialogType) {
		switch (dialogType) {
		case PHONE_TYPE_DIALOG_1:
			simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

				@Override
				public void onItemClick(int position, BaseDialogBean item, View v) {
					mPhoneTypeIndex_1 = position;
					tv_telephone_title_2.setText(item.name);
				}
			});
			break;
		case PHONE_TYPE_DIALOG_2:
			simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

				@Override
				public void onItemClick(int position, BaseDialogBean item, View v) {
					mPhoneTypeIndex_2 = position;
					tv_telephone_title_3.setText(item.name);
				}
			});
			break;
		default:
			simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

				@Override
				public void onItemClick(int position, BaseDialogBean item, View v) {
					if (dialogType == 1) {
						mLocalHouseCountIndex = position;
						tv_local_house_num.setText(item.name);
						mCustomerAddForm.haveRoomNum = position;
					} else if (dialogType == 2) {
						mHunyinIndex = position;
						tv_hunyin_select.setText(item.name);
						mCustomerAddForm.maritalStatus = position + 1;
					} else if (dialogType == 3) {
						mRuzhuIndex = position;
						tv_runzu_select.setText(item.name);
						mCustomerAddForm.checkinPersonCount = position + 1;
					}
				}
			});
			break;
		}
	}

	/**
	 * 添加本人电话
	 */
	private void addOwnContacts() {
		// At three phones nothing is added, and the first phone must pass checkTelephone before
		// another row opens.
		if (mOwnPhoneCount >= 3) {
			return;
		}
		if (!checkTelephone(et_own_telephone_1.getText().toString())) {
			return;
		}

		// Rows 2 and 3 can be hidden independently by their delete buttons, so the row to show
		// next is chosen from their visibility.
		if (ll_own_telephone_2.getVisibility() == View.GONE) {
			if (ll_own_telephone_3.getVisibility() == View.GONE) {
				// Both hidden: row 2 is shown with no further check.
				ll_own_telephone_2.setVisibility(View.VISIBLE);
				et_own_telephone_2.requestFocus();
				mOwnPhoneCount += 1;
			} else if (checkTelephone(et_own_telephone_3.getText().toString())) {
				if (Tools.trim(et_own_telephone_1.getText().toString()).equals(
						Tools.trim(et_own_telephone_3.getText().toString()))) {
					ToastUtil.toast(getString(R.string.phone_exits_error, Tools.trim(et_own_telephone_1.getText()
							.toString())));
				} else {
					ll_own_telephone_2.setVisibility(View.VISIBLE);
					et_own_telephone_2.setText(Tools.trim(et_own_telephone_3.getText().toString()));
					et_own_telephone_3.setText("");
					et_own_telephone_3.requestFocus();
					mOwnPhoneCount += 1;
				}
			}
		} else {
			// Row 2 shown and row 3 hidden: row 2 must be valid and differ from phone 1 before row
			// 3 opens.
			if (ll_own_telephone_3.getVisibility() == View.GONE
					&& checkTelephone(et_own_telephone_2.getText().toString())) {
				if (Tools.trim(et_own_telephone_1.getText().toString()).equals(
						Tools.trim(et_own_telephone_2.getText().toString()))) {
					ToastUtil.toast(getString(R.string.phone_exits_error, Tools.trim(et_own_telephone_1.getText()
							.toString())));
				} else {
					ll_own_telephone_3.setVisibility(View.VISIBLE);
					et_own_telephone_3.requestFocus();
					mOwnPhoneCount += 1;
				}
			}
		}
		// Runs on every path past the two early checks, so the button state matches the count even
		// when a duplicate or invalid number blocked the add.
		setAddOwnPhoneBtn();
	}

	/**
	 * 更新添加手机按钮
	 */
	private void setAddOwnPhoneBtn() {
		// The add-own-phone button is btn_add_other_contact; it stays enabled below three phones.
		if (mOwnPhoneCount < 3) {
			btn_add_other_contact.setEnabled(true);
		} else {
			btn_add_other_contact.setEnabled(false);
		}
	}

	/**
	 * Short form used while adding rows, so an empty number gets the incomplete-number message
	 * rather than the next-step one.
	 */
	private boolean checkTelephone(String strNumber) {
		return checkTelephone(strNumber, false, false);
	}

	/**
	 * 验证电话号码
	 */
	private boolean checkTelephone(String strNumber, boolean isNetStep, boolean isOther) {
		// Empty input picks its message from the flags: the back contact first, then next step
		// versus adding a row. A non-empty number shorter than 7 characters fails with the format
		// message; 7 or more passes here, and the 11-character rule is only a warning in
		// checkValues.
		if (Tools.isEmpty(strNumber)) {
			if (isOther) {
				ToastUtil.toast(R.string.input_other_phone);
			} else {
				if (isNetStep) {
					ToastUtil.toast(R.string.input_telephone_null);
				} else {
					ToastUtil.toast(R.string.input_telephone_no_complete);
				}
			}
			return false;
		}
		if (strNumber.length() < 7) {
			ToastUtil.toast(R.string.telephone_format_error2);
			return false;
		}
		return true;
	}

	/**
	 * 客户信息是否发生更改
	 */
	public boolean isModified() {
		// Returns true at the first filled field it finds; back contact fields count only while
		// that block is shown, and the extra block fields are not inspected.
		if (Tools.isEmpty(Tools.trim(et_own_name.getText().toString())) == false) {
			return true;
		}
		if (rb_own_sex_male.isChecked() || rb_own_sex_female.isChecked()) {
			return true;
		}
		if (Tools.isEmpty(Tools.trim(et_own_telephone_1.getText().toString())) == false) {
			return true;
		}
		if (ll_other_contact.getVisibility() == View.VISIBLE) {
			if (Tools.isEmpty(et_other_name.getText().toString()) == false) {
				return true;
			}
			if (rb_other_sex_male.isChecked() || rb_other_sex_female.isChecked()) {
				return true;
			}
			if (Tools.isEmpty(Tools.trim(et_other_telephone.getText().toString())) == false) {
				return true;
			}
		}
		if (Tools.isEmpty(tv_delegate_source.getText().toString()) == false) {
			return true;
		}
		if (ratingBar.getRating() != 0) {
			return true;
		}
		if (Tools.isEmpty(tv_tags.getText().toString()) == false) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the purchase range. With both filled, a min above the max (say 300 and 200) fails;
	 * otherwise both are written to the form. With exactly one filled only that one is written,
	 * and with both empty nothing changes and the check passes.
	 */
	private boolean checkGoufang() {
		String minStr = et_keyong_price_low.getText().toString();
		String maxStr = et_keyong_price_high.getText().toString();
		if (minStr.equals("") || maxStr.equals("")) {
			if (!minStr.equals("")) {
				mCustomerAddForm.minAvailablePurchase = Integer.valueOf(minStr);
			} else if (!maxStr.equals("")) {
				mCustomerAddForm.maxAvailablePurchase = Integer.valueOf(maxStr);
			}
		} else {
			if (Integer.valueOf(minStr) > Integer.valueOf(maxStr)) {
				ToastUtil.toast(R.string.input_error_price2);
				return false;
			} else {
				mCustomerAddForm.minAvailablePurchase = Integer.valueOf(minStr);
				mCustomerAddForm.maxAvailablePurchase = Integer.valueOf(maxStr);
			}
			return true;
		}
		return true;
	}

	/**
	 * Checks in order and stops at the first failure with a toast: name, sex, each visible own
	 * phone, the back contact when shown, the delegate source label, a nonzero rating, the
	 * purchase range, then duplicates.
	 */
	private boolean checkValues() {
		if (Tools.isEmpty(Tools.trim(et_own_name.getText().toString()))) {
			ToastUtil.toast(R.string.please_input_customer_name);
			return false;
		}
		if (rb_own_sex_male.isChecked() == false && rb_own_sex_female.isChecked() == false) {
			ToastUtil.toast(R.string.please_select_customer_sex);
			return false;
		}
		if (checkTelephone(et_own_telephone_1.getText().toString(), true, false) == false) {
			return false;
		}
		if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
			if (checkTelephone(et_own_telephone_2.getText().toString(), true, false) == false) {
				return false;
			}
		}
		if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
			if (checkTelephone(et_own_telephone_3.getText().toString(), true, false) == false) {
				return false;
			}
		}
		if (ll_other_contact.getVisibility() == View.VISIBLE) {
			if (Tools.isEmpty(Tools.trim(et_other_name.getText().toString()))) {
				ToastUtil.toast(R.string.input_other_name);
				return false;
			}
			if (rb_other_sex_male.isChecked() == false && rb_other_sex_female.isChecked() == false) {
				ToastUtil.toast(R.string.please_select_other_sex);
				return false;
			}
			if (checkTelephone(et_other_telephone.getText().toString(), true, true) == false) {
				return false;
			}
		}
		if (Tools.isEmpty(tv_delegate_source.getText().toString()) == true) {
			ToastUtil.toast(R.string.please_select_delegate_source);
			return false;
		}
		if (ratingBar.getRating() == 0) {
			ToastUtil.toast(R.string.input_select_buy_willing);
			return false;
		}
		if (!checkGoufang()) {
			return false;
		}
		if (isPhoneRepeat()) {
			return false;
		}
		// The 11-character rule only shows a toast; the method still returns true.
		if ((et_own_telephone_1.getText().toString().length() != 11)
				|| (ll_own_telephone_2.getVisibility() == View.VISIBLE && et_own_telephone_2.getText().toString()
						.length() != 11)
				|| (ll_own_telephone_3.getVisibility() == View.VISIBLE && et_own_telephone_3.getText().toString()
						.length() != 11)
				|| (ll_other_contact.getVisibility() == View.VISIBLE && et_other_telephone.getText().toString()
						.length() != 11)) {
			ToastUtil.toast(R.string.telephone_length_tips);
		}
		return true;
	}
}
