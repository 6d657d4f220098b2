/*
 * Collects and edits a new-house customer's personal details (owner and backup contact, up to
 * three phones, delegate source, intention, price range, tags and a few counted options) and
 * writes each change straight into the shared form object obtained from the host activity in
 * onAttach. Text watchers, radio groups, the rating bar and the choice dialogs update that form as
 * the user types or picks, so the form always reflects the screen. In edit state, initEditData
 * fills the views back from the form before the phone list is bound to it. Phones can also be
 * filled from call records or contacts, which return through onItemClick or onActivityResult into
 * handCallRecord. checkValues, called by the host through CheckDataAction, validates the form in a
 * fixed order and reports the first problem as a toast.
 */
package com.torneza.newhouse.ui.app.customer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.util.SafeParseUtils;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.MyRatingBar;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.im.widget.dialog.chosedialog.ChoseDialog;
import com.torneza.im.widget.dialog.chosedialog.ChoseDialogInfo;
import com.torneza.itf.OnItemClickListener;
import com.torneza.newhouse.model.bean.NewHouseCustomerInfoForm;
import com.torneza.newhouse.ui.app.customer.CallRecordListActivity;
import com.torneza.newhouse.ui.app.customer.EnterCustomerActivity;
import com.torneza.newhouse.ui.app.customer.MyContactActivity;
import com.torneza.newhouse.ui.app.customer.adapter.AddContactWayAdapter;
import com.torneza.newhouse.ui.app.customer.adapter.CallRecordAdapter;
import com.torneza.newhouse.ui.app.customer.iview.CheckDataAction;
import com.torneza.newhouse.ui.app.customer.iview.ContactsHelper;
import com.torneza.newhouse.ui.app.customer.iview.CustomerTransFAction;
import com.torneza.newhouse.ui.app.customer.iview.EnterCustomerController;
import com.torneza.newhouse.ui.app.customer.model.ContactInfo;
import com.torneza.newhouse.view.NewHouseCustomerTagChooseDialog;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.prinono.libbusiness.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EnterCustomerPersonalFragment extends BaseFragment implements CheckDataAction,
        AddContactWayAdapter.OnHandlePhoneListener,
        OptionsPickerView.OnOptionsSelectListener, ChoseDialog.OnSingleItemClickListener,
        MyRadioGroup.OnCheckStateChangeListener, OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {

    /**
     * Type keys stored in each ChoseDialogInfo; onSingleItemClick switches on them to decide which
     * form field a picked item updates.
     */
    private static final String TYPE_CONTACT_TYPE = "type_contact_type";
    private static final String TYPE_HOUSE_COUNT = "type_house_count";
    private static final String TYPE_MARITALSTATUS = "type_maritalstatus";
    private static final String TYPE_RUZU_COUNT = "type_ruzu_count";

    /**
     * Option lists for the choice dialogs, built from paired string and int array resources in
     * initArrays; the int value of each item is what gets stored in the form.
     */
    private final List<ChoseDialogInfo> mContactTypeList = new ArrayList<>();
    private final List<ChoseDialogInfo> mHouseCountList = new ArrayList<>();
    private final List<ChoseDialogInfo> mMaritalstatusList = new ArrayList<>();
    private final List<ChoseDialogInfo> mRuzhuCountList = new ArrayList<>();
    /**
     * One request code serves both the call record list and the contact picker; onActivityResult
     * does not tell them apart.
     */
    private static final int REQUEST_CODE = 1;

    @BindView(R.id.et_own_name)
    MyEditText mEtOwnName;
    @BindView(R.id.rg_own_sex)
    MyRadioGroup mRgOwnSex;
    @BindView(R.id.rb_own_sex_male)
    MyRadioButton mRbOwnSexMale;
    @BindView(R.id.rb_own_sex_female)
    MyRadioButton mRbOwnSexFemale;
    @BindView(R.id.et_own_telephone)
    MyEditText mEtOwnTelephone;
    @BindView(R.id.rating_bar)
    MyRatingBar mRatingBar;
    @BindView(R.id.tv_delegate_source)
    MyTextView mTvDelegateSource;
    @BindView(R.id.flv_call_records)
    FullListView mflvCallRecords;
    @BindView(R.id.btn_add_from_call_records)
    View mBtnAddFromCallRecords;
    @BindView(R.id.divider_add_from_callrecord)
    View mDividerAddFromCallRecord;

    @BindView(R.id.flv_add_contact_way)
    FullListView mFlvAddContactWay;
    @BindView(R.id.btn_add_other_phone)
    MyTextView mBtnAddOtherPhone;

    @BindView(R.id.tv_toggle_backup_contact)
    MyTextView mTvToggleBackupContact;
    @BindView(R.id.ll_backup_contanct)
    LinearLayout mLlBackupContanct;
    @BindView(R.id.et_other_name)
    MyEditText mEtOtherName;
    @BindView(R.id.rg_other_sex)
    MyRadioGroup mRgOtherSex;
    @BindView(R.id.rb_other_sex_male)
    MyRadioButton mRbOtherSexMale;
    @BindView(R.id.rb_other_sex_female)
    MyRadioButton mRbOtherSexFemale;
    @BindView(R.id.et_other_telephone)
    MyEditText mEtOtherTelephone;

    @BindView(R.id.btn_add_more_info)
    MyTextView mBtnAddMoreInfo;
    @BindView(R.id.ll_customer_more_info)
    LinearLayout mLlCustomerMoreInfo;
    @BindView(R.id.et_keyong_price_low)
    MyEditText mEtKeyongPriceLow;
    @BindView(R.id.et_keyong_price_high)
    MyEditText mEtKeyongPriceHigh;
    @BindView(R.id.tv_local_house_num)
    MyTextView mTvLocalHouseNum;
    @BindView(R.id.tv_hunyin_select)
    MyTextView mTvHunyinSelect;
    @BindView(R.id.tv_runzu_select)
    MyTextView mTvRunzuSelect;
    @BindView(R.id.tv_tags)
    MyTextView mTvTags;

    /**
     * Upper bound on phone entries; addOtherPhone and resetAddOtherPhoneBtnState use the literal 3
     * for the same limit.
     */
    private static final int CONTACT_TYPE_LIMIT = 3;

    private ChoseDialog mChoseDialog;
    private CallRecordAdapter mCallRecordAdapter;
    private NewHouseCustomerTagChooseDialog mChooseTagDialog;

    private CustomerTransFAction mTransFListener;
    private AddContactWayAdapter mAddContactWayAdapter;
    private NewHouseCustomerInfoForm mCustomerAddForm;
    /**
     * Phone entries shown by mAddContactWayAdapter. At the end of init this exact list becomes
     * mCustomerAddForm.phone, so edits here and in the form are the same data; entry 0 mirrors the
     * owner telephone field.
     */
    private List<PhoneForm> mPhoneFormList = new ArrayList<>();
    /**
     * Read from the host in onAttach; when true, existing values are shown, the owner phone is
     * locked and call-record phones keep entry 0.
     */
    private boolean mIsEditState;

    /**
     * When true, init skips creating the delegate picker and assigns a fixed delegate source
     * instead, so mDelegatePicker stays null.
     */
    private boolean mIsFromTuoke;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be an EnterCustomerActivity, otherwise this cast throws
        // ClassCastException. The form and edit flag are read here, before onCreateView, because
        // init and initEditData depend on them.
        mTransFListener = (EnterCustomerActivity) context;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        mIsEditState = mTransFListener.isEditState();
        // The option lists are final and only appended to, so they are filled once per attach.
        initArrays();
    }

    private void initArrays() {
        initDialogData(TYPE_CONTACT_TYPE, mContactTypeList, R.array.phone_type, R.array.phone_type_params);
        initDialogData(TYPE_HOUSE_COUNT, mHouseCountList, R.array.newhouse_local_house_num, R.array.newhouse_local_house_num_params);
        initDialogData(TYPE_RUZU_COUNT, mRuzhuCountList, R.array.newhouse_ruzhu_num, R.array.newhouse_ruzhu_num_params);
        initDialogData(TYPE_MARITALSTATUS, mMaritalstatusList, R.array.newhouse_hunyin_state, R.array.newhouse_hunyin_state_params);
    }

    /**
     * Pairs datas[i] with params[i]; the int array must be at least as long as the string array or
     * the loop throws ArrayIndexOutOfBoundsException. Only the first contact-type item starts
     * selected, giving the phone type dialog a default; the other lists start with nothing
     * selected.
     */
    private void initDialogData(String type, List<ChoseDialogInfo> list, @ArrayRes int dataArray, @ArrayRes int dataParams) {
        String[] datas = UIUtils.getStringArray(dataArray);
        int[] params = UIUtils.getIntArray(dataParams);
        for (int i = 0; i < datas.length; i++) {
            ChoseDialogInfo chooseDialogInfo = new ChoseDialogInfo(type, (TYPE_CONTACT_TYPE.equals(type) && i == 0), datas[i], params[i]);
            list.add(chooseDialogInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_customer_personal_info, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Order matters: the contacts helper must exist before loadCallRecord uses it, and
     * initEditData must run before the final line so that in edit state mPhoneFormList already
     * refers to the form's existing phones when it is bound back to the form.
     */
    private void init() {
        mChoseDialog = new ChoseDialog(getActivity());
        mChoseDialog.setOnSingleItemClickListener(this);
        mCallRecordAdapter = new CallRecordAdapter(getActivity(), this);
        mCallRecordAdapter.setHideLastDivider(true);
        mflvCallRecords.setAdapter(mCallRecordAdapter);
        mContactsHelper = new ContactsHelper(this);
        loadCallRecord();
        mFlvAddContactWay.setHideLastDivide(false);
        mAddContactWayAdapter = new AddContactWayAdapter(getActivity(), this);
        mFlvAddContactWay.setAdapter(mAddContactWayAdapter);

        mEtOwnName.requestFocus();
        mEtOwnName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String name) {
                mCustomerAddForm.name = name;
            }
        });

        // Keeps phone entry 0 in step with the owner field, creating a default-typed entry first
        // when the list is empty so index 0 always exists after typing.
        mEtOwnTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String phone) {
                if (mCustomerAddForm.phone.size() == 0) {
                    mCustomerAddForm.phone.add(new PhoneForm().makeDefaultTypePhone());
                }
                mCustomerAddForm.phone.get(0).phone = phone;
            }
        });

        mRgOwnSex.setOnCheckStateChangeListener(this);
        mRgOtherSex.setOnCheckStateChangeListener(this);

        mRatingBar.setOnSeekChangedListener(new MyRatingBar.OnSeekChangedListener() {
            @Override
            public void onSeekChanged(int intentionValue) {
                mCustomerAddForm.intention = intentionValue;
            }
        });

        mEtOtherName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.backName = s;
            }
        });

        mEtOtherTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.backPhone = s;
            }
        });

        mChooseTagDialog = new NewHouseCustomerTagChooseDialog(getActivity());
        mChooseTagDialog.setOnTagSelectListener(new NewHouseCustomerTagChooseDialog.IOnTagSelectListener() {
            @Override
            public void onTagSelected(ArrayList<String> tagList) {
                mTvTags.setText(StringUtil.stringListToString(tagList));
            }

            @Override
            public void getSelectedTags(ArrayList<String> sysTagList, ArrayList<String> customTagList) {
                mCustomerAddForm.customTags = customTagList;
                mCustomerAddForm.sysTags = sysTagList;
            }
        });

        if (!mIsFromTuoke) {
            mDelegatePicker = new OptionsPickerView<>(getActivity());
            mDelegatePicker.setVisibleItemCount(3);
            mDelegatePicker.setOnoptionsSelectListener(this);
        } else {
            // fixed delegate source for customers coming from tuoke
            mCustomerAddForm.delegateFirstLevel = "309";
            mCustomerAddForm.delegateSecondLevel = "327";
            mTvDelegateSource.setText(getString(R.string.str_delegation_from_tuoke));
            mTvDelegateSource.setEnabled(false);
        }


        mEtKeyongPriceLow.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.minAvailablePurchase = SafeParseUtils.parseInt(s);
            }
        });

        mEtKeyongPriceHigh.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.maxAvailablePurchase = SafeParseUtils.parseInt(s);
            }
        });

        // In edit state this replaces mPhoneFormList with the form's own list, so the following
        // assignment leaves the form pointing at the same list it already had.
        initEditData();
        mCustomerAddForm.phone = mPhoneFormList;
    }

    /**
     * Returns true and toasts on the first duplicate found. The backup phone is compared with
     * every entry using PhoneForm's equals; then entries are compared pairwise by number. With
     * three entries "A", "B", "A", the pair i=0, j=2 matches and "A" is reported. With one or no
     * entries only the backup check applies.
     */
    private boolean isPhoneRepeat() {
        if (StringUtil.isNotEmpty(mCustomerAddForm.backPhone)) {
            PhoneForm phoneForm = new PhoneForm(mCustomerAddForm.backPhone);
            if (mPhoneFormList.contains(phoneForm)) {
                ToastUtil.toast(getString(R.string.phone_exits_error, mCustomerAddForm.backPhone));
                return true;
            }
        }
        if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT) {
            for (int i = 0; i < mPhoneFormList.size() - 1; i++) {
                for (int j = i + 1; j < mPhoneFormList.size(); j++) {
                    if (mPhoneFormList.get(i).phone.equals(mPhoneFormList.get(j).phone)) {
                        ToastUtil.toast(getString(R.string.phone_exits_error, mPhoneFormList.get(j).phone));
                        return true;
                    }
                }
            }
        } else if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT - 1) {
            if (mPhoneFormList.get(0).phone.equals(mPhoneFormList.get(1).phone)) {
                ToastUtil.toast(getString(R.string.phone_exits_error, mPhoneFormList.get(0).phone));
                return true;
            }
        }
        return false;
    }

    /**
     * Check used by addOtherPhone: empty input yields the "not complete" message rather than the
     * submit-time one.
     */
    private boolean checkTelephone(String strNumber) {
        return checkTelephone(strNumber, false, false);
    }

    /**
     * Accepts only non-empty numbers 11 or 12 characters long; only the length is checked, not the
     * characters. For an empty number the message depends on the flags: backup first, then submit,
     * then the incomplete-entry message. A 10-character number fails with the format error
     * whatever the flags.
     */
    private boolean checkTelephone(String strNumber, boolean isSubmit, boolean isBackup) {
        if (StringUtil.isEmpty(strNumber)) {
            if (isBackup) {
                ToastUtil.toast(R.string.input_other_phone);
            } else {
                if (isSubmit) {
                    ToastUtil.toast(R.string.input_telephone_null);
                } else {
                    ToastUtil.toast(R.string.input_telephone_no_complete);
                }
            }
        } else if (strNumber.length() < 11 || strNumber.length() > 12) {
            ToastUtil.toast(R.string.telephone_format_error2);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order and stop at the first failure: name, owner sex, phones, backup
     * contact, duplicate phones, delegate source, intention above zero, then min price not above
     * max. Example: min 300 and max 200 is rejected with input_error_price2, while equal values
     * pass.
     */
    @Override
    public boolean checkValues() {
        boolean result = false;
        if (StringUtil.isEmpty(mCustomerAddForm.name)) {
            ToastUtil.toast(R.string.please_input_customer_name);
        } else if (mRgOwnSex.getCheckedPosition() < 0) {
            ToastUtil.toast(R.string.please_select_customer_sex);
        } else {
            // Every phone is validated here, since earlier entries can still be edited after
            // addOtherPhone appended the next one.
            if (mPhoneFormList.size() == 0 && !checkTelephone("", true, false)) {
                return result;
            }
            for (PhoneForm phoneForm : mPhoneFormList) {
                if (!checkTelephone(phoneForm.phone, true, false)) {
                    return result;
                }
            }
            // Backup contact is all or nothing: once any of name, sex or phone is filled, all
            // three become required; when all are blank the block is skipped.
            if (StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backName))
                    || mRgOtherSex.getCheckedPosition() >= 0
                    || StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backPhone))) {
                if (StringUtil.isEmpty(StringUtil.trim(mCustomerAddForm.backName))) {
                    ToastUtil.toast(R.string.input_other_name);
                    return result;
                }
                if (mRgOtherSex.getCheckedPosition() < 0) {
                    ToastUtil.toast(R.string.please_select_other_sex);
                    return result;
                }
                if (!checkTelephone(mCustomerAddForm.backPhone, true, true)) {
                    return result;
                }
            }
            // The remaining checks run only when no duplicate phone was found; isPhoneRepeat
            // already showed its own toast otherwise.
            if (!isPhoneRepeat()) {
                if (mCustomerAddForm.delegateFirstLevel == null) {
                    ToastUtil.toast(R.string.please_select_delegate_source);
                } else {
                    if (mCustomerAddForm.intention <= 0) {
                        ToastUtil.toast(R.string.input_select_buy_willing);
                    } else {
                        if (mCustomerAddForm.minAvailablePurchase > mCustomerAddForm.maxAvailablePurchase) {
                            ToastUtil.toast(R.string.input_error_price2);
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContactsHelper.onDestroy();
    }

    /**
     * Points the shared ChoseDialog at the list for the given type, caps the visible items at four
     * for the count lists, and binds it to the tapped text view. An unknown type leaves list null
     * and no dialog opens.
     */
    private void showDialog(TextView tvSelect, String type) {
        List<ChoseDialogInfo> list = null;
        switch (type) {
            case TYPE_CONTACT_TYPE:
                mChoseDialog.setItemCountUnLimit();
                list = mContactTypeList;
                break;
            case TYPE_HOUSE_COUNT:
                mChoseDialog.setMaxItemCount(4);
                list = mHouseCountList;
                break;
            case TYPE_MARITALSTATUS:
                mChoseDialog.setItemCountUnLimit();
                list = mMaritalstatusList;
                break;
            case TYPE_RUZU_COUNT:
                mChoseDialog.setMaxItemCount(4);
                list = mRuzhuCountList;
                break;
        }
        if (list != null) {
            mChoseDialog.bindTextView(tvSelect).setData(list).show();
        }
    }

    @OnClick({R.id.tv_local_house_num, R.id.tv_hunyin_select, R.id.tv_runzu_select})
    public void onShowDialog(TextView tvSelect) {
        switch (tvSelect.getId()) {
            case R.id.tv_local_house_num:
                showDialog(tvSelect, TYPE_HOUSE_COUNT);
                break;
            case R.id.tv_hunyin_select:
                showDialog(tvSelect, TYPE_MARITALSTATUS);
                break;
            case R.id.tv_runzu_select:
                showDialog(tvSelect, TYPE_RUZU_COUNT);
                break;
        }
    }

    /**
     * Tags open only once tag data has loaded; otherwise checkTagsDataSuccess toasts and starts a
     * fetch, so a later tap can succeed. The call record list opens only when the helper reports
     * at least one record.
     */
    @OnClick({R.id.tv_tags, R.id.btn_add_from_call_records, R.id.ll_contacts})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_tags:
                if (checkTagsDataSuccess(true)) {
                    showChooseTagDialog();
                }
                break;

            case R.id.btn_add_from_call_records:
                if (mContactsHelper.getTotalCount() == 0) {
                    ToastUtil.toast(R.string.toast_no_call_record);
                } else {
                    Intent intent = new Intent(getActivity(), CallRecordListActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.ll_contacts:
                Intent intent = new Intent(getActivity(), MyContactActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @OnClick(R.id.tv_toggle_backup_contact)
    public void onToggleBackContact() {
        // Expands only when the section is GONE; any other visibility, including INVISIBLE,
        // collapses it.
        resetBackContactSpreadState(mLlBackupContanct.getVisibility() == View.GONE);
    }

    /**
     * Keeps the toggle label and the section visibility in step; the label becomes
     * str_toggle_close while the section is open.
     */
    private void resetBackContactSpreadState(boolean isSpread) {
        if (isSpread) {
            mTvToggleBackupContact.setText(getString(R.string.str_toggle_close));
        } else {
            mTvToggleBackupContact.setText(getString(R.string.str_toggle_write));
        }
        mLlBackupContanct.setVisibility(isSpread ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_add_more_info)
    public void onToggleAddMoreInfo() {
        resetAddMoreInfoSpreadState(mLlCustomerMoreInfo.getVisibility() == View.GONE);
    }

    private void resetAddMoreInfoSpreadState(boolean isSpread) {
        if (isSpread) {
            mBtnAddMoreInfo.setText(getString(R.string.str_toggle_close));
        } else {
            mBtnAddMoreInfo.setText(getString(R.string.str_toggle_write));
        }
        mLlCustomerMoreInfo.setVisibility(isSpread ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores an existing customer into the views. Sex code 2 checks female and 1 checks male;
     * other codes leave both unchecked. The owner phone field is disabled, while the phone list
     * stays editable through the adapter.
     */
    private void initEditData() {
        if (mIsEditState) {
            mEtOwnName.setText(mCustomerAddForm.name);
            if (mCustomerAddForm.sex == 2) {
                mRbOwnSexFemale.setChecked(true);
            } else if (mCustomerAddForm.sex == 1) {
                mRbOwnSexMale.setChecked(true);
            }
            mEtOwnTelephone.setEnabled(false);
            if (mCustomerAddForm.phone != null) {
                mPhoneFormList = mCustomerAddForm.phone;
                refreshAddContact();
            }
            // Called without toast so the picker gets its data and preselection silently; if
            // delegate data is missing, this only requests it.
            getDelegateSrcResponse(false);
            mRatingBar.setRating(mCustomerAddForm.intention);
            editBackupContactInfo();
            editMoreInfo();
        }
    }

    /**
     * Fills the optional section and opens it when any value is present: tags, a price above zero,
     * or a counted option whose value matches a list item. A value of 0 in a price field counts as
     * empty and is not shown.
     */
    private void editMoreInfo() {
        boolean isMoreInfoSpread = false;
        List<String> tagList = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.sysTags)) {
            isMoreInfoSpread = true;
            tagList.addAll(mCustomerAddForm.sysTags);
        }
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.customTags)) {
            isMoreInfoSpread = true;
            tagList.addAll(mCustomerAddForm.customTags);
        }
        mTvTags.setText(StringUtil.stringListToString(tagList));
        if (mCustomerAddForm.minAvailablePurchase > 0) {
            isMoreInfoSpread = true;
            mEtKeyongPriceLow.setText(String.valueOf(mCustomerAddForm.minAvailablePurchase));
        }
        if (mCustomerAddForm.maxAvailablePurchase > 0) {
            isMoreInfoSpread = true;
            mEtKeyongPriceHigh.setText(String.valueOf(mCustomerAddForm.maxAvailablePurchase));
        }
        if (mCustomerAddForm.haveRoomNum >= 0) {
            String content = initSelect(mHouseCountList, mCustomerAddForm.haveRoomNum);
            if (content != null) {
                isMoreInfoSpread = true;
                mTvLocalHouseNum.setText(content);
            }
        }
        if (mCustomerAddForm.maritalStatus >= 0) {
            String content = initSelect(mMaritalstatusList, mCustomerAddForm.maritalStatus);
            if (content != null) {
                isMoreInfoSpread = true;
                mTvHunyinSelect.setText(content);
            }
        }
        if (mCustomerAddForm.checkinPersonCount >= 0) {
            String content = initSelect(mRuzhuCountList, mCustomerAddForm.checkinPersonCount);
            if (content != null) {
                isMoreInfoSpread = true;
                mTvRunzuSelect.setText(content);
            }
        }
        if (isMoreInfoSpread) {
            resetAddMoreInfoSpreadState(true);
        }
    }

    /**
     * Marks the first item whose int value equals value as selected, so the dialog opens on it,
     * and returns its text; returns null when the list is null or nothing matches, in which case
     * the field stays blank.
     */
    private String initSelect(List<ChoseDialogInfo> list, int value) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ChoseDialogInfo info = list.get(i);
                if (info.value != null && ((Integer) info.value).intValue() == value) {
                    info.setSelect(true);
                    return info.text;
                }
            }
        }
        return null;
    }

    /**
     * Opens the backup section if any of name, phone or sex is set; backSex 1 checks male and 2
     * female, matching the codes onCheckStateChanged writes.
     */
    private void editBackupContactInfo() {
        if (StringUtil.isNotEmpty(mCustomerAddForm.backName) || StringUtil.isNotEmpty(mCustomerAddForm.backPhone) || mCustomerAddForm.backSex != 0) {
            mEtOtherName.setText(mCustomerAddForm.backName);
            mEtOtherTelephone.setText(mCustomerAddForm.backPhone);
            if (mCustomerAddForm.backSex == 1) {
                mRbOtherSexMale.setChecked(true);
            } else if (mCustomerAddForm.backSex == 2) {
                mRbOtherSexFemale.setChecked(true);
            }
            resetBackContactSpreadState(true);
        } else {
            resetBackContactSpreadState(false);
        }
    }

    /**
     * A new row is added only when the last existing entry passes the length check, so an empty or
     * partial row blocks adding another. With an empty list the empty-number toast is shown and
     * nothing is added.
     */
    @OnClick(R.id.btn_add_other_phone)
    public void addOtherPhone() {
        String lastContact = mPhoneFormList.size() == 0 ? "" : mPhoneFormList.get(mPhoneFormList.size() - 1).phone;
        if (!checkTelephone(lastContact)) {
            return;
        }
        if (mPhoneFormList.size() < 3) {
            mPhoneFormList.add(new PhoneForm().makeDefaultTypePhone());
            refreshAddContact();
        }
    }

    /**
     * Removes by adapter position, then refreshes so the owner field shows whatever is now entry
     * 0.
     */
    @Override
    public void deletePhone(int position, PhoneForm phoneForm) {
        mPhoneFormList.remove(position);
        refreshAddContact();
    }

    /**
     * The row position is stored as the dialog tag so onSingleItemClick knows which entry to
     * update; the selection marks are reset to the row's current type first.
     */
    @Override
    public void selectPhoneType(TextView tvSelectType, int listItemPos, PhoneForm phoneForm) {
        mChoseDialog.setTag(listItemPos);
        resetContactTypeSelect(phoneForm.type);
        showDialog(tvSelectType, TYPE_CONTACT_TYPE);
    }

    /**
     * Assumes every contact-type item carries an Integer value; a null value would throw on
     * unboxing.
     */
    private void resetContactTypeSelect(int type) {
        for (int i = 0; i < mContactTypeList.size(); i++) {
            ChoseDialogInfo info = mContactTypeList.get(i);
            info.setSelect(type == ((Integer) info.value).intValue());
        }
    }

    private void resetAddOtherPhoneBtnState() {
        mBtnAddOtherPhone.setEnabled(mPhoneFormList.size() < 3);
    }

    /**
     * Copies entry 0 into the owner field, or clears it when the list is empty, then rebinds the
     * adapter and disables the add button once three entries exist.
     */
    private void refreshAddContact() {
        if (mCustomerAddForm.phone.size() > 0) {
            mEtOwnTelephone.setText(mCustomerAddForm.phone.get(0).phone);
        } else {
            mEtOwnTelephone.setText("");
        }
        mAddContactWayAdapter.setData(mPhoneFormList);
        resetAddOtherPhoneBtnState();
    }

    @OnClick(R.id.ll_delegate_source)
    public void onClickDelegate() {
        // The picker only exists when not from tuoke, and it is shown only after delegate data is
        // available.
        if (!mIsFromTuoke && getDelegateSrcResponse(true)) {
            mDelegatePicker.show();
        }
    }

    /**
     * Returns true only when both ids match the fixed pair assigned in init for tuoke customers.
     */
    private boolean checkTuoke(String first, String second) {

        if ("309".equals(first) && "327".equals(second)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the controller already holds delegate data. The picker is filled just
     * once, guarded by isDelegateSrcInit, and preselected in edit state. When data is missing the
     * flag is cleared, a toast is optional, a fetch is started through the controller, and false
     * is returned.
     */
    private boolean getDelegateSrcResponse(boolean isToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDelegateVos)) {
            if (!isDelegateSrcInit && mDelegatePicker != null) {
                mDelegatePicker.setPicker(EnterCustomerController.mDelegateVos, EnterCustomerController.getChildDelegateList(), true);
                mDelegatePicker.setCyclic(false);

                if (mIsEditState) {
                    initSelectedDelegateSourceIndex();
                }
            }
            isDelegateSrcInit = true;
            return true;
        } else {
            isDelegateSrcInit = false;
            if (isToast) {
                ToastUtil.toast(R.string.data_delegetsrc_error);
            }
            EnterCustomerController.getInstance().getDelegateRes();
            return false;
        }
    }

    /**
     * Stores the picked indices and the ids of the chosen first and second level into the form.
     * The label is "first-second", or just the first name when the second level's picker text is
     * empty; for example "A" and "B" give "A-B".
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        mSelectedDelegateSourceIndex[0] = options1;
        mSelectedDelegateSourceIndex[1] = option2;

        DelegateVo delegateVo = EnterCustomerController.mDelegateVos.get(options1);
        DelegateInfoVo detail = delegateVo.childDelegateList.get(option2);
        String detailText = detail.getPickerViewText();
        String str;
        if (StringUtil.isEmpty(detailText)) {
            str = delegateVo.name;
        } else {
            str = delegateVo.name + "-" + detailText;
        }
        mTvDelegateSource.setText(str);
        mCustomerAddForm.delegateFirstLevel = delegateVo.id;
        mCustomerAddForm.delegateSecondLevel = detail.id;
    }

    /**
     * Finds the form's first-level id, then its second-level id, and on a full match sets the
     * label and the picker's selection. The search returns after the first-level match even if no
     * child matches, leaving the label unchanged and only index 0 updated.
     */
    public void initSelectedDelegateSourceIndex() {
        List<DelegateVo> delegateVoList = EnterCustomerController.mDelegateVos;
        if (CollectionUtil.isNotEmpty(delegateVoList)) {
            for (int i = 0; i < delegateVoList.size(); i++) {
                if (delegateVoList.get(i).id.equals(mCustomerAddForm.delegateFirstLevel)) {
                    mSelectedDelegateSourceIndex[0] = i;
                    ArrayList<DelegateInfoVo> delegateInfoList = delegateVoList.get(i).childDelegateList;
                    if (delegateInfoList != null) {

                        for (int j = 0; j < delegateInfoList.size(); j++) {
                            if (delegateInfoList.get(j).id.equals(mCustomerAddForm.delegateSecondLevel)) {
                                mSelectedDelegateSourceIndex[1] = j;
                                String detailText = delegateInfoList.get(j).getPickerViewText();
                                String str;
                                if (StringUtil.isEmpty(detailText)) {
                                    str = delegateVoList.get(i).getPickerViewText();
                                } else {
                                    str = delegateVoList.get(i).getPickerViewText() + "-" + delegateInfoList.get(j).getPickerViewText();
                                }
                                if (mTvDelegateSource != null) {
                                    mTvDelegateSource.setText(str);
                                }
                                if (mDelegatePicker != null) {
                                    mDelegatePicker.setSelectOptions(mSelectedDelegateSourceIndex[0], mSelectedDelegateSourceIndex[1]);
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

    private void showChooseTagDialog() {
        mChooseTagDialog.showDialog(mCustomerAddForm);
    }

    /**
     * Same pattern as getDelegateSrcResponse: true when tag data is ready, otherwise an optional
     * toast, a fetch request, and false.
     */
    private boolean checkTagsDataSuccess(boolean isToast) {
        if (EnterCustomerController.getInstance().isTagDataSuccess()) {
            return true;
        }
        if (isToast) {
            ToastUtil.toast(R.string.data_tags_error);
        }
        EnterCustomerController.getInstance().getTagsList();
        return false;
    }

    /**
     * Position 0 stores code 1 and any other position code 2, the codes initEditData maps to the
     * male and female buttons.
     */
    @Override
    public void onCheckStateChanged(RadioGroup view, int selectedPos) {
        switch (view.getId()) {
            case R.id.rg_own_sex:
                mCustomerAddForm.sex = selectedPos == 0 ? 1 : 2;
                break;
            case R.id.rg_other_sex:
                mCustomerAddForm.backSex = selectedPos == 0 ? 1 : 2;
                break;
        }
    }

    @Override
    public void onSingleItemClick(int position, ChoseDialogInfo info) {
        switch (info.type) {
            case TYPE_CONTACT_TYPE:
                int pos = (Integer) mChoseDialog.getTag();
                mPhoneFormList.get(pos).type = (Integer) info.value;
                break;
            case TYPE_HOUSE_COUNT:
                mCustomerAddForm.haveRoomNum = (Integer) info.value;
                break;
            case TYPE_MARITALSTATUS:
                mCustomerAddForm.maritalStatus = (Integer) info.value;

                break;
            case TYPE_RUZU_COUNT:
                mCustomerAddForm.checkinPersonCount = (Integer) info.value;

                break;
        }
    }

    /**
     * A non-empty contact name replaces the owner name. In create mode the phone list is rebuilt
     * by handEditCallRecord; in edit mode new numbers are merged into the existing list.
     */
    private void handCallRecord(ContactInfo info) {

        if (StringUtil.isNotEmpty(info.name)) {
            mCustomerAddForm.name = info.name;
            mEtOwnName.setText(mCustomerAddForm.name);
        }
        if (!mIsEditState) {
            handEditCallRecord(info);
        } else {
            List<String> list = info.phones;
            if (CollectionUtil.isNotEmpty(list)) {
                // A full list is overwritten starting at index 1, since this branch only runs in
                // edit state, so entry 0 is kept. Numbers already in the list are skipped.
                // Example: [P0, P1, P2] with numbers X, Y gives [P0, X, Y].
                if (mPhoneFormList.size() >= CONTACT_TYPE_LIMIT) {
                    int count = mIsEditState ? 1 : 0;
                    for (String str : list) {
                        PhoneForm phoneForm = new PhoneForm().makeDefaultTypePhone(str);
                        if (!mPhoneFormList.contains(phoneForm)) {
                            mPhoneFormList.set(count, phoneForm);
                            count++;
                        }
                        if (count == CONTACT_TYPE_LIMIT) {
                            break;
                        }
                    }
                } else {
                    // A single empty entry takes the first number in place; other numbers are
                    // appended when not already present, stopping at three entries.
                    for (String str : list) {
                        if (mPhoneFormList.size() == 1 && StringUtil.isEmpty(mPhoneFormList.get(0).phone)) {
                            mPhoneFormList.get(0).phone = str;
                        } else {
                            PhoneForm phoneForm = new PhoneForm().makeDefaultTypePhone(str);
                            if (!mPhoneFormList.contains(phoneForm)) {
                                mPhoneFormList.add(phoneForm);
                            }
                        }
                        if (mPhoneFormList.size() == CONTACT_TYPE_LIMIT) {
                            break;
                        }
                    }
                }
                refreshAddContact();
            }
        }
    }

    /**
     * Here the list is cleared and refilled with up to three numbers from the record. Because it
     * is the form's own list, the form's phones change too. The owner field is cleared first when
     * there were entries; the entry-0 branch is for edit state.
     */
    private void handEditCallRecord(ContactInfo info) {
        List<String> list = info.phones;
        if (mPhoneFormList.size() > 0) {
            PhoneForm firstPhone = null;
            if (mIsEditState) {
                firstPhone = mPhoneFormList.get(0);
            } else {
                mEtOwnTelephone.setText("");
            }
            mPhoneFormList.clear();
            if (firstPhone != null) {
                mPhoneFormList.add(firstPhone);
            }
        }

        if (CollectionUtil.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                mPhoneFormList.add(new PhoneForm().makeDefaultTypePhone(list.get(i)));
                if (mPhoneFormList.size() >= CONTACT_TYPE_LIMIT) {
                    break;
                }
            }
        }
        refreshAddContact();
    }


    /**
     * Only resultCode is checked, so the same handling serves both the call record list and the
     * contact picker; the result must carry a ContactInfo under "info".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ContactInfo info = (ContactInfo) data.getSerializableExtra("info");
            handCallRecord(info);
        }
    }

    @Override
    public void onItemClick(int position, ContactInfo info, View view) {
        handCallRecord(info);
    }

    /**
     * The button stays disabled until loadFinished reports the records; 3 is passed to the helper.
     */
    private void loadCallRecord() {
        mBtnAddFromCallRecords.setEnabled(false);
        mContactsHelper.loadCallRecord(3);
    }

    @Override
    public void loadFinished(boolean isLoadingDataFromDb, List<ContactInfo> listData) {
        mBtnAddFromCallRecords.setEnabled(true);
        mCallRecordAdapter.setDatas(listData);
        if (mContactsHelper.getTotalCount() > 0) {
            mDividerAddFromCallRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null when the customer comes from tuoke; callers check for that or test mIsFromTuoke first.
     */
    private OptionsPickerView mDelegatePicker;
    /**
     * Guards against setting picker data more than once; cleared whenever delegate data turns out
     * to be missing.
     */
    private boolean isDelegateSrcInit;
    /**
     * Indices of the selected first-level and second-level delegate source, kept for the picker's
     * preselection.
     */
    private int[] mSelectedDelegateSourceIndex = new int[2];
    /**
     * Created in init and released in onDestroyView; it loads call records and reports back
     * through loadFinished.
     */
    private ContactsHelper mContactsHelper;
}
