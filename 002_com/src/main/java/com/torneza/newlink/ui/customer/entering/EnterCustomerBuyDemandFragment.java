/*
 * Collects a customer's house-buying demands as a list of cards, plus an optional backup contact
 * and a remark, and writes them into the NewHouseCustomerInfoForm that the host activity owns.
 * onAttach takes that shared form from the host and loads the label/parameter arrays and picker
 * data. onCreateView then binds the views, seeds or restores the cards, and hands the bean list to
 * the adapter. Card clicks reach onItemClick, which opens a picker, the shared multi-choose
 * dialog, or another activity; the result is written into the clicked card's bean and its
 * customerDemandForm. Location and project results return through onActivityResult, which finds
 * the card through the tag stored on mCurrClickView. checkValues validates everything and rebuilds
 * the form's customerDemandList from the non-empty cards.
 */
package com.torneza.newlink.ui.customer.entering;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.model.PickerItemBean;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libbase.util.StreamUtil;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libbase.view.PickerDialog;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.dialog.chose.ChooseDialogInfo;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.fulllist.FullListView;
import com.torneza.newlink.ui.customer.entering.location.LocationFilterMoreActivity;
import com.torneza.newlink.ui.customer.entering.tag.ChooseCustomerTagDialog;
import com.torneza.newlink.ui.customer.model.AddressInfo;
import com.torneza.newlink.ui.customer.model.BizcircleInfoVo;
import com.torneza.newlink.ui.customer.model.DistrictInfoVo;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandBean;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerDemandForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.ui.customer.model.NewHouseCustomerTagInfo;
import com.torneza.newlink.ui.house.model.NewHousesSugItem;
import com.torneza.newlink.ui.house.project.AddProjectPromptActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * checkValues comes from CheckDataAction, onItemClick receives clicks from the card adapter, and
 * onCheckStateChanged receives changes from the backup-contact sex radio group.
 */
public class EnterCustomerBuyDemandFragment extends BaseFragment implements CheckDataAction, OnItemClickListener<NewHouseCustomerDemandBean>, MyRadioGroup.OnCheckStateChangeListener {
    /**
     * Caps how many saved demand forms initEditData restores and how many updateHouseLocation
     * scans when it matches a card to its saved form.
     */
    private static final int MAX_CARD_COUNT = 10;
    @BindView(R.id.flv_buy_demand_container)
    FullListView mFlvBuyDemandContainer;
    @BindView(R.id.tv_num)
    CommonTextView mTvNum;
    @BindView(R.id.et_remark_content)
    MyEditText mEtRemarkContent;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.et_other_name)
    MyEditText mEtOtherName;
    @BindView(R.id.rb_other_sex_male)
    MyRadioButton mRbOtherSexMale;
    @BindView(R.id.rb_other_sex_female)
    MyRadioButton mRbOtherSexFemale;
    @BindView(R.id.rg_other_sex)
    MyRadioGroup mRgOtherSex;
    @BindView(R.id.et_other_telephone)
    MyEditText mEtOtherTelephone;
    @BindView(R.id.tv_toggle_backup_contact)
    CommonTextView mTvToggleBackupContact;
    @BindView(R.id.btn_write_more)
    CommonTextView mBtnWriteMore;
    @BindView(R.id.ll_backup_contanct)
    LinearLayout mLlBackupContanct;
    /**
     * One bean per card, rendered by the adapter; each bean carries the NewHouseCustomerDemandForm
     * that checkValues copies into the submitted list.
     */
    private List<NewHouseCustomerDemandBean> mDataList = new ArrayList<>();
    private EnterCustomerBuyDemandAdapter mAdapter;
    private CustomerTransFAction mTransFListener;
    private OptionPicker mRoomPicker;
    private List<PickerItemBean> mRoomPickerDatas;
    /**
     * The card view clicked last. onItemClick stores that card's bean as its tag, so the dialog
     * and activity results know which card to update and which text to change.
     */
    private TextView mCurrClickView;
    /**
     * Display labels. Each is parallel to the matching param array, so label i belongs to param i.
     */
    private String[] mOrientationArray;
    private int[] mOrientationParamArray;
    private String[] mFloorArray;
    private String[] mPropertyTypeArray;
    private String[] mPropertyTypeParamArray;
    /**
     * Built once in initArrays and shared by every card; prepareCurItemData resets their selection
     * flags to the clicked card's values before the dialog opens.
     */
    private ArrayList<NewHouseCustomerTagInfo> mOrientationTagList = new ArrayList<>();
    private ArrayList<NewHouseCustomerTagInfo> mFloorTagList = new ArrayList<>();
    private ArrayList<NewHouseCustomerTagInfo> mPropertyTagList = new ArrayList<>();
    private ChooseCustomerTagDialog mMultiChooseDialog;
    private OptionPicker mNewCheckNumPicker;
    private OptionPicker mNewDecoratePicker;
    private OptionPicker mNewPayPicker;
    private OptionPicker mNewSubmitPicker;
    private OptionPicker mNewZhiyePicker;
    /**
     * The host's shared customer form. Text watchers, radio changes and checkValues write into it
     * directly, so there is no separate save step.
     */
    private NewHouseCustomerInfoForm mCustomerAddForm;

    /**
     * Type keys passed to the multi-choose dialog and handed back in its confirm callback to pick
     * which card field to update.
     */
    private static final String TYPE_ORIENTATION = "type_orientation";
    private static final String TYPE_FLOOR = "type_floor";
    private static final String TYPE_PROPERTY = "type_property";
    private static final String TYPE_PAYMENT_TYPE = "type_payment_type";
    private static final String TYPE_DECORATION = "type_decoration";
    /**
     * Used only as the denominator of the remark counter, for example "12/200".
     */
    private static final int TOTAL_NUM = 200;
    /**
     * Request code for the project-picking activity, told apart in onActivityResult from the
     * location request key.
     */
    public static final int REQUEST_ADD_PROJECT = 1;
    private Unbinder mUnbinder;
    private int[] mFloorParamArray;
    private List<PickerItemBean> mCheckInNumPickerDatas;
    private List<PickerItemBean> mDecorationPickerDatas;
    private List<PickerItemBean> mPayPickerDatas;
    private List<PickerItemBean> mSubmitPickerDatas;
    private List<PickerItemBean> mZhiyePickerDatas;
    /**
     * Whether the backup contact section is expanded. The write-more button toggles it, and
     * editBackupContactInfo forces it on when saved backup data exists.
     */
    private boolean backupStatus;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an EnterCustomerActivity, or this cast throws ClassCastException; it
        // supplies both the shared form and the edit-state flag.
        mTransFListener = (EnterCustomerActivity) context;
        mCustomerAddForm = mTransFListener.getCustomerAddForm();
        // Runs here, before onCreateView, because initEditData calls transData, which reads the
        // room picker data and the param arrays loaded by this call.
        initArrays();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_customer_buy_demand, container, false);
        // Binding must come before init, which uses the bound views and also adds the seed card
        // before initEditData restores saved cards.
        mUnbinder = ButterKnife.bind(this, view);
        init();
        initEditData();
        return view;
    }

    private void init() {
        // The second argument is true when the shared form already has a customerId.
        mAdapter = new EnterCustomerBuyDemandAdapter(getActivity(), mCustomerAddForm.customerId != null, this);
        mFlvBuyDemandContainer.setAdapter(mAdapter);
        mRgOtherSex.setOnCheckStateChangeListener(this);
        // Each keystroke updates the shared form, so backup name and phone are current whenever
        // checkValues reads them.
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
        mMultiChooseDialog = new ChooseCustomerTagDialog(getActivity());
        mMultiChooseDialog.setOnConfirmClickListener(new ChooseCustomerTagDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(String type) {
                // showMultiChooseDialog stored the card's bean as the dialog tag. Display names go
                // into the bean, and the matching param values go into its form for submission.
                NewHouseCustomerDemandBean bean = (NewHouseCustomerDemandBean) mMultiChooseDialog.getTag();
                if (TYPE_ORIENTATION.equals(type)) {
                    bean.orientation = mMultiChooseDialog.getSelectNames();
                    bean.customerDemandForm.orientation = mMultiChooseDialog.getSelectValues();
                } else if (TYPE_FLOOR.equals(type)) {
                    bean.floor = mMultiChooseDialog.getSelectNames();
                    bean.customerDemandForm.floor = mMultiChooseDialog.getSelectValues();
                } else if (TYPE_PROPERTY.equals(type)) {
                    bean.property = mMultiChooseDialog.getSelectNames();
                    bean.customerDemandForm.propertyTypes = mMultiChooseDialog.getSelectValues();
                }
                // Only the clicked text view is updated, without a full adapter refresh.
                mCurrClickView.setText(Tools.transferListToString(mMultiChooseDialog.getSelectNames()));
            }

            @Override
            public void onCancelClick() {

            }
        });
        //编辑
        mTvNum.setText(StringUtil.trim(mCustomerAddForm.remark).length() + "/" + TOTAL_NUM);
        // The trimmed remark is restored first, so the counter above matches the text shown when
        // editing.
        mEtRemarkContent.setText(StringUtil.trim(mCustomerAddForm.remark));
        mEtRemarkContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                // A null string counts as length 0. An empty remark is stored as null rather than
                // as an empty string.
                int length = s == null ? 0 : s.length();
                mTvNum.setText(length + "/" + TOTAL_NUM);
                String remark = StringUtil.isEmpty(s) ? null : s;
                mCustomerAddForm.remark = remark;
            }
        });
        //判断编辑还是新加
        if (!mTransFListener.isEditState() || (mTransFListener.isEditState() && CollectionUtil.isEmpty(mCustomerAddForm.customerDemandList))) {
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
        }
        initBackupView();
        refresh();
    }

    private void initBackupView() {
        // Applies the current backupStatus once so the section starts collapsed, or expanded if
        // that was already decided.
        initBackup();
        mBtnWriteMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupStatus = !backupStatus;
                initBackup();
            }
        });
    }

    private void initBackup() {
        // Shows or hides the backup contact block and swaps the button label between pack-up and
        // write text to match.
        if (backupStatus) {
            mLlBackupContanct.setVisibility(View.VISIBLE);
            mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_pack_up));
        } else {
            mLlBackupContanct.setVisibility(View.GONE);
            mBtnWriteMore.setText(UIUtil.getString(getActivity(), R.string.str_write));
        }
    }

    /**
     * Each call builds a fresh one-column picker bound to this card's bean through the final
     * parameter. A selection stores the picked value in the form and refreshes the adapter so the
     * card re-renders.
     */
    private void createCheckNumPicker(final NewHouseCustomerDemandBean item) {
        mNewCheckNumPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean = (PickerItemBean) values[0];
                item.customerDemandForm.checkinPersonCount = itemBean.value;
                refresh();
            }
        }).create();
        ((PickerDialog) mNewCheckNumPicker.dialog()).getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_check_num_select));
        mNewCheckNumPicker.setData(mCheckInNumPickerDatas);
        // Only values of zero or more are preselected; negative counts are treated as not chosen,
        // matching the greater-than -1 test in getPackUpStatus.
        if (item.customerDemandForm.checkinPersonCount >= 0) {
            mNewCheckNumPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.checkinPersonCount));
        }
        mNewCheckNumPicker.show();
    }

    private void createDecorationPicker(final NewHouseCustomerDemandBean item) {
        mNewDecoratePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean = (PickerItemBean) values[0];
                item.customerDemandForm.decorationType = itemBean.value;
                refresh();
            }
        }).create();
        ((PickerDialog) mNewDecoratePicker.dialog()).getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_decorate_select));
        mNewDecoratePicker.setData(mDecorationPickerDatas);
        // Unlike the other pickers, there is no guard here: the card's current decorationType is
        // always passed for preselection.
        mNewDecoratePicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.decorationType));
        mNewDecoratePicker.show();
    }


    private void createPayPicker(final NewHouseCustomerDemandBean item) {
        mNewPayPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean = (PickerItemBean) values[0];
                item.customerDemandForm.paymentType = itemBean.value;
                refresh();
            }
        }).create();
        ((PickerDialog) mNewPayPicker.dialog()).getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_pay_select));
        mNewPayPicker.setData(mPayPickerDatas);
        // Zero or below means no payment type chosen, so the picker opens without a preselection.
        if (item.customerDemandForm.paymentType > 0) {
            mNewPayPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.paymentType));
        }
        mNewPayPicker.show();
    }

    private void createSubmitHousePicker(final NewHouseCustomerDemandBean item) {
        mNewSubmitPicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean = (PickerItemBean) values[0];
                item.customerDemandForm.checkinType = itemBean.value;
                refresh();
            }
        }).create();
        ((PickerDialog) mNewSubmitPicker.dialog()).getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_submit_house_select));
        mNewSubmitPicker.setData(mSubmitPickerDatas);
        // Same rule as the payment picker: only positive checkinType values are preselected.
        if (item.customerDemandForm.checkinType > 0) {
            mNewSubmitPicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.checkinType));
        }
        mNewSubmitPicker.show();
    }

    private void createZhiyePicker(final NewHouseCustomerDemandBean item) {
        mNewZhiyePicker = new OptionPicker.Builder(mActivity, 1, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean = (PickerItemBean) values[0];
                item.customerDemandForm.purpose = itemBean.value;
                refresh();
            }
        }).create();
        ((PickerDialog) mNewZhiyePicker.dialog()).getTitleView().setText(UIUtil.getString(getActivity(), R.string.enter_customer_zhiye_select));
        mNewZhiyePicker.setData(mZhiyePickerDatas);
        // Only a positive purpose value is preselected.
        if (item.customerDemandForm.purpose > 0) {
            mNewZhiyePicker.setSelectedWithValues(String.valueOf(item.customerDemandForm.purpose));
        }
        mNewZhiyePicker.show();
    }

    private void createRoomPicker(final NewHouseCustomerDemandBean item) {
        // A two-column picker: the first column is the lowest room count, and the second comes
        // from that row's subs, as transData also assumes. Both the numeric values and the display
        // names are stored, and the clicked view's text is set directly without refresh.
        mRoomPicker = new OptionPicker.Builder(mActivity, 2, new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(OptionPicker picker, int[] position, OptionDataSet[] values) {
                PickerItemBean itemBean1 = (PickerItemBean) values[0];
                PickerItemBean itemBean2 = (PickerItemBean) values[1];
                item.bedRoomLowIndex = itemBean1.value;
                item.bedRoomHighIndex = itemBean2.value;
                item.customerDemandForm.bedroomLow = String.valueOf(itemBean1.value);
                item.bedroomLow = itemBean1.itemName;
                item.customerDemandForm.bedroomHigh = String.valueOf(itemBean2.value);
                item.bedroomHigh = itemBean2.itemName;
                // Equal low and high show one label; otherwise a dash range such as "2室—3室".
                if (TextUtils.equals(item.bedroomLow, item.bedroomHigh)) {
                    mCurrClickView.setText(item.bedroomLow);
                } else {
                    mCurrClickView.setText(item.bedroomLow + "—" + item.bedroomHigh);
                }
            }
        }).create();
        ((PickerDialog) mRoomPicker.dialog()).getTitleView().setText(UIUtil.getString(mActivity, R.string.enter_customer_room_select));
        mRoomPicker.setData(mRoomPickerDatas);
        // bedRoomLowIndex and bedRoomHighIndex hold picker values, not list positions, because
        // they are set from itemBean.value; they are 0 when nothing valid is stored.
        mRoomPicker.setSelectedWithValues(String.valueOf(item.bedRoomLowIndex), String.valueOf(item.bedRoomHighIndex));
        mRoomPicker.show();
    }


    private void initArrays() {
        // Orientation and floor params are int arrays, while property params are strings, which is
        // why transData looks up property types with a string indexOf.
        mOrientationArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_towards_type);
        mOrientationParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_towards_type_param);
        initMultiDialogIntData(mOrientationTagList, mOrientationArray, mOrientationParamArray);

        mFloorArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_floor_type);
        mFloorParamArray = UIUtil.getIntArray(getActivity(), R.array.newhouse_floor_type_param);
        initMultiDialogIntData(mFloorTagList, mFloorArray, mFloorParamArray);


        mPropertyTypeArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type);
        mPropertyTypeParamArray = UIUtil.getStringArray(getActivity(), R.array.newhouse_property_type_param);
        initMultiDialogStringData(mPropertyTagList, mPropertyTypeArray, mPropertyTypeParamArray);

        // Picker data is parsed once per attach from raw JSON resources and reused by every card's
        // pickers.
        initRoomData();
        initZhiyeData();
        initSubmitData();
        initPayData();
        initDecorate();
        initCheckNumData();
    }

    private void initRoomData() {
        mRoomPickerDatas = new ArrayList<>();
        // Each parsed top-level room item carries a subs list, which the room picker shows as its
        // second column.
        List<PickerItemBean> roomDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.room_picker_data), PickerItemBean[].class);
        mRoomPickerDatas.addAll(roomDatas);
    }

    private void initCheckNumData() {
        mCheckInNumPickerDatas = new ArrayList<>();
        List<PickerItemBean> checkInNumNumDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.check_in_num_picker_data), PickerItemBean[].class);
        mCheckInNumPickerDatas.addAll(checkInNumNumDatas);
    }


    private void initDecorate() {
        mDecorationPickerDatas = new ArrayList<>();
        List<PickerItemBean> decorationDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.decoration_picker_data), PickerItemBean[].class);
        mDecorationPickerDatas.addAll(decorationDatas);
    }

    private void initPayData() {
        mPayPickerDatas = new ArrayList<>();
        List<PickerItemBean> payDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.pay_picker_data), PickerItemBean[].class);
        mPayPickerDatas.addAll(payDatas);
    }

    private void initSubmitData() {
        mSubmitPickerDatas = new ArrayList<>();
        List<PickerItemBean> submitHouseDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.submit_picker_data), PickerItemBean[].class);
        mSubmitPickerDatas.addAll(submitHouseDatas);
    }

    private void initZhiyeData() {
        mZhiyePickerDatas = new ArrayList<>();
        List<PickerItemBean> zhiyePickerDatas = DataUtil.getListData(StreamUtil.get(mActivity, R.raw.zhiye_picker_data), PickerItemBean[].class);
        mZhiyePickerDatas.addAll(zhiyePickerDatas);
    }

    private void initEditData() {
        // Called without a toast so the district list is fetched quietly if it is not cached yet;
        // location editing later depends on it.
        getDistrictResponse(false);
        if (mTransFListener.isEditState()) {
            editBackupContactInfo();
            List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
            // Returning here skips the extra refresh; init has already refreshed the adapter with
            // the empty list.
            if (customerDemandList == null) return;
            // Restores at most MAX_CARD_COUNT saved forms, in saved order, one card each.
            for (int i = 0; i < customerDemandList.size() && i < MAX_CARD_COUNT; i++) {
                recoverItem(customerDemandList.get(i));
            }
            refresh();
        }
    }

    private void editBackupContactInfo() {
        // The section opens if any backup field was saved. backSex 1 checks male and 2 checks
        // female, the same mapping onCheckStateChanged writes.
        if (StringUtil.isNotEmpty(mCustomerAddForm.backName) || StringUtil.isNotEmpty(mCustomerAddForm.backPhone) || mCustomerAddForm.backSex != 0) {
            backupStatus = true;
            initBackup();
            mEtOtherName.setText(mCustomerAddForm.backName);
            mEtOtherTelephone.setText(mCustomerAddForm.backPhone);
            if (mCustomerAddForm.backSex == 1) {
                mRbOtherSexMale.setChecked(true);
            } else if (mCustomerAddForm.backSex == 2) {
                mRbOtherSexFemale.setChecked(true);
            }
        }
    }


    private void recoverItem(NewHouseCustomerDemandForm customerDemandForm) {
        // The bean wraps the saved form itself; updateHouseLocation later matches cards to entries
        // of customerDemandList by reference.
        NewHouseCustomerDemandBean bean = new NewHouseCustomerDemandBean(customerDemandForm);
        transData(customerDemandForm, bean);
        mDataList.add(bean);
    }

    /**
     * 处理卡片item数据容错
     *
     * @param customerDemandForm item源数据提交表单
     * @param bean               item渲染数据
     */
    private void transData(NewHouseCustomerDemandForm customerDemandForm, NewHouseCustomerDemandBean bean) {
        //处理户型
        if (!TextUtils.isEmpty(customerDemandForm.bedroomLow) && !TextUtils.isEmpty(customerDemandForm.bedroomHigh)) {
            // The do-while(false) lets any failed range check break straight to the validation
            // test below. validation becomes true only when both low and high are resolved.
            boolean validation = false;
            do {
                //最低居室
                if (Integer.parseInt(customerDemandForm.bedroomLow) - 1 >= 0 && Integer.parseInt(customerDemandForm.bedroomLow) - 1 < mRoomPickerDatas.size()) {
                    PickerItemBean page0 = mRoomPickerDatas.get(Integer.parseInt(customerDemandForm.bedroomLow) - 1);
                    int pageVlaue = Integer.parseInt((customerDemandForm.bedroomLow));
                    bean.bedRoomLowIndex = Math.max(pageVlaue, 0);
                    if (pageVlaue != -1) {
                        bean.bedroomLow = page0.itemName;
                    } else {
                        bean.bedroomLow = null;
                    }
                } else break;
                //最高居室
                PickerItemBean page0 = mRoomPickerDatas.get(Integer.parseInt(customerDemandForm.bedroomLow) - 1);
                // The high room count is found as an offset into the low row's subs. For example
                // low 2 and high 4 give subs index 2.
                int value = Integer.parseInt(customerDemandForm.bedroomHigh) - Integer.parseInt(customerDemandForm.bedroomLow);
                if (value < page0.subs.size()) {
                    PickerItemBean page1 = page0.subs.get(value);
                    int pageHighValue = Integer.parseInt((customerDemandForm.bedroomHigh));
                    bean.bedRoomHighIndex = Math.max(pageHighValue, 0);
                    if (pageHighValue >= 0) {
                        bean.bedroomHigh = page1.itemName;
                    } else {
                        bean.bedroomHigh = null;
                    }
                    validation = true;
                } else break;
            } while (false);
            //表明填错了
            if (!validation) {
                bean.bedroomLow = null;
                bean.bedRoomLowIndex = 0;
                bean.bedRoomHighIndex = 0;
                bean.bedroomHigh = null;
            }
        } else {
            bean.bedRoomLowIndex = 0;
            bean.bedRoomHighIndex = 0;
        }
        //处理位置
        bean.districtId = customerDemandForm.districtId;
        // Turns saved address entries into the district-to-bizcircle index map used by the
        // location screen, and into "district-bizcircle" labels for the card.
        bean.selectLocation = getHouseLocation(customerDemandForm.businessAreaInfo);
        bean.businessAreaName = new ArrayList<>();
        List<AddressInfo> businessAreaInfo = customerDemandForm.businessAreaInfo;
        if (businessAreaInfo != null && businessAreaInfo.size() > 0) {
            for (AddressInfo info : businessAreaInfo) {
                bean.businessAreaName.add(info.districtName + "-" + info.bizCircleName);
            }
        }
        //处理意向楼盘
        if (customerDemandForm.favouriteProjects == null) {
            customerDemandForm.favouriteProjects = new ArrayList<>();
        }
        bean.selectedResblock = customerDemandForm.favouriteProjectList;
        bean.showIntentResblock = new ArrayList<>();
        List<NewHousesSugItem> favouriteProjectList = customerDemandForm.favouriteProjectList;
        if (CollectionUtil.isNotEmpty(favouriteProjectList)) {
            for (NewHousesSugItem item : favouriteProjectList) {
                bean.showIntentResblock.add(item.districtName + "-" + item.resblockName);
                customerDemandForm.favouriteProjects.add(item.projectId);
            }
        }
        //物业类型
        bean.property = new ArrayList<>();
        List<String> propertyTypes = customerDemandForm.propertyTypes;
        if (customerDemandForm.propertyTypes != null) {
            for (String param : propertyTypes) {
                // Property params are matched as strings; params missing from the array are left
                // out of the displayed list.
                int index = Arrays.asList(mPropertyTypeParamArray).indexOf(param);
                if (index != -1) {
                    bean.property.add(mPropertyTypeArray[index]);
                }
            }
        }
        //楼层
        bean.floor = getStrByParam(customerDemandForm.floor, mFloorArray, mFloorParamArray);
        //朝向
        bean.orientation = getStrByParam(customerDemandForm.orientation, mOrientationArray, mOrientationParamArray);
        // Cards open expanded when any optional field already holds a value.
        bean.open = getPackUpStatus(customerDemandForm, bean);

    }

    /**
     * Returns true as soon as any optional field counts as filled. Enum-like fields count when
     * positive; decorationType counts above -2 and checkinPersonCount above -1.
     */
    private boolean getPackUpStatus(NewHouseCustomerDemandForm form, NewHouseCustomerDemandBean bean) {
        boolean status = false;
        if (!CollectionUtil.isEmpty(bean.property)) return true;
        if (form.checkinType > 0) return true;
        if (!CollectionUtil.isEmpty(bean.showIntentResblock)) return true;
        if (form.paymentType > 0) return true;
        if (!CollectionUtil.isEmpty(bean.floor)) return true;
        if (!CollectionUtil.isEmpty(bean.orientation)) return true;
        if (form.decorationType > -2) return true;
        if (form.checkinPersonCount > -1) return true;
        return status;
    }


    /**
     * Builds a map from district index to bizcircle indexes within the cached district list. For
     * example, two entries in district index 3 with bizcircles 0 and 5 give {3: [0, 5]}. Null
     * entries are skipped, and an empty or null list gives an empty map.
     */
    private HashMap<Integer, List<Integer>> getHouseLocation(List<AddressInfo> mBusinessAreaInfo) {
        HashMap<Integer, List<Integer>> houseLocation = new HashMap<>();

        if (CollectionUtil.isEmpty(mBusinessAreaInfo)) return houseLocation;

        for (AddressInfo mBusinessAreaInfo1 : mBusinessAreaInfo) {
            if (mBusinessAreaInfo1 != null) {
                Integer districtIndex = EnterCustomerController.getDistrictIndexById(mBusinessAreaInfo1.districtId);
                Integer bizIndex = EnterCustomerController.getBizIndexById(districtIndex, mBusinessAreaInfo1.bizCircleId);
                if (houseLocation.containsKey(districtIndex)) {
                    houseLocation.get(districtIndex).add(bizIndex);
                } else {
                    List<Integer> values = new ArrayList<>();
                    values.add(bizIndex);
                    houseLocation.put(districtIndex, values);
                }
            }
        }
        return houseLocation;
    }


    /**
     * For each saved param, in saved order, adds every label whose param value is equal. For
     * example, saved [2] against params [1, 2] yields the second label. A null list gives an empty
     * result.
     */
    private List<String> getStrByParam(List<Integer> outter, String[]
            array, int[] paramArray) {
        List<String> result = new ArrayList<>();
        if (outter != null) {
            for (Integer order : outter) {
                for (int i = 0; i < paramArray.length; i++) {
                    if (order == paramArray[i]) {
                        result.add(array[i]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets each entry's select flag by comparing its value's toString with the given strings. The
     * returned string joins all entries' values with commas, selected or not.
     */
    private String initMultiSelect(List<ChooseDialogInfo> datas, List<String> outter) {
        StringBuilder chooseData = new StringBuilder();
        for (int i = 0; i < datas.size(); i++) {
            ChooseDialogInfo info = datas.get(i);
            if (outter.contains(info.value.toString())) {
                info.setSelect(true);
            } else {
                info.setSelect(false);
            }
            chooseData.append(info.value.toString());
            if (i != datas.size() - 1) {
                chooseData.append(",");
            }
        }
        return chooseData.toString();
    }

    /**
     * Creates one unselected tag per label. The param array must be at least as long as the label
     * array, or indexing throws.
     */
    private void initMultiDialogIntData(List<NewHouseCustomerTagInfo> info, String[] data, int[] param) {
        for (int i = 0; i < data.length; i++) {
            info.add(new NewHouseCustomerTagInfo(data[i], param[i], false));
        }
    }

    private void initMultiDialogStringData(List<NewHouseCustomerTagInfo> info, String[] data, String[] param) {
        for (int i = 0; i < data.length; i++) {
            info.add(new NewHouseCustomerTagInfo(data[i], param[i], false));
        }
    }

    /**
     * Orientation entries use the label itself as their value; the other types use the int param
     * at the same index.
     */
    private void initDialogData(String type, List<ChooseDialogInfo> dialogInfos, @ArrayRes int countArray, @ArrayRes int paramsArray) {
        String[] countArr = UIUtil.getStringArray(getActivity(), countArray);
        int[] paramArr = UIUtil.getIntArray(getActivity(), paramsArray);
        for (int i = 0; i < countArr.length; i++) {
            if (TYPE_ORIENTATION.equals(type)) {//朝向参数为名称
                dialogInfos.add(new ChooseDialogInfo(type, false, countArr[i], countArr[i]));
            } else {
                dialogInfos.add(new ChooseDialogInfo(type, false, countArr[i], paramArr[i]));
            }
        }
    }

    /**
     * 删除卡片
     */
    private void deleteItem(final int position, NewHouseCustomerDemandBean item) {
        // The dialog title uses a one-based card number, so position 1 is announced as demand 2.
        String title = getResources().getString(R.string.buy_house_req, "" + (position + 1));
        String promptStr = getResources().getString(R.string.delete_demand_prompt, title);
        new MyAlertDialog(getActivity()).setSubTitle(R.string.prompt).setMessage(promptStr)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (CollectionUtil.isNotEmpty(mDataList)) {
                    // Removal is bounds-checked against the current list, because the list may
                    // have changed while the dialog was open.
                    if (position >= 0 && position < mDataList.size()) {
                        mDataList.remove(position);
                    }
                    refresh();
                }
            }
        }).show();
    }

    /**
     * Always hands the whole list to the adapter, so every structural or field change re-renders
     * all cards.
     */
    private void refresh() {
        mAdapter.setData(mDataList);
    }

    private boolean checkTelephone(String telephoneNum) {
        return checkTelephone(telephoneNum, false, false);
    }

    /**
     * An empty number shows one of three messages: is2Phone takes precedence over checkEmpty.
     * Otherwise only the length is checked, between 7 and 13 inclusive; for example 11 characters
     * pass and 6 fail.
     */
    private boolean checkTelephone(String telephoneNum, boolean checkEmpty, boolean is2Phone) {
        if (StringUtil.isEmpty(telephoneNum)) {
            if (is2Phone) {
                ToastUtil.toast(getActivity(), R.string.input_other_phone);
            } else if (checkEmpty) {
                ToastUtil.toast(getActivity(), R.string.input_telephone_null);
            } else {
                ToastUtil.toast(getActivity(), R.string.input_telephone_no_complete);
            }
            return false;
        } else if (!(telephoneNum.length() >= 7 && telephoneNum.length() <= 13)) {
            ToastUtil.toast(getActivity(), R.string.telephone_format_error2);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkValues() {
        //填写了任一备用联系人信息时，需填写完整
        if ((StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backName)) || mRgOtherSex.getCheckedPosition() >= 0 || StringUtil.isNotEmpty(StringUtil.trim(mCustomerAddForm.backPhone)))) {
            if (StringUtil.isEmpty(StringUtil.trim(mCustomerAddForm.backName))) {
                ToastUtil.toast(getActivity(), R.string.input_other_name);
                return false;
            } else if (mRgOtherSex.getCheckedPosition() < 0) {
                ToastUtil.toast(getActivity(), R.string.please_select_other_sex);
                return false;
            } else if (!checkTelephone(mCustomerAddForm.backPhone, true, true)) {
                return false;
            }
        }
        for (int i = 0; i < mDataList.size(); i++) {
            //价格上下限需同时填写
            NewHouseCustomerDemandForm demandForm = mDataList.get(i).customerDemandForm;
            // Comparing the two zero tests rejects a range where exactly one bound is filled. For
            // example low 100 and high 0 gives false != true and fails, while both 0 passes as not
            // given.
            if ((demandForm.expectedPriceLow == 0) != (demandForm.expectedPriceHigh == 0)) {
                ToastUtil.toast(getActivity(), "请填写总预算价格");
                return false;
            }
            if ((demandForm.downPaymentLow == 0) != (demandForm.downPaymentHigh == 0)) {
                ToastUtil.toast(getActivity(), "请填写首付预算价格");
                return false;
            }
            //判断价格是否合理
            if (demandForm.expectedPriceLow > demandForm.expectedPriceHigh) {
                ToastUtil.toast(getActivity(), R.string.input_error_price);
                return false;
            }
            //判断面积输入是否都有
            if (demandForm.houseAreaLow == 0 && demandForm.houseAreaHigh != 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_area_no);
                return false;
            } else if (demandForm.houseAreaLow != 0 && demandForm.houseAreaHigh == 0) {
                ToastUtil.toast(getActivity(), R.string.input_error_area_no);
                return false;
            } else if (demandForm.houseAreaLow > demandForm.houseAreaHigh) {
                ToastUtil.toast(getActivity(), R.string.input_error_area);
                return false;
            }
        }
        // Runs only after every card has passed, so a failed check leaves the shared form's list
        // unchanged. Empty cards are removed from mDataList as well as left out of the submission.
        mCustomerAddForm.customerDemandList = new ArrayList<>();
        for (Iterator<NewHouseCustomerDemandBean> iterator = mDataList.iterator(); iterator.hasNext(); ) {
            NewHouseCustomerDemandBean bean = iterator.next();
            NewHouseCustomerDemandForm cashForm = bean.customerDemandForm;
            if (cashForm.isEmpty()) {
                iterator.remove();
            } else {
                mCustomerAddForm.customerDemandList.add(cashForm);
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        mUnbinder.unbind();
    }

    /**
     * Returns true when the district list is cached. Otherwise it may show a toast, starts a fetch
     * with no callback and returns false, so the caller has to be triggered again once data has
     * arrived.
     */
    private boolean getDistrictResponse(boolean isToast) {
        if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {
            return true;
        } else {
            if (isToast) {
                ToastUtil.toast(getActivity(), R.string.data_district_error);
            }
            EnterCustomerController.getInstance().getDistrictList(null);
            return false;
        }
    }

    private void goToLocation(NewHouseCustomerDemandBean itemData) {
        // The location screen needs the district list, because selections are stored as indexes
        // into it.
        if (!getDistrictResponse(true)) {
            return;
        }
        HashMap<Integer, List<Integer>> location;
        if (itemData != null) {
            location = itemData.selectLocation;
        } else {
            location = null;
        }
        // A card with no selection passes an empty map, so the location screen always receives a
        // map.
        HashMap<Integer, List<Integer>> mapPostionIndex = location == null ? new HashMap<Integer, List<Integer>>() : location;
        // The last argument is the selection limit: 5 when AgentConfig.isNewWangXiao() is true,
        // otherwise 3. Project picking uses the same limit.
        LocationFilterMoreActivity.startActivity(this, LocationFilterMoreActivity.FROM_LOCATION, mapPostionIndex, LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY, EnterCustomerController.getDistrictInfoVoListResponse(), AgentConfig.isNewWangXiao() ? 5 : 3);
    }


    @Override
    public void onItemClick(int position, final NewHouseCustomerDemandBean item, View view) {
        // The clicked view must be a TextView; storing the bean as its tag lets onActivityResult
        // find the card after returning from another activity.
        mCurrClickView = (TextView) view;
        mCurrClickView.setTag(item);
        int id = view.getId();
        if (id == R.id.tv_location) {
            // The card's location map may be rebuilt from saved data first, see
            // updateHouseLocation.
            goToLocation(updateHouseLocation(item));
        } else if (id == R.id.tv_room_num) {
            createRoomPicker(item);
        } else if (id == R.id.tv_towards) {
            prepareCurItemData(mOrientationTagList, item.customerDemandForm.orientation);
            showMultiChooseDialog("请选择朝向", TYPE_ORIENTATION, true, mOrientationTagList, item);
        } else if (id == R.id.tv_intent_houses) {
            Bundle bundle = new Bundle();
            // Passes the card's currently selected projects and its city id so the project screen
            // can start from them.
            bundle.putSerializable("data", (Serializable) item.selectedResblock);
            bundle.putInt("limit", AgentConfig.isNewWangXiao() ? 5 : 3);
            bundle.putString("cityId", item.customerDemandForm.city_id);
            IntentUtil.goToOthersForResult(this, AddProjectPromptActivity.class, bundle, REQUEST_ADD_PROJECT);
        } else if (id == R.id.tv_floor) {
            prepareCurItemData(mFloorTagList, item.customerDemandForm.floor);
            showMultiChooseDialog("请选择楼层", TYPE_FLOOR, true, mFloorTagList, item);
        } else if (id == R.id.tv_property_type) {
            prepareCurItemData(mPropertyTagList, item.customerDemandForm.propertyTypes);
            showMultiChooseDialog("请选择物业类型", TYPE_PROPERTY, false, mPropertyTagList, item);
        } else if (id == R.id.tv_zhiye_purpose) {
            createZhiyePicker(item);
        } else if (id == R.id.tv_submit_type) {
            createSubmitHousePicker(item);
        } else if (id == R.id.tv_payment_type) {
            createPayPicker(item);
        } else if (id == R.id.tv_decoration) {
            createDecorationPicker(item);
        } else if (id == R.id.tv_runzu_select) {
            createCheckNumPicker(item);
        } else if (id == R.id.tv_customer_open_pack_up) {
            // Toggles the card's expanded state and re-renders it.
            item.open = !item.open;
            refresh();
        } else if (id == R.id.btn_add_more_info) {
            // The same button adds a new blank card on the first card and deletes the card
            // everywhere else.
            if (position == 0) {
                mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
                refresh();
            } else {
                deleteItem(position, item);
            }
        }
    }

    /**
     * 编辑状态下，若只选了一个区域且其下商圈索引全为0，则按已保存的商圈信息重新计算选中位置
     */
    public NewHouseCustomerDemandBean updateHouseLocation(NewHouseCustomerDemandBean item) {
        // Looks up district index 0 specifically. A single entry under any other index, or a map
        // of any other size, returns the item unchanged.
        HashMap<Integer, List<Integer>> allPos = item.selectLocation;
        if (allPos == null || allPos.size() != 1) {
            return item;
        }
        List<Integer> distirctPos = allPos.get(0);
        if (distirctPos == null) {
            return item;
        }
        int alldata = 0;
        for (int i = 0; i < distirctPos.size(); i++) {
            if (distirctPos.get(i) == 0) {
                alldata++;
            }
        }
        // When every stored bizcircle index is 0 and the screen is editing, the map is rebuilt
        // from the matching saved form's businessAreaInfo, found by reference among the first
        // MAX_CARD_COUNT forms.
        if (alldata == distirctPos.size() && mTransFListener.isEditState()) {
            List<NewHouseCustomerDemandForm> customerDemandList = mCustomerAddForm.customerDemandList;
            if (customerDemandList == null) return item;
            for (int i = 0; i < customerDemandList.size() && i < MAX_CARD_COUNT; i++) {
                if (customerDemandList.get(i) == item.customerDemandForm) {
                    item.selectLocation = getHouseLocation(customerDemandList.get(i).businessAreaInfo);
                }
            }
        }
        return item;
    }

    /**
     * Marks each shared tag as selected exactly when the card's stored values contain its value.
     * contains uses equals, so the stored values must be the same boxed type as the tag values; a
     * null list clears every flag.
     */
    private void prepareCurItemData(ArrayList<NewHouseCustomerTagInfo> datas, List<?> outters) {
        for (int i = 0; i < datas.size(); i++) {
            NewHouseCustomerTagInfo info = datas.get(i);
            info.setSelected(outters != null && outters.contains(info.getValue()));
        }
    }

    private void showMultiChooseDialog(String title, String type, boolean isIntValue, ArrayList<NewHouseCustomerTagInfo> data,
                                       NewHouseCustomerDemandBean bean) {
        // Type and tag are set before showing, so the confirm callback knows which field and which
        // card to update.
        mMultiChooseDialog.setType(type);
        mMultiChooseDialog.setTag(bean);
        mMultiChooseDialog.showDialog(title, data, isIntValue);
    }

    /**
     * Selection is decided by comparing each entry value's toString with the given strings; a null
     * list clears all flags.
     */
    private void resetMultiSelect(List<ChooseDialogInfo> paylist, @Nullable List<String> outter) {
        for (int i = 0; i < paylist.size(); i++) {
            ChooseDialogInfo info = paylist.get(i);
            info.setSelect(outter != null && outter.contains(info.value.toString()));
        }
    }

    /**
     * Selects at most the entries whose value string equals the given one; null selects none.
     */
    private void resetSelect(String outter, List<ChooseDialogInfo> dialogInfos) {
        for (int i = 0; i < dialogInfos.size(); i++) {
            ChooseDialogInfo info = dialogInfos.get(i);
            info.setSelect(outter != null && outter.equals(info.value.toString()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        // Both result kinds need an OK result, a non-null bundle and a clicked view whose tag
        // identifies the card.
        if (Activity.RESULT_OK == resultCode && data != null && mCurrClickView != null) {
            if (requestCode == LocationFilterMoreActivity.REQUEST_ACTIVITY_KEY) {
                HashMap<Integer, List<Integer>> serFilterIndex = (HashMap<Integer, List<Integer>>) data.getSerializable("children");
                // The returned map holds indexes into the cached district list, so the card's
                // address data is rebuilt only while that list is available.
                if (CollectionUtil.isNotEmpty(EnterCustomerController.mDistrictInfoVo)) {//初始化位置
                    NewHouseCustomerDemandBean tag = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
                    if (tag != null) {
                        tag.selectLocation = serFilterIndex;
                    }

                    List<String> sValue = new ArrayList<>();
                    Set<Integer> keys = serFilterIndex != null ? serFilterIndex.keySet() : null;
                    // The card's businessAreaInfo is replaced in place by what is rebuilt below
                    // from the returned indexes.
                    if ((tag != null ? tag.customerDemandForm.businessAreaInfo : null) == null) {
                        tag.customerDemandForm.businessAreaInfo = new ArrayList<>();
                    } else {
                        tag.customerDemandForm.businessAreaInfo.clear();
                    }
                    if (keys != null) {
                        for (int districtPos : keys) {
                            DistrictInfoVo vo = EnterCustomerController.mDistrictInfoVo.get(districtPos);
                            List<BizcircleInfoVo> bizList = vo.bizCircleInfoVos;
                            List<Integer> bizIndexs = serFilterIndex.get(districtPos);
                            if (bizIndexs != null && bizIndexs.size() > 0) {
                                for (int j = 0; j < bizIndexs.size(); j++) {
                                    AddressInfo info = new AddressInfo();
                                    info.districtId = vo.id;
                                    // Bizcircle indexes outside the district's list are skipped
                                    // and get neither an address entry nor a label.
                                    if (bizList != null && bizList.size() > bizIndexs.get(j)) {
                                        BizcircleInfoVo bizCircle = bizList.get(bizIndexs.get(j));
                                        info.bizCircleId = bizCircle.id;
                                        tag.customerDemandForm.businessAreaInfo.add(info);
                                        // Within one district, only the first bizcircle label
                                        // carries the district name. For example {3: [0, 2]} gives
                                        // "D-B0" and "B2", shown as "D-B0,B2".
                                        if (j == 0) {
                                            sValue.add(vo.name + "-" + bizCircle.name);
                                        } else {
                                            sValue.add(bizCircle.name);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    tag.businessAreaName = sValue;
                    if (sValue.size() > 0) {
                        StringBuilder builder1 = new StringBuilder();
                        for (int i = 0; i < sValue.size(); i++) {
                            if (i == sValue.size() - 1) {
                                builder1.append(sValue.get(i));
                            } else {
                                builder1.append(sValue.get(i));
                                builder1.append(",");
                            }
                        }
                        mCurrClickView.setText(builder1.toString());
                    } else {
                        // With no valid selection, the placeholder prompt text is restored.
                        mCurrClickView.setText("请选择");
                    }
                }
            } else if (requestCode == REQUEST_ADD_PROJECT) {//处理选择意向楼盘
                // The project screen returns the full new selection, which replaces the previous
                // one.
                List<NewHousesSugItem> serProjects = (List<NewHousesSugItem>) data.getSerializable("data");
                NewHouseCustomerDemandBean tag = (NewHouseCustomerDemandBean) mCurrClickView.getTag();
                if (tag != null) {
                    tag.selectedResblock = serProjects;
                }
                List<String> sValue = new ArrayList<>();
                if (tag != null) {
                    // favouriteProjects is rebuilt from scratch, so deselected projects drop out
                    // of the submitted ids.
                    tag.customerDemandForm.favouriteProjects = new ArrayList<>();
                }
                if (serProjects != null && serProjects.size() > 0) {
                    for (NewHousesSugItem item : serProjects) {
                        if (tag != null) {
                            tag.customerDemandForm.favouriteProjects.add(item.projectId);
                        }
                        sValue.add(item.districtName + "-" + item.resblockName);
                    }
                }
                tag.showIntentResblock = sValue;
                StringBuilder builder1 = new StringBuilder();
                // Labels are joined with commas; an empty selection falls back to the placeholder
                // prompt.
                for (int i = 0; i < sValue.size(); i++) {
                    if (i == sValue.size() - 1) {
                        builder1.append(sValue.get(i));
                    } else {
                        builder1.append(sValue.get(i));
                        builder1.append(",");
                    }
                }
                if (!TextUtils.isEmpty(builder1.toString())) {
                    mCurrClickView.setText(builder1.toString());
                } else {
                    mCurrClickView.setText("请选择");
                }
            }
        }
    }

    @Override
    public void onCheckStateChanged(RadioGroup radioGroup, int checkedId) {
        // checkedId is used as a position: 0 maps to 1 and any other value maps to 2, matching the
        // backSex values that editBackupContactInfo restores.
        int id = radioGroup.getId();
        if (id == R.id.rg_own_sex) {
            mCustomerAddForm.sex = checkedId == 0 ? 1 : 2;
        } else if (id == R.id.rg_other_sex) {
            mCustomerAddForm.backSex = checkedId == 0 ? 1 : 2;
        }
    }

    /**
     * Lets the host show or hide the remark block; the remark text stays in the shared form either
     * way.
     */
    public void setReamrkVisibility(boolean isOwnerRemarkOpen) {
        if (isOwnerRemarkOpen) {
            mLlRemark.setVisibility(View.VISIBLE);
        } else {
            mLlRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Puts one blank card back when none remain, for example after checkValues has removed every
     * empty card.
     */
    public void addDefaultDemand() {
        if (CollectionUtil.isEmpty(mDataList)) {
            mDataList.add(new NewHouseCustomerDemandBean(new NewHouseCustomerDemandForm()));
            refresh();
        }
    }
}
