/*
 * Collects a customer's personal details into a form object owned by the hosting entry activity,
 * and checks them before the activity moves on. onAttach takes the form and the edit flag from the
 * activity and loads the picker option lists from raw JSON resources. onCreateView binds the
 * views, builds one OptionPicker per field and adds text watchers that write straight into the
 * form; in edit state it then fills the views back from that form. Phone entries live in one list
 * shared with the form, capped at three, and can be filled from typing, contacts, call records or
 * the contact-way adapter. Delegate-source options are fetched from the server on first use and
 * then cached.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.api.CustomerApi;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.net.server.CallManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.model.response.Result;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.customer.callrecord.CallRecordAdapter;
import com.torneza.newlink.ui.customer.callrecord.CallRecordListActivity;
import com.torneza.newlink.ui.customer.contact.ContactsHelper;
import com.torneza.newhouse.ui.app.customer.MyContactActivity;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.ui.customer.entering.tag.NewHouseCustomerTagChooseDialog;
import com.torneza.newlink.ui.customer.list.NewHousePrivateCustomersAdapter;
import com.torneza.newlink.ui.customer.model.AddressInfo;
import com.torneza.newlink.ui.customer.model.BizcircleInfoVo;
import com.torneza.newlink.ui.customer.model.ContactInfo;
import com.torneza.newlink.ui.customer.model.CustomerDelegateResult;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.OnlineConsultantInfo;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.torneza.newlink.ui.customer.model.PickerForeignItemBean;
import com.torneza.newlink.ui.work.report.NewHouseSelectPartnerActivity;
import com.cydetec.common.browser.util.DataParseUtil;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * Besides being a fragment, it receives callbacks from the contact-way adapter (delete a phone,
 * pick its type), the sex radio group, call-record item clicks and the contacts helper's
 * asynchronous load result, so all of those components report back into this one form.
 */
public class EnterCustomerPersonalFragment extends BaseFragment implements CheckDataAction, AddContactWayAdapter.OnHandlePhoneListener, MyRadioGroup.OnCheckStateChangeListener,
        OnItemClickListener<ContactInfo>, ContactsHelper.IResult<ContactInfo> {
    /**
     * Entrust type value that, when picked in the delegate picker, reveals the referrer phone row;
     * picking any other value hides that row and clears the referrer phone in both the form and
     * the field.
     */
    public static final String ENTRUST_TYPE_OLD_CUS = "1";
    private static final String TYPE_MARITALSTATUS = "type_maritalstatus";
    private static final String TYPE_RUZU_COUNT = "type_ruzu_count";
    private static final String TYPE_HOUSE_COUNT = "type_house_count";
    /**
     * In initDialogData, only entries built with this type get their first item preselected;
     * entries of every other type start unselected.
     */
    private static final String TYPE_CONTACT_TYPE = "type_contact_type";
    /**
     * Shared by the call-record list and the contact screen, so onActivityResult treats both
     * results the same way, reading a ContactInfo stored under the key "info".
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Upper bound on phone entries used by addOtherPhone; the other size checks in this class use
     * the literal 3 for the same bound.
     */
    private static final int CONTACT_TYPE_LIMIT = 3;
    @BindView(R.id.tv_quality)
    CommonTextView mTvQuality;
    @BindView(R.id.tv_retire)
    CommonTextView mTvRetire;
    @BindView(R.id.tv_workplace)
    CommonTextView mTvWorkplace;
    @BindView(R.id.tv_workplace_title)
    CommonTextView mTvWorkplaceTitle;
    @BindView(R.id.tv_marrige)
    CommonTextView mTvMarrige;
    @BindView(R.id.tv_old)
    CommonTextView mTvOld;
    @BindView(R.id.btn_add_from_call_records)
    View mBtnAddFromCallRecords;
    @BindView(R.id.btn_add_other_phone)
    CommonTextView mBtnAddOtherPhone;
    @BindView(R.id.flv_add_contact_way)
    FullListView mFlvAddContactWay;
    /**
     * Divider that loadFinished makes visible once the contacts helper reports at least one call
     * record; nothing here hides it again.
     */
    @BindView(2131493088)
    View mDividerAddFromCallRecord;
    @BindView(R.id.flv_call_records)
    FullListView mflvCallRecords;
    @BindView(R.id.et_own_phone)
    MyEditText mEtOwnTelephone;
    @BindView(R.id.et_own_name)
    MyEditText mEtOwnName;
    @BindView(R.id.rg_own_sex)
    MyRadioGroup mRgOwnSex;
    @BindView(R.id.rb_own_sex_male)
    MyRadioButton mRbOwnSexMale;
    @BindView(R.id.rb_own_sex_female)
    MyRadioButton mRbOwnSexFemale;
    @BindView(R.id.tv_local_house_num)
    CommonTextView mTvLocalHouseNum;
    @BindView(R.id.tv_select_main_phone)
    CommonTextView mTvSelectMainPhone;
    /**
     * Container for the optional details; showAllViews toggles it between VISIBLE and GONE
     * according to the open flag.
     */
    @BindView(2131493419)
    LinearLayout mLlCustomerMoreInfo;
    @BindView(R.id.tv_customer_open_pack_up)
    CommonTextView mTvCustomerOpenPackUp;
    @BindView(R.id.tv_delegate_source)
    CommonTextView mTvDelegateSource;
    @BindView(2131493430)
    View mllDelegate;
    @BindView(R.id.et_keyong_price_low)
    MyEditText mEtKeyongPriceLow;
    @BindView(R.id.et_keyong_price_high)
    MyEditText mEtKeyongPriceHigh;
    @BindView(R.id.fl_share_type)
    FrameLayout flShareType;
    @BindView(R.id.tv_share_type)
    TextView tvShareType;
    @BindView(R.id.fl_online_consultant)
    View flOnlineConsultant;
    @BindView(R.id.tv_online_consultant)
    TextView tvOnlineConsultant;
    @BindView(R.id.fl_old_cus_phone)
    LinearLayout flOldCusPhone;
    @BindView(R.id.et_old_cus_phone)
    EditText etOldCusPhone;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.tv_tags)
    CommonTextView mTvTags;
    @BindView(R.id.tv_intention)
    TextView tvIntention;
    /**
     * The host activity, cast in onAttach; it supplies the shared form, the edit flag and the
     * self-enter flag read by initEditData.
     */
    private CustomerTransFAction mTransFListener;
    /**
     * The single form every watcher, picker and result handler writes into; the host activity
     * hands it out, so values set here are what it later reads.
     */
    private NewHouseCustomerInfoForm mCustomerAddForm;
    private Unbinder mUnbinder;
    private List<PickerItemBean> mAgeList;
    private List<PickerItemBean> mMarrigeStateList;
    private List<PickerItemBean> mMarrigeChildList;
    private List<PickerItemBean> mHouseStatusList;
    private List<PickerItemBean> mNewRetireList;
    private List<PickerItemBean> mNewQualityList;
    private OptionPicker mNewQualityPicker;
    private OptionPicker mNewPhonePicker;
    private OptionPicker mNewAddPhonePicker;
    private OptionPicker mNewAddSecondPircker;
    private OptionPicker mNewAgePicker;
    private OptionPicker mNewMarrigePicker;
    private OptionPicker mNewRetirePicker;
    private OptionPicker mNewHousePicker;
    /**
     * Holds only the first entry of the phone picker data, so the main-phone picker offers a
     * single first-column group, while mSecondPhoneList holds every entry for the secondary
     * pickers.
     */
    private List<PickerItemBean> mMainPhoneList;

    private List<PickerItemBean> mSecondPhoneList;
    private OptionPicker intentionPicker;
    private boolean mIsEditState; //是否是编辑态
    /**
     * After init this refers to the same list object as mCustomerAddForm.phone, so a change made
     * through either name is seen through the other; index 0 is the main phone and indices 1 and 2
     * are the extra contact ways.
     */
    private List<PhoneForm> mPhoneFormList = new ArrayList<>();
    private AddContactWayAdapter mAddContactWayAdapter;
    private ContactsHelper mContactsHelper;
    private CallRecordAdapter mCallRecordAdapter;
    /**
     * Holds the delegate-source request made in showDelegatePicker.
     */
    private CallManager callManager = new CallManager();
    /**
     * Built lazily by showDelegatePicker after the first successful fetch and reused on every
     * later tap, so the options are requested from the server at most once per successful load.
     */
    private OptionPicker mDelegatePicker;//委托权限下拉框
    private boolean isDelegateSrcInit; // 委托来源选择器是否已经初始化
    private NewHouseCustomerTagChooseDialog mChooseTagDialog;
    /**
     * Whether the optional-details section is expanded; flipped by the expand/collapse label and,
     * in edit state, derived from the form by getPackUpStatus.
     */
    private boolean open = false;
    /**
     * Current online-consultant selection, passed to the partner picker so it opens with it and
     * replaced by what that screen returns; max_selected_count 1 limits it to one entry.
     */
    private ArrayList<NewHouseAgentItem> consultantList;
    private ContactInfo contactInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts the controller's shared loads; goToLocation and the tag button later check that
        // data and re-request it when it is still missing.
        EnterCustomerController.getInstance().loadAllData();
        // The context is cast to EnterCustomerActivity, so attaching this fragment to any other
        // activity throws ClassCastException here.
        mTransFListener = (EnterCustomerActivity) context;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        mIsEditState = mTransFListener.isEditState();
        getArguments();
        // The option lists must exist before onCreateView, because init builds every picker from
        // them and initEditData looks labels up in them.
        initArrays();
    }

    /**
     * Each loader parses one raw JSON resource into a list kept in a field.
     */
    private void initArrays() {
        initPhoneData();
        initAges();
        initMarriges();
        initRetireData();
        initHouseData();
        initQuality();
        initPrepayData();
    }

    /**
     * Reads the qualification options from a raw JSON array into a fresh list; initQualityView and
     * initEditData both index into this list.
     */
    private void initQuality() {
        mNewQualityList = new ArrayList<>();
        String qualitys = StreamUtil.get(mActivity, R.raw.quality_picker_data);

        ArrayList<PickerItemBean> qualityLocal = DataUtil.getListData(qualitys, PickerItemBean[].class);
        mNewQualityList.addAll(qualityLocal);
    }

    private void initPrepayData() {
    }

    /**
     * Each top-level house entry carries a subs list that becomes the picker's second column;
     * initEditData indexes both levels.
     */
    private void initHouseData() {
        mHouseStatusList = new ArrayList<>();
        String retires = StreamUtil.get(mActivity, R.raw.house_picker_data);

        ArrayList<PickerItemBean> houseLocal = DataUtil.getListData(retires, PickerItemBean[].class);
        mHouseStatusList.addAll(houseLocal);
    }

    private void initRetireData() {
        mNewRetireList = new ArrayList<>();
        String retires = StreamUtil.get(mActivity, R.raw.retire_picker_data);

        ArrayList<PickerItemBean> retireLocal = DataUtil.getListData(retires, PickerItemBean[].class);
        mNewRetireList.addAll(retireLocal);
    }

    /**
     * The marriage resource is one JSON object whose keyOne and keyTwo arrays become the two
     * columns, marital state and children state; they are stored separately because the picker
     * receives them as two lists.
     */
    private void initMarriges() {
        mMarrigeStateList = new ArrayList<>();
        mMarrigeChildList = new ArrayList<>();
        String marriges = StreamUtil.get(mActivity, R.raw.marriges_picker_data);

        PickerForeignItemBean listData = DataUtil.getData(marriges, PickerForeignItemBean.class);
        mMarrigeStateList.addAll(listData.keyOne);
        mMarrigeChildList.addAll(listData.keyTwo);
    }

    private void initAges() {
        mAgeList = new ArrayList<>();
        String ages = StreamUtil.get(mActivity, R.raw.age_picker_data);

        ArrayList<PickerItemBean> ageLocal = DataUtil.getListData(ages, PickerItemBean[].class);
        mAgeList.addAll(ageLocal);
    }

    /**
     * The main list keeps only phoneLocal.get(0), so an empty resource throws here;
     * refreshAddContact later reads labels from that single entry's subs by position.
     */
    private void initPhoneData() {
        mMainPhoneList = new ArrayList<>();
        mSecondPhoneList = new ArrayList<>();
        String phone = StreamUtil.get(mActivity, R.raw.phone_picker_data);
        ArrayList<PickerItemBean> phoneLocal = DataUtil.getListData(phone, PickerItemBean[].class);
        mSecondPhoneList.addAll(phoneLocal);
        mMainPhoneList.add(phoneLocal.get(0));
    }

    /**
     * Pairs texts and values by index, so the value array must be at least as long as the text
     * array. For example, texts [A, B] with values [1, 2] give entries (A, 1) and (B, 2); with
     * TYPE_CONTACT_TYPE, only A starts selected.
     */
    private void initDialogData(String type, List<ChooseDialogInfo> list, @ArrayRes int textRes, @ArrayRes int valueRes) {
        String[] str = UIUtil.getStringArray(getActivity(), textRes);
        int[] value = UIUtil.getIntArray(getActivity(), valueRes);

        for (int i = 0; i < str.length; i++) {
            list.add(new ChooseDialogInfo(type, TYPE_CONTACT_TYPE.equals(type) && i == 0, str[i], value[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_enter_customer_personal_info, container, false);
        // Binding must come before init, which reads the bound fields at once; the Unbinder is
        // released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        // The adapter gets this fragment as its item listener, so tapping a call record goes to
        // onItemClick and then handCallRecord.
        mCallRecordAdapter = new CallRecordAdapter(getActivity(), this);
        mCallRecordAdapter.setHideLastDivider(true);

        mflvCallRecords.setAdapter(mCallRecordAdapter);

        // The helper reports back through loadFinished; loadCallRecord disables the
        // add-from-records button until that happens.
        mContactsHelper = new ContactsHelper(this);
        loadCallRecord();

        // 联系方式列表的适配器
        mAddContactWayAdapter = new AddContactWayAdapter(getActivity(), this);
        mFlvAddContactWay.setAdapter(mAddContactWayAdapter);

        mEtOwnName.requestFocus();
        // These watchers copy text into the form on every change, so the form always mirrors the
        // fields and no separate save step is needed.
        etWechat.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.wechat = s;
            }
        });
        mEtOwnName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.name = s;
            }
        });
        etOldCusPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.recommend_phone = s;
            }
        });
        // Empty text blanks the number of phone 0. Text containing '*' is a masked display
        // (refreshAddContact writes masked numbers here), so it is ignored. Otherwise phone 0 is
        // created if missing and updated, unless the text equals the masked form of the stored
        // number. This keeps the display echo from ever replacing the real number.
        mEtOwnTelephone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    if (mCustomerAddForm.phone.size() > 0) {
                        mCustomerAddForm.phone.get(0).phone = s;
                    }
                    return;
                }
                if (s.contains("*")) {
                    return;
                }
                if (mCustomerAddForm.phone.size() == 0) {
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }

                PhoneForm phoneForm = mCustomerAddForm.phone.get(0);

                if (!TextUtils.equals(s, ContactUtils.hideNumber(phoneForm.phone))) {
                    phoneForm.phone = s;
                }
            }
        });

        mRgOwnSex.setOnCheckStateChangeListener(this);
        mTvSelectMainPhone.setOnClickListener(this);
        mChooseTagDialog = new NewHouseCustomerTagChooseDialog(getActivity());
        // One callback shows the joined tag names in the tags row; the other stores system and
        // custom tags as separate lists on the form, which editMoreInfo later joins again.
        mChooseTagDialog.setOnTagSelectListener(new NewHouseCustomerTagChooseDialog.IOnTagSelectListener() {
            @Override
            public void onTagSelected(ArrayList<String> list) {
                mTvTags.setText(Tools.transferListToString(list));
            }

            @Override
            public void getSelectedTags(ArrayList<String> sysTags, ArrayList<String> customTags) {
                mCustomerAddForm.customTags = customTags;
                mCustomerAddForm.sysTags = sysTags;
            }
        });


        // Pickers are built after onAttach has loaded their lists and before initEditData, which
        // reads the same lists and relies on the pickers already existing.
        initMainPhonePicker();
        initAgeSelectView();
        initMarrigeSelectView();
        initRetireView();
        initWorkPlaceView();
        initHouseView();
        initQualityView();
        initAddPhonePicker();
        initIntentionPicker();

        // The price bounds are parsed on every change; checkValues later rejects a low bound
        // greater than the high bound.
        mEtKeyongPriceLow.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.minAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });
        mEtKeyongPriceHigh.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                mCustomerAddForm.maxAvailablePurchase = SafeParseUtil.parseInt(s);
            }
        });


        // Aliases the form's phone list before initEditData runs, because refreshAddContact hands
        // mPhoneFormList to the adapter and must see the form's entries.
        mPhoneFormList = mCustomerAddForm.phone;
        initEditData();
        initOpenPack();
        // The open/pack-up label is also in the @OnClick list, so this call gives it the same
        // onClick handler.
        mTvCustomerOpenPackUp.setOnClickListener(this);
    }

    private void initMainPhonePicker() {
        // Two-column picker; the second column's item supplies the type of phone 0, which is
        // created with the default type if the list is empty. The label is the default-phone
        // string, a slash and the chosen item's name.
        mNewPhonePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                if (mCustomerAddForm.phone.size() == 0) {
                    mCustomerAddForm.phone.add(new PhoneForm().getDefaultTypePhone());
                }

                PickerItemBean pickerItemBean = (PickerItemBean) items[1];
                mCustomerAddForm.phone.get(0).type = pickerItemBean.value;
                mTvSelectMainPhone.setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_default) + "/" + pickerItemBean.itemName);
            }
        }).create();

        ((PickerDialog) mNewPhonePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        // Fed only the single main group, so its first column has one entry; onClick preselects it
        // with the value "0" before showing.
        mNewPhonePicker.setData(mMainPhoneList);
    }

    private void initAddPhonePicker() {
        // Picker for the contact way at list position 1; it writes the chosen type into entry 1
        // and redraws the adapter, so entry 1 must exist when it is shown.
        mNewAddPhonePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[1];
                mPhoneFormList.get(1).type = pickerItemBean.value;
                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        ((PickerDialog) mNewAddPhonePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        mNewAddPhonePicker.setData(mSecondPhoneList);


        // Same as above but bound to list position 2; showAddPhonePicker chooses between the two
        // pickers by the tapped row's position.
        mNewAddSecondPircker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[1];
                mPhoneFormList.get(2).type = pickerItemBean.value;
                mAddContactWayAdapter.notifyDataSetChanged();
            }
        }).create();
        ((PickerDialog) mNewAddSecondPircker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_phone_select_title));
        mNewAddSecondPircker.setData(mSecondPhoneList);
    }

    private void initIntentionPicker() {
        // Single column; the chosen item's value is parsed as an int with 4 as the fallback when
        // it cannot be parsed, and checkValues later requires a value above zero.
        intentionPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                if (items.length > 0) {
                    OptionDataSet item = items[0];
                    tvIntention.setText(item.getCharSequence());
                    mCustomerAddForm.intention = SafeParseUtil.parseInt(item.getValue(), 4);
                }
            }
        }).create();
        ((PickerDialog) intentionPicker.dialog()).getTitleView().setText("请选择购房意愿强度");
        // Options come from a raw JSON array parsed straight into PickerItemBean entries.
        String data = StreamUtil.get(mActivity, R.raw.goufang_intention);
        List<PickerItemBean> list = DataParseUtil.fromJsonArray(data, PickerItemBean[].class);
        intentionPicker.setData(list);
    }

    /**
     * Applies the current open flag, expanding or collapsing the optional section; called at setup
     * and again after initEditData recomputes the flag.
     */
    private void initOpenPack() {
        if (open) {
            customerinfoShow();
        } else {
            customerinfoPackup();
        }
    }

    /**
     * Shows the collapse label and expands the optional section.
     */
    private void customerinfoShow() {
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_pack_up));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        showAllViews(true);
    }


    /**
     * GONE rather than INVISIBLE, so the collapsed section takes no layout space.
     */
    private void showAllViews(boolean show) {

        if (show) {
            mLlCustomerMoreInfo.setVisibility(View.VISIBLE);

        } else {
            mLlCustomerMoreInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the expand label and collapses the optional section.
     */
    private void customerinfoPackup() {
        mTvCustomerOpenPackUp.setText(UIUtil.getString(getActivity(), R.string.enter_customer_open));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        showAllViews(false);
    }

    private void initQualityView() {
        // Stores the chosen item's value as the qualification; initEditData finds the label at
        // index qualification - 1, so values are expected to be 1-based positions in
        // mNewQualityList.
        mNewQualityPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[0];
                mCustomerAddForm.qualification = pickerItemBean.value;
                mTvQuality.setText(pickerItemBean.itemName);
            }
        }).create();
        ((PickerDialog) mNewQualityPicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_select_quality));
        mNewQualityPicker.setData(mNewQualityList);
    }

    private void initHouseView() {
        // A first-column value of 0 shows only that column's name and sets propertyStatus to -1.
        // Any other value shows "first-second" and takes propertyStatus from the second column.
        // For example, picking first value 0 saves haveRoomNum 0 and propertyStatus -1.
        mNewHousePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[0];
                PickerItemBean pickerItemBean2 = (PickerItemBean) items[1];

                if (pickerItemBean.value == 0) {
                    mTvLocalHouseNum.setText(pickerItemBean.itemName);
                } else {
                    mTvLocalHouseNum.setText(pickerItemBean.itemName + "-" + pickerItemBean2.itemName);
                }

                mCustomerAddForm.haveRoomNum = pickerItemBean.value;
                if (pickerItemBean.value == 0) {
                    mCustomerAddForm.propertyStatus = -1;
                } else {
                    mCustomerAddForm.propertyStatus = pickerItemBean2.value;
                }
            }
        }).create();
        ((PickerDialog) mNewHousePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_house_status_select));
        mNewHousePicker.setData(mHouseStatusList);
    }

    private void initRetireView() {
        // A retired value of 1 retitles the place row with the live-place string, and any other
        // value with the work-place string; initEditData applies the same rule when refilling.
        mNewRetirePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[0];
                mTvRetire.setText(pickerItemBean.itemName);
                mCustomerAddForm.retired = pickerItemBean.value;

                if (pickerItemBean.value == 1) {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_live_place));
                } else {
                    mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_work_place));
                }
            }
        }).create();
        ((PickerDialog) mNewRetirePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_select_retire));
        mNewRetirePicker.setData(mNewRetireList);
    }

    private void initWorkPlaceView() {
        mTvWorkplace.setOnClickListener(this);
    }

    private void initMarrigeSelectView() {
        // Takes one item from each column and saves both values, showing them joined with a dash.
        mNewMarrigePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[0];
                PickerItemBean pickerItemBean2 = (PickerItemBean) items[1];
                mTvMarrige.setText(pickerItemBean.itemName + "-" + pickerItemBean2.itemName);
                mCustomerAddForm.maritalStatus = pickerItemBean.value;
                mCustomerAddForm.childrenStatus = pickerItemBean2.value;

            }
        }).create();

        ((PickerDialog) mNewMarrigePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_age_select_title));
        // The two lists are given as separate columns, so marital state and children state are
        // chosen on their own.
        mNewMarrigePicker.setData(mMarrigeStateList, mMarrigeChildList);
    }

    private void initAgeSelectView() {
        // Saves the chosen value as the age; initEditData later finds the label at index age - 1.
        mNewAgePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                PickerItemBean pickerItemBean = (PickerItemBean) items[0];
                mCustomerAddForm.age = pickerItemBean.value;
                mTvOld.setText(pickerItemBean.itemName);
            }
        }).create();
        ((PickerDialog) mNewAgePicker.dialog()).getTitleView().setText(
                UIUtil.getString(getActivity(), R.string.enter_customer_age_select_title));
        mNewAgePicker.setData(mAgeList);
    }

    /**
     * 判断添加的回电号码和号码列表里是否重复
     *
     * @return 号码重复true。未重复false
     */
    private boolean isPhoneRepeat() {
        if (StringUtil.isNotEmpty(mCustomerAddForm.backPhone)) {
            PhoneForm backPhone = new PhoneForm(mCustomerAddForm.backPhone);
            if (mPhoneFormList.contains(backPhone)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mCustomerAddForm.backPhone));
                return true;
            }
        }
        if (mPhoneFormList.size() == 3) {
            for (int i = 0; i < mPhoneFormList.size() - 1; i++) {
                for (int j = i + 1; j < mPhoneFormList.size(); j++) {
                    if (TextUtils.equals(mPhoneFormList.get(i).phone, mPhoneFormList.get(j).phone)) {
                        ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(j).phone));
                        return true;
                    }
                }
            }
        } else if (mPhoneFormList.size() == 2) {
            if (TextUtils.equals(mPhoneFormList.get(0).phone, mPhoneFormList.get(1).phone)) {
                ToastUtil.toast(getActivity(), getString(R.string.phone_exits_error, mPhoneFormList.get(0).phone));
                return true;
            }
        }

        return false;
    }

    /**
     * 电话校验
     */
    private boolean checkTelephone(String phone) {
        return checkTelephone(phone, false, false);
    }

    /**
     * 电话校验
     *
     * @param isRequired 是否必须包含联系方式
     * @param isOtherPhone  是否是其他手机号
     */
    private boolean checkTelephone(String phone,boolean isRequired,boolean isOtherPhone) {
        if (StringUtil.isEmpty(phone)) {
            if (isOtherPhone) {
                ToastUtil.toast(getActivity(), R.string.input_other_phone);
            }else if(isRequired){
                ToastUtil.toast(getActivity(), R.string.input_telephone_null);
            }
            else {
                ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
            }
            return false;
        }

        if(phone.length() > 20){
            ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
            return false;
        }

        return true;
    }

    @Override
    public boolean checkValues() {
        if (StringUtil.isEmpty(mCustomerAddForm.name)) {
            ToastUtil.toast(getActivity(), R.string.please_input_customer_name);
            return false;
        }

        if (!checkTelephone(mPhoneFormList.size() == 0 ? "" : mPhoneFormList.get(mPhoneFormList.size() - 1).phone,true,false)) {
            return false;
        }

        if (isPhoneRepeat()) {
            return false;
        }

        if (mRgOwnSex.getCheckedPosition() < 0) {
            ToastUtil.toast(getActivity(), R.string.please_select_customer_sex);
            return false;
        }

        if (mCustomerAddForm.intention <= 0) {
            ToastUtil.toast(getActivity(), R.string.input_select_buy_willing);
            return false;
        }

        // Passes when either an entrust type was picked or the delegate label already shows text,
        // as it does in edit state when the form has typeText.
        if (TextUtils.isEmpty(mCustomerAddForm.entrust_type) && TextUtils.isEmpty(mTvDelegateSource.getText().toString().trim())) {
            ToastUtil.toast(getActivity(), R.string.please_select_delegate_source);
            return false;
        }

        // Equal bounds pass. For example, low 300 and high 200 fail with the price-range toast.
        if (mCustomerAddForm.minAvailablePurchase > mCustomerAddForm.maxAvailablePurchase) {
            ToastUtil.toast(getActivity(), R.string.input_error_price2);
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mContactsHelper.onDestroy();
        mUnbinder.unbind();
    }

    @OnClick(R.id.tv_online_consultant)
    void onSelectConsultant() {
        Intent intent = new Intent(mActivity, NewHouseSelectPartnerActivity.class)
                .putExtra("max_selected_count", 1)
                .putExtra("from", NewHouseSelectPartnerActivity.FROM_ONLINE_CONSULTANT);
        if (consultantList != null) {
            intent.putExtra("flowLytTags", consultantList);
        }
        new ActivityRequest(mActivity, new Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    consultantList = (ArrayList<NewHouseAgentItem>) data.getSerializableExtra("flowLytTags");
                    if (CollectionUtil.isNotEmpty(consultantList)) {
                        mCustomerAddForm.online_consultant_id = consultantList.get(0).id;
                        tvOnlineConsultant.setText(consultantList.get(0).name);
                    } else {
                        mCustomerAddForm.online_consultant_id = null;
                        tvOnlineConsultant.setText(null);
                    }
                }
            }
        }).request(intent, 202);
    }

    @OnClick({R.id.btn_add_from_call_records, R.id.ll_contacts, R.id.tv_tags, R.id.tv_select_main_phone, R.id.tv_old,
            R.id.tv_marrige, R.id.tv_retire, R.id.tv_quality,
            R.id.tv_local_house_num, R.id.tv_customer_open_pack_up,R.id.tv_intention})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_from_call_records:
                // With no call records the list screen is not opened; otherwise its result returns
                // under REQUEST_CODE to onActivityResult.
                if (mContactsHelper.getTotalCount() == 0) {
                    ToastUtil.toast(getActivity(), R.string.toast_no_call_record);
                } else {
                    Intent intent = new Intent(getActivity(), CallRecordListActivity.class);
                    if (getActivity() != null) {
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }

                break;
            case R.id.ll_contacts:
                Intent intent = new Intent(getActivity(), MyContactActivity.class);
                if (getActivity() != null) {
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.tv_tags:
                // Tag data must have been loaded; otherwise checkTagsDataSuccess shows a toast and
                // re-requests it, and the user has to tap again.
                if (!checkTagsDataSuccess(true)) {
                    return;
                }
                showChooseTagDialog();

                break;
            case R.id.tv_select_main_phone:
                // The first value "0" matches the single main-phone group, and the phone type
                // selects the second column.
                if (!CollectionUtil.isEmpty(mCustomerAddForm.phone) && mCustomerAddForm.phone.get(0).type > 0) {
                    mNewPhonePicker.setSelectedWithValues("0", String.valueOf(mCustomerAddForm.phone.get(0).type));
                }
                mNewPhonePicker.show();
                break;
            case R.id.tv_old:
                if (mCustomerAddForm.age > 0) {
                    mNewAgePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.age));
                }
                mNewAgePicker.show();
                break;
            case R.id.tv_marrige:
                if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0) {
                    mNewMarrigePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.maritalStatus),
                            String.valueOf(mCustomerAddForm.childrenStatus));
                }
                mNewMarrigePicker.show();
                break;
            case R.id.tv_retire:
                if (mCustomerAddForm.retired > 0) {
                    mNewRetirePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.retired));
                }
                mNewRetirePicker.show();
                break;
            case R.id.tv_workplace:
                goToLocation();
                break;
            case R.id.tv_quality:
                if (mCustomerAddForm.qualification > 0) {
                    mNewQualityPicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.qualification));
                }
                mNewQualityPicker.show();
                break;

            case R.id.tv_local_house_num:
                // A count of 0 has no second column, so only the first value is preselected; any
                // other count also preselects the stored property status.
                if (mCustomerAddForm.haveRoomNum == 0) {
                    mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum));
                } else {
                    mNewHousePicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.haveRoomNum), String.valueOf(mCustomerAddForm.propertyStatus));
                }
                mNewHousePicker.show();
                break;

            case R.id.tv_customer_open_pack_up:
                // XOR with true flips the flag, and the matching expand or collapse is applied at
                // once.
                open = open ^ true;
                if (open) {
                    customerinfoShow();
                } else {
                    customerinfoPackup();
                }
                break;
            case R.id.tv_intention:
                intentionPicker.show();
                intentionPicker.setSelectedWithValues(String.valueOf(mCustomerAddForm.intention));
                break;
        }
    }

    /**
     * Needs district data first; without it a toast shows and the data is re-requested. It passes
     * the form's saved selection, or an empty map, plus the district list and a selection limit of
     * 5 when AgentConfig.isNewWangXiao() is true and 3 otherwise. The result comes back under
     * REQUEST_ACTIVITY_KEY.
     */
    private void goToLocation() {
        if (!getDistrictResponse(true)) {
            return;
        }

        HashMap<Integer, List<Integer>> selectMap = null;
        if (mCustomerAddForm != null) {
            selectMap = mCustomerAddForm.selectAdress;
        }
        selectMap = selectMap == null ? new HashMap<Integer, List<Integer>>() : selectMap;
        LocationFilterMoreActivity.startActivity(this, LocationFilterMoreActivity.FROM_WORKPLACE, selectMap, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, EnterCustomerController.getDistrictInfoVoListResponse(), AgentConfig.isNewWangXiao() ? 5 : 3);
    }

    /**
     * True when the controller already holds districts. Otherwise it may show a toast, starts a
     * new district request and returns false, so the caller must wait for a later tap.
     */
    private boolean getDistrictResponse(boolean isToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        }

        if (isToast) {
            ToastUtil.toast(getActivity(), R.string.data_district_error);
        }

        EnterCustomerController.getInstance().getDistrictList(null);
        return false;
    }

    /**
     * Runs in two phases. The first always runs and sets the share type, the consultant row and
     * whether the delegate source can be edited, based on whether the form has a customer id. The
     * second runs only in edit state and fills the views from the form, then recomputes and
     * applies the open flag.
     */
    private void initEditData() {
        boolean isAutoEditable = false;
        // A form without a customer id gets a fixed share-type text; the consultant row is shown,
        // and the delegate source stays editable, only when the activity reports self-entry.
        if (mCustomerAddForm.customerId == null) {
            tvShareType.setText("线下顾问加私");
            if (mTransFListener.isSelfEnter()) {
                flOnlineConsultant.setVisibility(View.VISIBLE);
                isAutoEditable = true;
            } else {
                flOnlineConsultant.setVisibility(View.GONE);
            }
        } else {
            // For an existing customer, the delegate source stays editable only when customer_type
            // equals "3100".
            tvShareType.setText(mCustomerAddForm.share_type);
            tvIntention.setText(NewHousePrivateCustomersAdapter.getIntentDesc(mCustomerAddForm.intention));
            isAutoEditable = "3100".equals(mCustomerAddForm.customer_type);
            if (!TextUtils.isEmpty(mCustomerAddForm.recommend_phone)) {
                flOldCusPhone.setVisibility(View.VISIBLE);
                etOldCusPhone.setText(mCustomerAddForm.recommend_phone);
            }
            // The row is hidden when there is no consultant and the type is not "3100". It is
            // shown read-only, with its click and icon removed, for a consultant under another
            // type. For "3100", an existing consultant is seeded into consultantList as selected,
            // so the picker opens with it.
            if (mCustomerAddForm.online_consultant_info == null && !"3100".equals(mCustomerAddForm.customer_type)) {
                flOnlineConsultant.setVisibility(View.GONE);
            } else {
                flOnlineConsultant.setVisibility(View.VISIBLE);
                if (!"3100".equals(mCustomerAddForm.customer_type)) {
                    tvOnlineConsultant.setOnClickListener(null);
                    tvOnlineConsultant.setCompoundDrawables(null, null, null, null);
                } else {
                    OnlineConsultantInfo onlineConsultantInfo = mCustomerAddForm.online_consultant_info;
                    if (onlineConsultantInfo != null) {
                        consultantList = new ArrayList<>();
                        NewHouseAgentItem item = new NewHouseAgentItem();
                        item.id = onlineConsultantInfo.id;
                        item.setSelected(1);
                        item.name = onlineConsultantInfo.name;
                        consultantList.add(item);
                    }
                }
            }
        }

        // Clearing the listener replaces the ButterKnife click binding, and removing the compound
        // drawables drops the arrow, which leaves the row read-only.
        if (!isAutoEditable) {
            mTvDelegateSource.setOnClickListener(null);
            mTvDelegateSource.setCompoundDrawables(null, null, null, null);
        }

        if (!mIsEditState) {
            return;
        }

        if (mCustomerAddForm.online_consultant_info != null) {
            tvOnlineConsultant.setText(mCustomerAddForm.online_consultant_info.name);
        }
        if (!TextUtils.isEmpty(mCustomerAddForm.typeText)) {
            mTvDelegateSource.setText(mCustomerAddForm.typeText);
        }
        etWechat.setText(mCustomerAddForm.wechat);
        mEtOwnName.setText(mCustomerAddForm.name);
        // Sex 2 checks the female button and 1 the male button; any other value leaves both
        // unchecked, so checkValues then asks for a choice.
        if (mCustomerAddForm.sex == 2) {
            mRbOwnSexFemale.setChecked(true);
        } else if (mCustomerAddForm.sex == 1) {
            mRbOwnSexMale.setChecked(true);
        }

        // The main phone cannot be typed over in edit state, so its watcher only sees text set by
        // code, such as the masked number.
        mEtOwnTelephone.setEnabled(false);
        if (!CollectionUtil.isEmpty(mCustomerAddForm.phone)) {
            refreshAddContact();
        }

        // Labels are looked up at age - 1. For example, age 3 reads mAgeList.get(2), and age 0 or
        // less is skipped.
        if (mCustomerAddForm.age - 1 >= 0) {
            mTvOld.setText(mAgeList.get(mCustomerAddForm.age - 1).itemName);
        }

        // Both values must fall within 1 and the size of their lists before they are used as
        // 1-based indices.
        if (mCustomerAddForm.maritalStatus > 0 && mCustomerAddForm.childrenStatus > 0
                && mCustomerAddForm.maritalStatus <= mMarrigeStateList.size() && mCustomerAddForm.childrenStatus <= mMarrigeChildList.size()) {
            mTvMarrige.setText(mMarrigeStateList.get(mCustomerAddForm.maritalStatus - 1).itemName + "-" + mMarrigeChildList.get(mCustomerAddForm.childrenStatus - 1).itemName);
        }


        if (mCustomerAddForm.retired > 0) {
            mTvRetire.setText(mNewRetireList.get(mCustomerAddForm.retired - 1).itemName);

            if (mCustomerAddForm.retired == 1) {
                mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_live_place));
            } else {
                mTvWorkplaceTitle.setText(UIUtil.getString(getActivity(), R.string.enter_customer_work_place));
            }
        }

        // Rebuilds the selection map from the saved address so the location screen opens with it
        // selected.
        mCustomerAddForm.selectAdress = getAddress();
        AddressInfo addressInfo = mCustomerAddForm.addressInfo;
        if (addressInfo != null) {
            mTvWorkplace.setText(addressInfo.districtName + "-" + addressInfo.bizCircleName);
        }

        // Status values below 5 index the group's subs at status - 1, and values of 5 or more at
        // status - 5. For example, count 1 with status 2 and count 1 with status 6 both read subs
        // index 1 of group 1. A count of 0 then overrides this with group 0's name alone.
        if (mCustomerAddForm.haveRoomNum >= 0 && mCustomerAddForm.propertyStatus > 0) {
            if (mCustomerAddForm.propertyStatus < 5) {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 1).itemName);
            } else {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 5).itemName);
            }
        }

        if (mCustomerAddForm.haveRoomNum == 0) {
            mTvLocalHouseNum.setText(mHouseStatusList.get(0).itemName);
        }

        if (mCustomerAddForm.qualification > 0) {
            mTvQuality.setText(mNewQualityList.get(mCustomerAddForm.qualification - 1).itemName);
        }
        // editMoreInfo fills the tags, prices and house label; the open flag is then recomputed so
        // a form with any optional value opens expanded.
        editMoreInfo();
        open = getPackUpStatus(mCustomerAddForm);

        initOpenPack();
    }

    /**
     * Builds a one-entry map {districtKey: [bizIndex]}. A positive district index is stored minus
     * one, which onActivityResult undoes by reading mDistrictInfoVo at key + 1. For example, index
     * 4 is stored as key 3 and read back at 4; index 0 stays 0. Without addressInfo the map is
     * empty.
     */
    private HashMap<Integer, List<Integer>> getAddress() {
        HashMap<Integer, List<Integer>> selectAdress = new HashMap<>();
        AddressInfo addressInfo = this.mCustomerAddForm.addressInfo;
        if (addressInfo != null) {
            List<Integer> ints = new ArrayList<>();
            Integer districtIndex = EnterCustomerController.getDistrictIndexById(addressInfo.districtId);
            int bizIndex = EnterCustomerController.getBizIndexById(districtIndex, addressInfo.bizCircleId);
            ints.add(bizIndex);

            selectAdress.put(districtIndex > 0 ? districtIndex - 1 : districtIndex, ints);
        }
        return selectAdress;
    }

    /**
     * Returns true as soon as any optional field holds a value. The checks mirror the fills in
     * initEditData; a room count of exactly 0 counts as a value, and qualification is checked
     * last.
     */
    private boolean getPackUpStatus(NewHouseCustomerInfoForm customerAddForm) {
        if (CollectionUtil.isNotEmpty(customerAddForm.sysTags)) {
            return true;
        }
        if (customerAddForm.age - 1 >= 0) {
            return true;
        }

        if (customerAddForm.maritalStatus > 0 && customerAddForm.childrenStatus > 0) {
            return true;
        }

        if (customerAddForm.retired > 0) {
            return true;
        }

        if (customerAddForm.addressInfo != null) {
            return true;
        }

        if (customerAddForm.haveRoomNum >= 0 && customerAddForm.propertyStatus > 0) {
            return true;
        }

        if (customerAddForm.haveRoomNum == 0) {
            return true;
        }

        return customerAddForm.qualification > 0;
    }

    /**
     * Shows system tags followed by custom tags in one label. Prices are written only when
     * positive, so a zero leaves the field empty. The house label is worked out the same way as in
     * initEditData.
     */
    private void editMoreInfo() {
        List<String> list = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.sysTags)) {
            list.addAll(mCustomerAddForm.sysTags);
        }
        if (CollectionUtil.isNotEmpty(mCustomerAddForm.customTags)) {
            list.addAll(mCustomerAddForm.customTags);
        }

        mTvTags.setText(Tools.transferListToString(list));

        if (mCustomerAddForm.minAvailablePurchase > 0) {
            mEtKeyongPriceLow.setText(String.valueOf(mCustomerAddForm.minAvailablePurchase));
        }

        if (mCustomerAddForm.maxAvailablePurchase > 0) {
            mEtKeyongPriceHigh.setText(String.valueOf(mCustomerAddForm.maxAvailablePurchase));
        }

        if (mCustomerAddForm.haveRoomNum >= 0 && mCustomerAddForm.propertyStatus > 0) {
            if (mCustomerAddForm.propertyStatus < 5) {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 1).itemName);
            } else {
                mTvLocalHouseNum.setText(mHouseStatusList.get(mCustomerAddForm.haveRoomNum).itemName + "-" +
                        mHouseStatusList.get(mCustomerAddForm.haveRoomNum).subs.get(mCustomerAddForm.propertyStatus - 5).itemName);
            }
        }
    }

    /**
     * Returns the text of the first entry whose value, cast to int, equals type, and marks that
     * entry selected. A null list or no match returns null, and at most one entry is marked.
     */
    private String initSelect(List<ChooseDialogInfo> list, int type) {
        if (list == null) {
            return null;
        }

        for (int i = 0; i < list.size(); i++) {
            ChooseDialogInfo info = list.get(i);
            if (info.value != null && (int) info.value == type) {
                info.setSelect(true);
                return info.text;
            }
        }
        return null;
    }

    /**
     * 添加联系方式
     */
    @OnClick(R.id.btn_add_other_phone)
    public void addOtherPhone() {
        if (!checkTelephone(mPhoneFormList.size() == 0 ? "" : mPhoneFormList.get(mPhoneFormList.size() - 1).phone)) {
            return;
        }

        if (mPhoneFormList.size() < CONTACT_TYPE_LIMIT) {
            mPhoneFormList.add(new PhoneForm().getDefaultTypePhone());
            refreshAddContact();
        }
    }

    @Override
    public void deletePhone(int location, PhoneForm phoneForm) {
        mPhoneFormList.remove(location);
        refreshAddContact();
    }

    @Override
    public void selectPhoneType(TextView textView, int location, PhoneForm phoneForm) {
        List<Integer> ints = getReturnPhoneIndex(phoneForm.type);
        if (ints.size() == 2) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(ints.get(0)), String.valueOf(ints.get(1)));
        } else if (ints.size() == 1) {
            mNewAddPhonePicker.setSelectedWithValues(String.valueOf(ints.get(0)));
        }
        showAddPhonePicker(location);
    }

    /**
     * Position 1 and position 2 each have their own picker; any other position shows nothing,
     * because the main phone uses mNewPhonePicker.
     */
    private void showAddPhonePicker(int location) {
        if (location == 1) {
            mNewAddPhonePicker.show();
        } else if (location == 2) {
            mNewAddSecondPircker.show();
        }
    }

    /**
     * Disabled once three entries exist, matching CONTACT_TYPE_LIMIT.
     */
    private void resetAddOtherPhoneBtnState() {
        mBtnAddOtherPhone.setEnabled(mPhoneFormList.size() < 3);
    }

    /**
     * Keeps the first three and last four characters and puts one '*' for each character between
     * them. For example, 12345678901 becomes 123****8901. It assumes at least seven characters.
     */
    private String protectPhone(String phone) {
        StringBuilder builder = new StringBuilder();
        builder.append(phone.substring(0, 3));
        for (int i = 0; i < phone.length() - 7; i++) {
            builder.append("*");
        }
        builder.append(phone.substring(phone.length() - 4, phone.length()));

        return builder.toString();
    }

    /**
     * Shows phone 0 masked in the main field and sets its type label. Types 1, 4 and 5 map to
     * positions 0, 1 and 2 of the main group's subs, and any other type uses position 0; for
     * example, type 4 reads position 1. It then gives the whole list to the adapter and updates
     * the add button.
     */
    private void refreshAddContact() {
        if (mCustomerAddForm.phone.size() > 0) {
            mEtOwnTelephone.setText(ContactUtils.hideNumber(mCustomerAddForm.phone.get(0).getShowPhone()));
            int index = 0;
            if (mCustomerAddForm.phone.get(0).type == 1) { // 本地
                index = 0;
            } else if (mCustomerAddForm.phone.get(0).type == 4) {
                index = 1;
            } else if (mCustomerAddForm.phone.get(0).type == 5) {
                index = 2;
            }
            mTvSelectMainPhone.setText(UIUtil.getString(getActivity(), R.string.enter_customer_phone_default)
                    + "/" + mMainPhoneList.get(0).subs.get(index).itemName);
        } else {
            mEtOwnTelephone.setText("");
        }

        mAddContactWayAdapter.setData(mPhoneFormList);
        resetAddOtherPhoneBtnState();
    }


    /**
     * Reuses the cached picker when there is one. Otherwise it shows progress, fetches the
     * delegate options and, on a response, dismisses progress. When hasData() is false or
     * self_input_type is empty it shows a toast and stops. On success it builds, caches and hands
     * the picker to callback.
     */
    private void showDelegatePicker(final com.torneza.newlink.libbase.callback.Callback<OptionPicker> callback) {
        if (mDelegatePicker != null) {
            callback.onCall(mDelegatePicker);
        } else {
            mProgressBar.show();
            callManager.addCall(ApiClient.create(CustomerApi.EnterCustomerApi.class).getCustomerDelegate())
                    .enqueue(new SimpleCallback<Result<CustomerDelegateResult>>() {
                        @Override
                        public void onResponse(HttpCall<Result<CustomerDelegateResult>> call, Result<CustomerDelegateResult> response) {
                            mProgressBar.dismiss();
                            if (!hasData() || CollectionUtil.isEmpty(response.data.self_input_type)) {
                                ToastUtil.toast(mActivity, Result.getErrorMsg(response, "获取委托来源失败，稍后重试"));
                                return;
                            }
                            mDelegatePicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
                                @Override
                                public void onOptionSelect(OptionPicker picker, int[] positions, OptionDataSet[] items) {
                                    // Only a second-column pick carries an entrust type; a
                                    // selection without one changes nothing.
                                    if (items.length > 1 && items[1] != null) {
                                        OptionDataSet dataSet = items[1];
                                        mCustomerAddForm.entrust_type = dataSet.getValue();
                                        mTvDelegateSource.setText(dataSet.getCharSequence());
                                        if (TextUtils.equals(dataSet.getValue(), ENTRUST_TYPE_OLD_CUS)) {
                                            flOldCusPhone.setVisibility(View.VISIBLE);
                                        } else {
                                            flOldCusPhone.setVisibility(View.GONE);
                                            mCustomerAddForm.recommend_phone = null;
                                            etOldCusPhone.setText(null);
                                        }
                                    }
                                }
                            }).create();
                            // The first column gets one synthetic entry with value "0" whose
                            // children are the fetched self-input types; onClickDelegate
                            // preselects that same "0".
                            List<CustomerDelegateResult.DelegateInfo> dataL1 = new ArrayList<>();
                            CustomerDelegateResult.DelegateInfo delegateInfo = new CustomerDelegateResult.DelegateInfo();
                            delegateInfo.text = "自录客";
                            delegateInfo.value = "0";
                            delegateInfo.subs = response.data.self_input_type;
                            dataL1.add(delegateInfo);
                            mDelegatePicker.setData(dataL1);
                            callback.onCall(mDelegatePicker);
                        }
                    });
        }
    }

    @OnClick(R.id.tv_delegate_source)
    public void onClickDelegate() {
        // Preselects the "0" group and the current entrust type, which may be null, then shows the
        // picker, whether it came from the cache or was just fetched.
        showDelegatePicker(new com.torneza.newlink.libbase.callback.Callback<OptionPicker>() {
            @Override
            public void onCall(OptionPicker param) {
                param.setSelectedWithValues("0", mCustomerAddForm.entrust_type);
                param.show();
            }
        });
    }

    /**
     * True only for exactly "309" with "327"; any other pair, including nulls, gives false.
     */
    private boolean checkTuoke(String appliationValue, String sourceValue) {
        return "309".equals(appliationValue)
                && "327".equals(sourceValue);
    }

    private void showChooseTagDialog() {
        mChooseTagDialog.showDialog(mCustomerAddForm);
    }

    /**
     * Same pattern as getDistrictResponse: true when tags are loaded; otherwise an optional toast,
     * a new tag request and false.
     */
    private boolean checkTagsDataSuccess(boolean isToast) {
        if (EnterCustomerController.getInstance().isTagDataSuccess()) {
            return true;
        }

        if (isToast) {
            ToastUtil.toast(getActivity(), R.string.data_tags_error);
        }

        EnterCustomerController.getInstance().getTagsList();
        return false;
    }

    @Override
    public void onCheckStateChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_own_sex:
                mCustomerAddForm.sex = checkedId == 0
                        ? 1
                        : 2
                ;
                break;
        }
    }


    /**
     * A non-empty contact name overwrites the form name. Outside edit state the phone list is
     * replaced by handEditCallRecord. In edit state numbers are merged with the list capped at
     * three entries.
     */
    private void handCallRecord(ContactInfo info) {
        if (StringUtil.isNotEmpty(info.name)) {
            mCustomerAddForm.name = info.name;
            mEtOwnName.setText(mCustomerAddForm.name);
        }

        if (!mIsEditState) {
            handEditCallRecord(info);
            return;
        }

        List<ContactInfo.Phone> phoneList = info.phoneList;

        if (CollectionUtil.isNotEmpty(phoneList)) {
            // While below three, the first number fills an empty main slot, and later numbers are
            // appended if not already present. Appending stops at three.
            if (mPhoneFormList.size() < 3) {
                for (ContactInfo.Phone phone : phoneList) {
                    if (mPhoneFormList.size() == 1 && StringUtil.isEmpty(mPhoneFormList.get(0).phone)) {
                        mPhoneFormList.get(0).phone = phone.realPhone;
                        mPhoneFormList.get(0).setShowPhone(phone.showPhone);
                    } else {
                        PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(phone.realPhone);
                        phoneForm.setShowPhone(phone.showPhone);
                        if (!mPhoneFormList.contains(phoneForm)) {
                            mPhoneFormList.add(phoneForm);
                        }
                    }
                    if (mPhoneFormList.size() == 3) {
                        break;
                    }
                }
            } else {
                // Reached only in edit state, so start is 1 and the main phone at index 0 is kept.
                // For example, [M, A, B] with contact numbers [C, D] becomes [M, C, D]; a number
                // already present does not advance start.
                int start = mIsEditState ? 1 : 0;
                for (ContactInfo.Phone phone : phoneList) {
                    PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(phone.realPhone);
                    phoneForm.setShowPhone(phone.showPhone);
                    if (!mPhoneFormList.contains(phoneForm)) {
                        mPhoneFormList.set(start, phoneForm);
                        start++;
                    }
                    if (start == 3) {
                        break;
                    }
                }
            }
            refreshAddContact();
        }
    }

    /**
     * Clearing the main field fires its watcher, which blanks phone 0 before the list is emptied;
     * because the list is the form's own, the form loses its old numbers too. Up to three contact
     * numbers are then appended without a duplicate check. For example, [A, B, C, D] gives [A, B,
     * C].
     */
    private void handEditCallRecord(ContactInfo info) {
        List<ContactInfo.Phone> phoneList = info.phoneList;
        if (mPhoneFormList.size() > 0) {
            PhoneForm phoneForm = null;
            if (mIsEditState) {
                phoneForm = mPhoneFormList.get(0);
            } else {
                mEtOwnTelephone.setText("");
            }
            mPhoneFormList.clear();

            if (phoneForm != null) {
                mPhoneFormList.add(phoneForm);
            }
        }
        if (CollectionUtil.isNotEmpty(phoneList)) {
            for (int i = 0; i < phoneList.size(); i++) {
                ContactInfo.Phone phone = phoneList.get(i);
                PhoneForm phoneForm = new PhoneForm().getDefaultTypePhone(phone.realPhone);
                phoneForm.setShowPhone(phone.showPhone);
                mPhoneFormList.add(phoneForm);
                if(mPhoneFormList.size()>=3){
                    break;
                }
            }
        }

        refreshAddContact();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle dataBundle) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            ContactInfo info = (ContactInfo) dataBundle.getSerializable("info");
            handCallRecord(info);
        }
        // Stores the returned map. Each key is read at mDistrictInfoVo.get(key + 1), the reverse
        // of getAddress's offset. The first business-circle index of each key sets the address and
        // label, so with several keys the last one processed wins. A null or empty map resets the
        // address and shows the placeholder text.
        if (Activity.RESULT_OK == resultCode && LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY == requestCode) {
            if (dataBundle != null) {
                HashMap<Integer, List<Integer>> hashMap = (HashMap<Integer, List<Integer>>) dataBundle.getSerializable("children");
                mCustomerAddForm.selectAdress = hashMap;
                Set<Integer> integers = hashMap != null ? hashMap.keySet() : null;
                if (CollectionUtil.isNotEmpty(integers)) {
                    for (int areasKey : integers) {
                        AddressInfo addressInfo = new AddressInfo();
                        DistrictInfoVo districtInfo = EnterCustomerController.mDistrictInfoVo.get(areasKey + 1);
                        addressInfo.districtId = districtInfo.id;
                        List<BizcircleInfoVo> bizInfoList = districtInfo.bizCircleInfoVos;

                        List<Integer> integers1 = hashMap.get(areasKey);
                        if (integers1 != null && integers1.size() > 0) {
                            addressInfo.bizCircleId = bizInfoList.get(integers1.get(0)).id;

                            mCustomerAddForm.addressInfo = addressInfo;
                            mTvWorkplace.setText(districtInfo.name + "-" + bizInfoList.get(integers1.get(0)).name);
                        }
                    }
                } else {
                    mCustomerAddForm.addressInfo = new AddressInfo();
                    mTvWorkplace.setText("请选择");
                }
            }
        }
    }

    @Override
    public void onItemClick(int location, ContactInfo info, View view) {
        handCallRecord(info);
    }

    // ---------------** 处理电话 **------------------------//

    /**
     * 加载通话记录
     */
    private void loadCallRecord() {
        // The button stays disabled until loadFinished, so a tap cannot read the record count
        // before the helper has loaded it.
        mBtnAddFromCallRecords.setEnabled(false);
        mContactsHelper.loadCallRecord(getActivity(), 3);
    }


    @Override
    public void loadFinished(boolean success, List<ContactInfo> list) {
        // The button is re-enabled whether or not the load succeeded, and the divider is shown
        // only when the helper counted at least one record.
        mBtnAddFromCallRecords.setEnabled(true);

        mCallRecordAdapter.setDatas(list);
        if (mContactsHelper.getTotalCount() > 0) {
            mDividerAddFromCallRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a phone-type label back to its type by comparing it with the string resources: local
     * gives 1, the second label 4 and remote 5, with 1 for any unknown label. These are the same
     * codes refreshAddContact reads.
     */
    private int getKeyFromValue(String value) {
        if (value.equals(UIUtil.getString(getActivity(), R.string.enter_customer_phone_local))) {
            return 1;
        } else if (value.equals(UIUtil.getString(getActivity(), R.string.enter_customer_phone_hongkang))) {
            return 4;
        } else if (value.equals(UIUtil.getString(getActivity(), R.string.enter_customer_phone_remote))) {
            return 5;
        } else {
            return 1;
        }
    }

    /**
     * Turns a phone type into the values selectPhoneType passes to setSelectedWithValues. Types 1,
     * 4 and 5 give two values, first column then second; types 2 and 3 give one value; anything
     * else gives [0, 1]. For example, type 4 becomes "0" and "4".
     */
    private List<Integer> getReturnPhoneIndex(int value) {
        List<Integer> ints = new ArrayList<>();
        switch (value) {
            case 1:
                ints.add(0);
                ints.add(1);
                break;
            case 2:
                ints.add(1);
                break;
            case 3:
                ints.add(2);
                break;
            case 4:
                ints.add(0);
                ints.add(4);
                break;
            case 5:
                ints.add(0);
                ints.add(5);
                break;
            default:
                ints.add(0);
                ints.add(1);
                break;
        }
        return ints;
    }
}
