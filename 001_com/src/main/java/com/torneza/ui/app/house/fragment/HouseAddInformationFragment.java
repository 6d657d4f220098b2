/*
 * Builds and checks the house-information page of a house-entry form. newInstance packs the form
 * object, enum lists, frame info, a list of delegation types and a flag into arguments.
 * onCreateView reads them back, falling back to saved state, then prefills the views and registers
 * on the EventBus. The dialogs opened by the click handlers store each choice as label text and
 * also as an index or list in a field. isHouseInfoValid reads those fields back, writes codes into
 * the shared HouseDelAddForm, and on success hands the form to the host activity through
 * IHouseSourceAdded. The host must implement that interface, and maintainer picks arrive through
 * selectRecommendHolder while the views are bound.
 */
package com.torneza.ui.app.house.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.model.bean.FrameInfoVo;
import com.torneza.model.bean.HouseApiEnumListVo;
import com.torneza.model.bean.HouseApiEnumVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.HouseTypeBean;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.event.RecommendHolderEvent;
import com.torneza.ui.app.house.HouseDelegateSourceWheelWrapper;
import com.torneza.ui.app.house.HouseSelectMaintainerActivity;
import com.torneza.ui.app.house.HouseTypeWheelDialog;
import com.torneza.ui.app.house.IHouseSourceAdded;
import com.torneza.ui.base.BaseDialog;
import com.torneza.ui.base.BaseDialogListAdapter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.view.DatePickerDialog;
import com.torneza.ui.view.WheelChooseDialog;
import com.torneza.ui.widget.MutiListDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.torneza.util.EditInputFilter;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.cydetec.nuwa.Hack;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseAddInformationFragment extends BaseFragment {
    private static final String IS_NOT_SPECIAL_DEL = "0";
    private static final String IS_SPECIAL_DEL = "1";
    /**
     * Character limit for the special reason, counted on trimmed text. The counter label in
     * initView hardcodes the same 120.
     */
    private static final int TOTAL_NUM = 120;
    @Bind({R.id.btn_add_telephone_2})
    protected TextView btn_add_telephone_2;
    @Bind({R.id.et_house_area})
    protected EditText et_house_area;
    @Bind({R.id.et_house_phone})
    protected EditText et_house_phone;
    @Bind({R.id.et_house_rent_price})
    protected EditText et_house_rent_price;
    @Bind({R.id.et_house_sale_price})
    protected EditText et_house_sale_price;
    @Bind({R.id.et_name})
    protected EditText et_name;
    @Bind({R.id.et_other_name})
    protected EditText et_other_name;
    @Bind({R.id.et_other_telephone})
    protected EditText et_other_telephone;
    @Bind({R.id.et_special_reason})
    protected EditText et_special_reason;
    @Bind({R.id.et_telephone_1})
    protected EditText et_telephone_1;
    @Bind({R.id.et_telephone_2})
    protected EditText et_telephone_2;
    @Bind({R.id.et_wechat})
    protected EditText et_wechat;
    @Bind({R.id.ll_choose_rent_maintainer})
    protected LinearLayout ll_choose_rent_maintainer;
    @Bind({R.id.ll_choose_sale_maintainer})
    protected LinearLayout ll_choose_sale_maintainer;
    @Bind({R.id.ll_house_rent_price})
    protected LinearLayout ll_house_rent_price;
    @Bind({R.id.ll_house_sale_price})
    protected LinearLayout ll_house_sale_price;
    @Bind({R.id.ll_other_contact_person})
    protected LinearLayout ll_other_contact_person;
    @Bind({R.id.ll_special_reason})
    protected LinearLayout ll_special_reason;
    @Bind({R.id.ll_telephone_2})
    protected LinearLayout ll_telephone_2;
    /**
     * The last confirmed wheel selection, as [group index, child index]. It is null until the user
     * confirms the delegate-source dialog, and it is reused to preselect the wheel when the dialog
     * reopens.
     */
    private int[] mDelegateSourceIndex;
    /**
     * Delegation type codes from the arguments. Code 1 shows the sale maintainer picker and code 2
     * the rent one; other values are ignored.
     */
    private ArrayList<Integer> mDeniedDelTypes;
    /**
     * Optional prefill source for the house type, area and orientation.
     */
    private FrameInfoVo mFrameInfoVo;
    @Bind({R.id.ll_delegate_container})
    protected LinearLayout mLlDelegateContainer;
    @Bind({R.id.tv_register_deed_time_prompt})
    protected TextView mRegisterDeedTimePrompt;
    /**
     * Holder objects set by selectRecommendHolder. The maintainer validators read name and ucid
     * from these objects, not from the labels.
     */
    private RecommendHolderVo mRentHolder;
    private RecommendHolderVo mSaleHolder;
    @Bind({R.id.tv_deed_time})
    protected TextView mTvDeedTime;
    @Bind({R.id.tv_purchase_time})
    protected TextView mTvPurchaseTime;
    @Bind({R.id.tv_register_time})
    protected TextView mTvRegisterTime;
    /**
     * The host activity, cast in onAttach. It receives the finished form and the request to
     * re-enable the add-contact button.
     */
    private IHouseSourceAdded mViewListener;
    @Bind({R.id.rb_yes})
    protected RadioButton rb_yes;
    @Bind({R.id.rl_special_house})
    protected RelativeLayout rl_special_house;
    @Bind({R.id.tv_choose_rent_maintainer})
    protected TextView tv_choose_rent_maintainer;
    @Bind({R.id.tv_choose_sale_maintainer})
    protected TextView tv_choose_sale_maintainer;
    @Bind({R.id.tv_delegation_source})
    protected TextView tv_delegation_source;
    @Bind({R.id.tv_house_toward})
    protected TextView tv_house_toward;
    @Bind({R.id.tv_house_type})
    protected TextView tv_house_type;
    @Bind({R.id.tv_house_visit})
    protected TextView tv_house_visit;
    @Bind({R.id.tv_num})
    protected TextView tv_num;
    @Bind({R.id.tv_relationship})
    protected TextView tv_relationship;
    /**
     * Comes from the arguments. The validators write directly into this object, and the same
     * instance is passed back to the host.
     */
    private HouseDelAddForm mHouseDelAddForm = null;
    private HouseApiEnumListVo mHouseApiEnumListVo = null;
    /**
     * Selected orientation descriptions, which are display labels rather than codes.
     * isHouseTowardsValid maps them back to codes by matching desc.
     */
    private List<String> mCurrentTowards = null;
    /**
     * The value -1 means nothing has been picked. These indexes go to the dialogs as the
     * preselected row, and the validators later use them as list indexes.
     */
    private int mVisitTimeIndex = -1;
    private int mRelationshipIndex = -1;
    /**
     * The default type is 1,0,0,0. setFrameInfoVo replaces it only when all four frame counts are
     * positive.
     */
    private HouseTypeBean mHouseTypeBean = new HouseTypeBean("1", "0", "0", "0");
    /**
     * Set after the first over-limit toast, so typing past 120 characters shows that toast once.
     * Nothing in this class resets it.
     */
    private boolean isPopSpecialToast = false;
    /**
     * Controls both the visibility of the date section and whether the date validators run at all.
     */
    private boolean mIsShowHouseDelegate = false;
    /**
     * These keys are used by newInstance and by onSaveInstanceState, so the arguments and the
     * saved state share one layout.
     */
    public static final String ARGUMENT_FRAME_INFO = "frameInfoVo";
    public static final String ARGUMENT_DEL_TYPES = "deniedDelTypes";
    public static final String ARGUMENT_SHOW_DELEGATE = "isShowHouseDelegate";
    public static final String ARGUMENT_HOUSE_FORM = "houseDelAddForm";
    public static final String ARGUMENT_HOUSE_API_ENUM = "houseApiEnumListVo";

    static {
        // Boolean.FALSE unboxes to false, so the print never runs. The block only leaves a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The types list may be null; initView checks for that before looping.
     */
    public static HouseAddInformationFragment newInstance(HouseDelAddForm houseDelAddForm, HouseApiEnumListVo houseApiEnumListVo, FrameInfoVo frameInfoVo, ArrayList<Integer> types, boolean isShowDelegate) {
        HouseAddInformationFragment fragment = new HouseAddInformationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_HOUSE_FORM, houseDelAddForm);
        args.putSerializable(ARGUMENT_HOUSE_API_ENUM, houseApiEnumListVo);
        args.putSerializable(ARGUMENT_FRAME_INFO, frameInfoVo);
        args.putIntegerArrayList(ARGUMENT_DEL_TYPES, types);
        args.putBoolean(ARGUMENT_SHOW_DELEGATE, isShowDelegate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host right away. An activity that does not implement IHouseSourceAdded fails here,
     * with a message naming its class, instead of at the first callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.mViewListener = (IHouseSourceAdded) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " must implement IHouseSourceAdded");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, which reads the bound views.
        View view = inflater.inflate(R.layout.fragment_add_house_information, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // Arguments normally exist because newInstance sets them. savedInstanceState is consulted
        // only when there are no arguments, and it holds the same keys that onSaveInstanceState
        // writes.
        if (args == null) {
            args = savedInstanceState;
        }
        if (args != null) {
            this.mHouseDelAddForm = (HouseDelAddForm) args.getSerializable(ARGUMENT_HOUSE_FORM);
            this.mHouseApiEnumListVo = (HouseApiEnumListVo) args.getSerializable(ARGUMENT_HOUSE_API_ENUM);
            this.mFrameInfoVo = (FrameInfoVo) args.getSerializable(ARGUMENT_FRAME_INFO);
            this.mDeniedDelTypes = args.getIntegerArrayList(ARGUMENT_DEL_TYPES);
            this.mIsShowHouseDelegate = args.getBoolean(ARGUMENT_SHOW_DELEGATE);
        }
        initView();
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // labels that selectRecommendHolder writes to are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Writes the current fields under the argument keys. The saved form therefore includes any
     * values the validators have already written into it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(ARGUMENT_HOUSE_FORM, this.mHouseDelAddForm);
        outState.putSerializable(ARGUMENT_HOUSE_API_ENUM, this.mHouseApiEnumListVo);
        outState.putSerializable(ARGUMENT_FRAME_INFO, this.mFrameInfoVo);
        outState.putIntegerArrayList(ARGUMENT_DEL_TYPES, this.mDeniedDelTypes);
        outState.putBoolean(ARGUMENT_SHOW_DELEGATE, this.mIsShowHouseDelegate);
    }

    /**
     * Needs mHouseDelAddForm from the arguments, because it reads delType below. Frame info is
     * applied first, so the prefilled labels exist before the filters are set.
     */
    private void initView() {
        setFrameInfoVo();
        if (this.mDeniedDelTypes != null && this.mDeniedDelTypes.size() > 0) {
            for (Integer delType : this.mDeniedDelTypes) {
                switch (delType.intValue()) {
                    case 1:
                        this.ll_choose_sale_maintainer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        this.ll_choose_rent_maintainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // delType 1 hides the rent price and shows the special-house block, and delType 2 hides
        // the sale price. Any other value leaves both price rows visible. The price and special
        // validators check visibility, so this choice decides which fields are required.
        if (this.mHouseDelAddForm.delType == 1) {
            this.ll_house_rent_price.setVisibility(View.GONE);
            this.rl_special_house.setVisibility(View.VISIBLE);
        } else if (this.mHouseDelAddForm.delType == 2) {
            this.ll_house_sale_price.setVisibility(View.GONE);
        }
        // Only afterTextChanged does work. Input is not blocked past the limit;
        // isSpecialHouseValid rejects it at submit time.
        this.et_special_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                // The count is taken on trimmed text, so "  abc " shows 3/120.
                int num = Tools.trim(inputStr).length();
                HouseAddInformationFragment.this.tv_num.setText(num + "/120");
                if (num > TOTAL_NUM && !HouseAddInformationFragment.this.isPopSpecialToast) {
                    ToastUtil.toast(R.string.useful_expression_input_limit);
                    HouseAddInformationFragment.this.isPopSpecialToast = true;
                }
            }
        });
        // Each field gets a ceiling and a second argument of 2, 1 and 0 in turn. The rent field,
        // with 0, is later parsed with Integer.valueOf.
        this.et_house_area.setFilters(new InputFilter[]{new EditInputFilter(999999999.99d, 2)});
        this.et_house_sale_price.setFilters(new InputFilter[]{new EditInputFilter(999999999.9d, 1)});
        this.et_house_rent_price.setFilters(new InputFilter[]{new EditInputFilter(999999999.0d, 0)});
        // The delegate section and its prompt share the flag, and the register, deed and purchase
        // validators use the same flag.
        this.mLlDelegateContainer.setVisibility(this.mIsShowHouseDelegate ? View.VISIBLE : View.GONE);
        this.mRegisterDeedTimePrompt.setVisibility(this.mIsShowHouseDelegate ? View.VISIBLE : View.GONE);
    }

    private void setFrameInfoVo() {
        if (this.mFrameInfoVo != null) {
            // All four counts must be positive. With counts 3,2,1,0 the default bean is kept and
            // tv_house_type stays empty, so the user has to pick a type before isHouseTypeValid
            // passes.
            if (this.mFrameInfoVo.roomCnt > 0 && this.mFrameInfoVo.parlorCnt > 0 && this.mFrameInfoVo.cookroomCnt > 0 && this.mFrameInfoVo.toiletCnt > 0) {
                this.mHouseTypeBean = new HouseTypeBean(this.mFrameInfoVo.roomCnt + "", this.mFrameInfoVo.parlorCnt + "", this.mFrameInfoVo.cookroomCnt + "", this.mFrameInfoVo.toiletCnt + "");
                setHouseTypeTxt();
            }
            if (!Tools.isEmpty(this.mFrameInfoVo.buildArea)) {
                this.et_house_area.setText(this.mFrameInfoVo.buildArea);
            }
            // Translates each face code to its desc by scanning orientationList. A code with no
            // match is dropped, and a code matching several entries adds each desc.
            // mHouseApiEnumListVo must be present whenever faces is non-empty.
            if (this.mFrameInfoVo.faces != null && this.mFrameInfoVo.faces.size() > 0) {
                List<HouseApiEnumVo> orientationList = this.mHouseApiEnumListVo.orientationList;
                if (orientationList != null && orientationList.size() > 0) {
                    List<String> towndsList = new ArrayList<>(this.mFrameInfoVo.faces.size());
                    for (String code : this.mFrameInfoVo.faces) {
                        for (int i = 0; i < orientationList.size(); i++) {
                            if (code.equals(orientationList.get(i).code)) {
                                towndsList.add(orientationList.get(i).desc);
                            }
                        }
                    }
                    this.mCurrentTowards = towndsList;
                    setHouseTowardsTxt();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Unregistering right after stops selectRecommendHolder
        // from writing to views that are gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_house_type})
    protected void onHouseTypeClick(RelativeLayout view) {
        showHouseTypeDialog();
    }

    @OnClick({R.id.btn_house_toward})
    protected void onHouseTowardClick(RelativeLayout view) {
        showHouseTowardsDialog();
    }

    @OnClick({R.id.btn_house_visit_time})
    protected void onHouseVistTimeClick(RelativeLayout view) {
        showVistTimeDialog();
    }

    @OnClick({R.id.btn_delegation_source})
    protected void onDelegationSourceClick(RelativeLayout view) {
        showDelegateSourceDialog();
    }

    @OnClick({R.id.btn_add_telephone_2})
    protected void onAddTel2Click(TextView view) {
        this.ll_telephone_2.setVisibility(View.VISIBLE);
        // Disabling the button limits the form to one extra phone row. onDelTelephone2Click
        // enables it again.
        this.btn_add_telephone_2.setEnabled(false);
    }

    @OnClick({R.id.btn_relationship})
    protected void onRelationshipClick(RelativeLayout view) {
        showRelationshipDialog();
    }

    @OnClick({R.id.btn_del_other_contact})
    protected void onDelOtherContactClick(TextView view) {
        // Hides the row and lets the host re-enable its add button. The typed values stay, but
        // isOtherValid skips a hidden row, and addOtherContact clears the values when the row is
        // shown again.
        this.ll_other_contact_person.setVisibility(View.GONE);
        this.mViewListener.setAddOtherContactBtnEnable(true);
    }

    @OnClick({R.id.btn_delete_own_phone_2})
    protected void onDelTelephone2Click(ImageView view) {
        this.ll_telephone_2.setVisibility(View.GONE);
        // The form field is cleared too, because isOwnerOtherContactValid writes ownerMobilePhone2
        // only when there is text. Without this, a value from an earlier validation would remain.
        this.mHouseDelAddForm.ownerMobilePhone2 = null;
        if (!Tools.isEmpty(Tools.trim(this.et_telephone_2.getText().toString()))) {
            this.et_telephone_2.setText("");
        }
        this.btn_add_telephone_2.setEnabled(true);
    }

    @OnClick({R.id.btn_choose_sale_maintainer})
    protected void onChooseSaleMaintainerClick() {
        // Passes 1 for sale; onChooseRentMaintainerClick passes 2 for rent. These match the
        // delType values selectRecommendHolder routes to the sale and rent labels.
        HouseSelectMaintainerActivity.startActivity(this, this.mHouseDelAddForm.standardHouseId, 1);
    }

    @OnClick({R.id.btn_choose_rent_maintainer})
    protected void onChooseRentMaintainerClick() {
        HouseSelectMaintainerActivity.startActivity(this, this.mHouseDelAddForm.standardHouseId, 2);
    }

    /**
     * Called on both check and uncheck, so it acts only when rb_yes has become checked.
     */
    @OnCheckedChanged({R.id.rb_yes})
    protected void onSpecialYes(RadioButton view) {
        if (view.isChecked()) {
            this.ll_special_reason.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged({R.id.rb_no})
    protected void onSpecialNo(RadioButton view) {
        if (view.isChecked()) {
            if (!Tools.isEmpty(Tools.trim(this.et_special_reason.getText().toString()))) {
                this.et_special_reason.setText("");
            }
            this.ll_special_reason.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_register_time})
    protected void onRegisterTimeclick() {
        showDatePickerDialog(this.mTvRegisterTime);
    }

    @OnClick({R.id.btn_deed_time})
    protected void onDeedTimeclick() {
        showDatePickerDialog(this.mTvDeedTime);
    }

    @OnClick({R.id.btn_purchase_time})
    protected void onPurchaseTimeclick() {
        showDatePickerDialog(this.mTvPurchaseTime);
    }

    /**
     * Joins the picker's first three strings with hyphens into the label. The validators parse
     * that label with the pattern yyyy-MM-dd, so the parts must come in that order.
     */
    private void showDatePickerDialog(final TextView view) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), "add_house");
        dialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String[] date) {
                String str = date[0] + "-" + date[1] + "-" + date[2];
                view.setText(str);
            }
        });
        dialog.show();
    }

    /**
     * The dialog works on descriptions only. Its callback replaces mCurrentTowards with the
     * returned list as a whole, and that list may be null or empty.
     */
    private void showHouseTowardsDialog() {
        List<HouseApiEnumVo> orientationList = this.mHouseApiEnumListVo.orientationList;
        List<String> allOrientationVal = new ArrayList<>(orientationList.size());
        List<String> orientationKey = new ArrayList<>(orientationList.size());
        for (int i = 0; i < orientationList.size(); i++) {
            orientationKey.add(orientationList.get(i).code);
            allOrientationVal.add(orientationList.get(i).desc);
        }
        MutiListDialog towardsDialog = new MutiListDialog(this.baseActivity, getString(R.string.house_detail_toward), allOrientationVal, this.mCurrentTowards, new OnItemClickListener<List<String>>() {
            @Override
            public void onItemClick(int position, List<String> data, View v) {
                HouseAddInformationFragment.this.mCurrentTowards = data;
                HouseAddInformationFragment.this.setHouseTowardsTxt();
            }
        });
        towardsDialog.show();
    }

    private void setHouseTowardsTxt() {
        // Joins with commas and no trailing one: ["A","B","C"] becomes "A,B,C". An empty or null
        // list clears the label.
        StringBuffer towardsBuffer = new StringBuffer();
        if (this.mCurrentTowards != null && this.mCurrentTowards.size() > 0) {
            for (int i = 0; i < this.mCurrentTowards.size(); i++) {
                if (i < this.mCurrentTowards.size() - 1) {
                    towardsBuffer.append(this.mCurrentTowards.get(i) + ",");
                } else {
                    towardsBuffer.append(this.mCurrentTowards.get(i));
                }
            }
            this.tv_house_toward.setText(towardsBuffer.toString());
        } else {
            this.tv_house_toward.setText("");
        }
    }

    /**
     * Passes the last index, or -1, so the dialog can mark the previous choice. A pick stores the
     * position that isHouseVisitValid later uses against approTimeList.
     */
    private void showVistTimeDialog() {
        BaseDialog<HouseApiEnumVo> visitTimeDialog = getSingleDialog(R.string.choose_look_house_title, this.mHouseApiEnumListVo.approTimeList, this.mVisitTimeIndex);
        visitTimeDialog.setDialogItemClickListener(new OnItemClickListener<HouseApiEnumVo>() {
            @Override
            public void onItemClick(int position, HouseApiEnumVo data, View v) {
                HouseAddInformationFragment.this.mVisitTimeIndex = position;
                HouseAddInformationFragment.this.tv_house_visit.setText(data.desc);
            }
        });
        visitTimeDialog.show();
    }

    /**
     * Same pattern as the visit-time dialog. mRelationshipIndex is later used against
     * ownerRelationList.
     */
    private void showRelationshipDialog() {
        BaseDialog<HouseApiEnumVo> relationshipDialog = getSingleDialog(R.string.choose_relationship, this.mHouseApiEnumListVo.ownerRelationList, this.mRelationshipIndex);
        relationshipDialog.setDialogItemClickListener(new OnItemClickListener<HouseApiEnumVo>() {
            @Override
            public void onItemClick(int position, HouseApiEnumVo data, View v) {
                HouseAddInformationFragment.this.mRelationshipIndex = position;
                HouseAddInformationFragment.this.tv_relationship.setText(data.desc);
            }
        });
        relationshipDialog.show();
    }

    /**
     * Wraps BaseDialog with an adapter that shows each item's desc. selPosition is the row to
     * preselect.
     */
    private BaseDialog getSingleDialog(int title, List<HouseApiEnumVo> data, int selPosition) {
        BaseDialog<HouseApiEnumVo> dialog = new BaseDialog<HouseApiEnumVo>(getActivity(), title, data, selPosition) {
            @Override
            protected BaseDialogListAdapter<HouseApiEnumVo> initAdapter() {
                return new BaseDialogListAdapter<HouseApiEnumVo>(HouseAddInformationFragment.this.getActivity()) {
                    @Override
                    protected String getItemData(HouseApiEnumVo data2) {
                        return data2.desc;
                    }
                };
            }
        };
        return dialog;
    }

    /**
     * Opens the wheel on the current bean, so it starts from the default or from the frame-info
     * counts.
     */
    private void showHouseTypeDialog() {
        HouseTypeWheelDialog dialog = new HouseTypeWheelDialog(this.baseActivity, this.mHouseTypeBean, new HouseTypeWheelDialog.Callback() {
            @Override
            public void onSelected(HouseTypeBean houseTypeBean) {
                HouseAddInformationFragment.this.mHouseTypeBean = houseTypeBean;
                HouseAddInformationFragment.this.setHouseTypeTxt();
            }
        });
        dialog.show();
    }

    private void setHouseTypeTxt() {
        // Writes each count string followed by a fixed unit character. The default bean gives
        // 1室0厅0厨0卫.
        this.tv_house_type.setText(this.mHouseTypeBean.getRoomString() + "室" + this.mHouseTypeBean.getLivingString() + "厅" + this.mHouseTypeBean.getKitchenString() + "厨" + this.mHouseTypeBean.getToiletString() + "卫");
    }

    /**
     * Runs on the main thread because it writes to TextViews. Events with a delType other than 1
     * or 2 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectRecommendHolder(RecommendHolderEvent event) {
        if (event.delType == 1) {
            this.mSaleHolder = event.data;
            this.tv_choose_sale_maintainer.setText(this.mSaleHolder.name);
        } else if (event.delType == 2) {
            this.mRentHolder = event.data;
            this.tv_choose_rent_maintainer.setText(this.mRentHolder.name);
        }
    }

    private void showDelegateSourceDialog() {
        // The wrapper must receive the source list and build its view data before the dialog is
        // created on it.
        HouseDelegateSourceWheelWrapper wheelWrapper = new HouseDelegateSourceWheelWrapper();
        wheelWrapper.setOriginData(this.mHouseApiEnumListVo.delSourceList);
        wheelWrapper.initViewData();
        initDelegateSourceDialog(wheelWrapper);
    }

    private void initDelegateSourceDialog(final HouseDelegateSourceWheelWrapper wheelWrapper) {
        WheelChooseDialog dataDialog = new WheelChooseDialog(getActivity(), wheelWrapper, getString(R.string.select_delegate_type));
        dataDialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] indexs) {
                // indexs[0] is the group and indexs[1] the child within it. isDelSourceValid
                // reapplies both to delSourceList and its subList, so the wrapper's order must
                // match that list.
                HouseAddInformationFragment.this.mDelegateSourceIndex = indexs;
                HouseApiEnumVo groupData = (HouseApiEnumVo) wheelWrapper.getGroupListBean().get(indexs[0]);
                HouseApiEnumVo childData = (HouseApiEnumVo) wheelWrapper.getChildListBean(indexs[0]).get(indexs[1]);
                String delegateSourceStr = groupData.desc + "—" + childData.desc;
                // The label joins the group and child descriptions with an em dash; only its being
                // non-empty matters to validation.
                HouseAddInformationFragment.this.tv_delegation_source.setText(groupData.desc + "—" + childData.desc);
            }
        });
        dataDialog.show();
        // Restores the previous pick when the dialog reopens. On the first open the wheel keeps
        // its own starting position.
        if (this.mDelegateSourceIndex != null) {
            dataDialog.setSelectOptions(this.mDelegateSourceIndex);
        }
    }

    /**
     * Shows a blank other-contact row. The relationship index is reset together with its label, so
     * isOtherValid cannot map a stale index.
     */
    public void addOtherContact() {
        this.ll_other_contact_person.setVisibility(View.VISIBLE);
        if (!Tools.isEmpty(this.et_other_name.getText().toString())) {
            this.et_other_name.setText("");
        }
        if (!Tools.isEmpty(this.et_other_telephone.getText().toString())) {
            this.et_other_telephone.setText("");
        }
        if (!Tools.isEmpty(this.tv_relationship.getText().toString())) {
            this.tv_relationship.setText("");
            this.mRelationshipIndex = -1;
        }
    }

    /**
     * Whether a type has been chosen is decided by the label text. The counts are then parsed from
     * the bean's strings with Tools.stringToInteger.
     */
    private boolean isHouseTypeValid() {
        if (!Tools.isEmpty(Tools.trim(this.tv_house_type.getText().toString()))) {
            this.mHouseDelAddForm.bedroomAmount = Tools.stringToInteger(this.mHouseTypeBean.getRoomString());
            this.mHouseDelAddForm.parlorAmount = Tools.stringToInteger(this.mHouseTypeBean.getLivingString());
            this.mHouseDelAddForm.cookroomAmount = Tools.stringToInteger(this.mHouseTypeBean.getKitchenString());
            this.mHouseDelAddForm.toiletAmount = Tools.stringToInteger(this.mHouseTypeBean.getToiletString());
            return true;
        }
        ToastUtil.toast(R.string.plz_choose_house_type);
        return false;
    }

    /**
     * Rejects any value not greater than zero: "0.00" fails, while "85.5" is stored as the string
     * "85.5".
     */
    private boolean isHouseAreaValid() {
        String houseArea = Tools.trim(this.et_house_area.getText().toString());
        if (Tools.isEmpty(houseArea)) {
            ToastUtil.toast(R.string.please_input_area);
            return false;
        } else if (!(Double.valueOf(houseArea).doubleValue() > 0.0d)) {
            ToastUtil.toast(R.string.area_valid);
            return false;
        } else {
            this.mHouseDelAddForm.buildSize = houseArea;
            return true;
        }
    }

    /**
     * The output follows orientationList order, not selection order. If code c1 has desc A, c2 has
     * desc B and the selection is [B, A], orientation becomes [c1, c2].
     */
    private boolean isHouseTowardsValid() {
        if (!Tools.isEmpty(Tools.trim(this.tv_house_toward.getText().toString()))) {
            ArrayList<String> orentationList = new ArrayList<>(this.mCurrentTowards.size());
            for (HouseApiEnumVo orientation : this.mHouseApiEnumListVo.orientationList) {
                for (String towards : this.mCurrentTowards) {
                    if (towards.equals(orientation.desc)) {
                        orentationList.add(orientation.code);
                    }
                }
            }
            this.mHouseDelAddForm.orientation = (String[]) orentationList.toArray(new String[orentationList.size()]);
            return true;
        }
        ToastUtil.toast(R.string.plz_choose_house_towards);
        return false;
    }

    /**
     * Checked only while the sale row is visible; for delType 2 it passes without writing
     * sellPrice.
     */
    private boolean isHouseSalePeiceValid() {
        if (this.ll_house_sale_price.getVisibility() == View.VISIBLE) {
            String salePricetStr = Tools.trim(this.et_house_sale_price.getText().toString());
            if (Tools.isEmpty(salePricetStr)) {
                ToastUtil.toast(R.string.plz_input_sale_price);
                return false;
            } else if (!(Double.valueOf(salePricetStr).doubleValue() > 0.0d)) {
                ToastUtil.toast(R.string.sale_price_valid);
                return false;
            } else {
                this.mHouseDelAddForm.sellPrice = salePricetStr;
            }
        }
        return true;
    }

    /**
     * Rent is parsed as an integer, so "3500" passes and "0" is rejected. This check is skipped
     * when the rent row is hidden.
     */
    private boolean isHouseRentPriceValid() {
        if (this.ll_house_rent_price.getVisibility() == View.VISIBLE) {
            String rentPricetStr = Tools.trim(this.et_house_rent_price.getText().toString());
            if (Tools.isEmpty(rentPricetStr)) {
                ToastUtil.toast(R.string.plz_input_rent_price);
                return false;
            } else if (Integer.valueOf(rentPricetStr).intValue() <= 0) {
                ToastUtil.toast(R.string.rent_price_valid);
                return false;
            } else {
                this.mHouseDelAddForm.rentPrice = rentPricetStr;
            }
        }
        return true;
    }

    /**
     * A non-empty label is taken to mean a pick was made, so mVisitTimeIndex is used directly as
     * an index into approTimeList.
     */
    private boolean isHouseVisitValid() {
        if (!Tools.isEmpty(Tools.trim(this.tv_house_visit.getText().toString()))) {
            this.mHouseDelAddForm.approTime = this.mHouseApiEnumListVo.approTimeList.get(this.mVisitTimeIndex).code;
            return true;
        }
        ToastUtil.toast(R.string.plz_choose_house_visit_time);
        return false;
    }

    /**
     * Uses both stored indexes: the group's code becomes delSourceSup and the child's code becomes
     * delSourceSub.
     */
    private boolean isDelSourceValid() {
        if (!Tools.isEmpty(Tools.trim(this.tv_delegation_source.getText().toString()))) {
            this.mHouseDelAddForm.delSourceSup = this.mHouseApiEnumListVo.delSourceList.get(this.mDelegateSourceIndex[0]).code;
            this.mHouseDelAddForm.delSourceSub = this.mHouseApiEnumListVo.delSourceList.get(this.mDelegateSourceIndex[0]).subList.get(this.mDelegateSourceIndex[1]).code;
            return true;
        }
        ToastUtil.toast(R.string.please_select_delegate_source);
        return false;
    }

    /**
     * When the flag is on, at least one of register time and deed time is required. Each filled
     * one is parsed with yyyy-MM-dd through DateUtil into a Long. When the flag is off, nothing is
     * written.
     */
    private boolean isRegisterAndDeedTimeValid() {
        if (this.mIsShowHouseDelegate) {
            if (Tools.isEmpty(this.mTvRegisterTime.getText().toString()) && Tools.isEmpty(this.mTvDeedTime.getText().toString())) {
                ToastUtil.toast(R.string.register_deed_choose_one);
                return false;
            }
            if (!Tools.isEmpty(this.mTvRegisterTime.getText().toString())) {
                Long registerTime = DateUtil.getDate(this.mTvRegisterTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                this.mHouseDelAddForm.registerTime = registerTime;
            }
            if (!Tools.isEmpty(this.mTvDeedTime.getText().toString())) {
                Long deedTime = DateUtil.getDate(this.mTvDeedTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                this.mHouseDelAddForm.deedTime = deedTime;
            }
        }
        return true;
    }

    /**
     * Purchase time is required only when the flag is on, and it is parsed the same way as the
     * other dates.
     */
    private boolean isPurchaseVaild() {
        if (this.mIsShowHouseDelegate) {
            if (Tools.isEmpty(this.mTvPurchaseTime.getText().toString())) {
                ToastUtil.toast(R.string.plz_choose_purchase_time);
                return false;
            }
            Long purchaseTime = DateUtil.getDate(this.mTvPurchaseTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
            this.mHouseDelAddForm.purchaseTime = purchaseTime;
        }
        return true;
    }

    /**
     * If the picker is visible, a chosen holder is required. Otherwise, for delType 1 or 3, the
     * logged-in user from shared preferences becomes the sell holder. delType 2 leaves the sell
     * holder unset.
     */
    private boolean isSaleMaintainerValid() {
        if (this.ll_choose_sale_maintainer.getVisibility() == View.VISIBLE) {
            if (!Tools.isEmpty(Tools.trim(this.tv_choose_sale_maintainer.getText().toString()))) {
                this.mHouseDelAddForm.sellHolderName = this.mSaleHolder.name;
                this.mHouseDelAddForm.sellHolderUcid = this.mSaleHolder.ucid;
            } else {
                ToastUtil.toast(R.string.plz_choose_sale_maintainer);
                return false;
            }
        } else if (this.mHouseDelAddForm.delType == 1 || this.mHouseDelAddForm.delType == 3) {
            this.mHouseDelAddForm.sellHolderName = this.sharedPreferencesFactory.getLoginResultInfo().name;
            this.mHouseDelAddForm.sellHolderUcid = this.sharedPreferencesFactory.getLoginResultInfo().id;
        }
        return true;
    }

    /**
     * Mirrors the sale check. With no visible picker, delType 2 or 3 falls back to the logged-in
     * user as rent holder.
     */
    private boolean isRentMaintainerValid() {
        if (this.ll_choose_rent_maintainer.getVisibility() == View.VISIBLE) {
            if (!Tools.isEmpty(Tools.trim(this.tv_choose_rent_maintainer.getText().toString()))) {
                this.mHouseDelAddForm.rentHolderName = this.mRentHolder.name;
                this.mHouseDelAddForm.rentHolderUcid = this.mRentHolder.ucid;
            } else {
                ToastUtil.toast(R.string.plz_choose_rent_maintainer);
                return false;
            }
        } else if (this.mHouseDelAddForm.delType == 2 || this.mHouseDelAddForm.delType == 3) {
            this.mHouseDelAddForm.rentHolderName = this.sharedPreferencesFactory.getLoginResultInfo().name;
            this.mHouseDelAddForm.rentHolderUcid = this.sharedPreferencesFactory.getLoginResultInfo().id;
        }
        return true;
    }

    /**
     * Applies only while the special block is visible, which happens for delType 1. A yes answer
     * needs a trimmed reason of at most 120 characters, so 121 fails. A no answer stores "0".
     */
    private boolean isSpecialHouseValid() {
        if (this.rl_special_house.getVisibility() == View.VISIBLE) {
            if (this.rb_yes.isChecked()) {
                this.mHouseDelAddForm.isSpecialDel = "1";
                if (Tools.isEmpty(Tools.trim(this.et_special_reason.getText().toString()))) {
                    ToastUtil.toast(R.string.plz_input_special_reason);
                    return false;
                }
                String specialReason = Tools.trim(this.et_special_reason.getText().toString());
                if (Tools.trim(specialReason).length() > TOTAL_NUM) {
                    ToastUtil.toast(R.string.special_reason_over_limit);
                    return false;
                }
                this.mHouseDelAddForm.specialDelReason = specialReason;
            } else {
                this.mHouseDelAddForm.isSpecialDel = "0";
            }
        }
        return true;
    }

    /**
     * Stores the trimmed name.
     */
    private boolean isOwnerNameValid() {
        if (!Tools.isEmpty(Tools.trim(this.et_name.getText().toString()))) {
            this.mHouseDelAddForm.ownerName = Tools.trim(this.et_name.getText().toString());
            return true;
        }
        ToastUtil.toast(R.string.plz_input_owner_name);
        return false;
    }

    /**
     * At least one of the mobile and home phone is required. Only length is checked, on trimmed
     * text: a mobile needs at least 11 characters and a home phone at least 7, so a 10-character
     * mobile fails.
     */
    private boolean isOwnerTelValid() {
        if (Tools.isEmpty(Tools.trim(this.et_telephone_1.getText().toString())) && Tools.isEmpty(Tools.trim(this.et_house_phone.getText().toString()))) {
            ToastUtil.toast(R.string.plz_input_owner_contact);
            return false;
        }
        if (!Tools.isEmpty(Tools.trim(this.et_telephone_1.getText().toString()))) {
            String phoneNumber1 = Tools.trim(this.et_telephone_1.getText().toString());
            if (phoneNumber1.length() < 11) {
                ToastUtil.toast("手机号输入格式有误");
                return false;
            }
            this.mHouseDelAddForm.ownerMobilePhone1 = Tools.trim(this.et_telephone_1.getText().toString());
        }
        if (!Tools.isEmpty(Tools.trim(this.et_house_phone.getText().toString()))) {
            String phoneNumber2 = Tools.trim(this.et_house_phone.getText().toString());
            if (phoneNumber2.length() < 7) {
                ToastUtil.toast("座机号输入格式有误");
                return false;
            }
            this.mHouseDelAddForm.ownerHomePhone = Tools.trim(this.et_house_phone.getText().toString());
        }
        return true;
    }

    /**
     * Always passes. The second mobile and the WeChat id are optional and are written only when
     * non-empty.
     */
    private boolean isOwnerOtherContactValid() {
        if (!Tools.isEmpty(Tools.trim(this.et_telephone_2.getText().toString()))) {
            this.mHouseDelAddForm.ownerMobilePhone2 = Tools.trim(this.et_telephone_2.getText().toString());
        }
        if (!Tools.isEmpty(Tools.trim(this.et_wechat.getText().toString()))) {
            this.mHouseDelAddForm.ownerWeixin = Tools.trim(this.et_wechat.getText().toString());
        }
        return true;
    }

    /**
     * For a visible row, the name, relationship and phone are checked in that order. Each missing
     * one gets its own toast, and the phone must be at least 11 characters.
     */
    private boolean isOtherValid() {
        if (this.ll_other_contact_person.getVisibility() == View.VISIBLE) {
            if (!Tools.isEmpty(Tools.trim(this.et_other_name.getText().toString()))) {
                this.mHouseDelAddForm.linkerOtherName = Tools.trim(this.et_other_name.getText().toString());
                if (!Tools.isEmpty(Tools.trim(this.tv_relationship.getText().toString()))) {
                    this.mHouseDelAddForm.linkerOtherRelation = this.mHouseApiEnumListVo.ownerRelationList.get(this.mRelationshipIndex).code;
                    if (!Tools.isEmpty(Tools.trim(this.et_other_telephone.getText().toString()))) {
                        String phoneStr = Tools.trim(this.et_other_telephone.getText().toString());
                        if (phoneStr.length() < 11) {
                            ToastUtil.toast("其他联系人手机号输入格式有误");
                            return false;
                        }
                        this.mHouseDelAddForm.linkerOtherMobilePhone = Tools.trim(this.et_other_telephone.getText().toString());
                    } else {
                        ToastUtil.toast(R.string.plz_input_other_tel);
                        return false;
                    }
                } else {
                    ToastUtil.toast(R.string.plz_choose_relationship);
                    return false;
                }
            } else {
                ToastUtil.toast(R.string.plz_input_other_name);
                return false;
            }
        }
        return true;
    }

    public boolean isHouseInfoValid() {
        // Runs the checks left to right and stops at the first failure, so only one toast appears.
        // Checks before the failing one have already written into mHouseDelAddForm, but the form
        // reaches the host only when every check passes.
        if (isHouseTypeValid() && isHouseAreaValid() && isHouseTowardsValid() && isHouseSalePeiceValid() && isHouseRentPriceValid() && isHouseVisitValid() && isDelSourceValid() && isRegisterAndDeedTimeValid() && isPurchaseVaild() && isSaleMaintainerValid() && isRentMaintainerValid() && isSpecialHouseValid() && isOwnerNameValid() && isOwnerTelValid() && isOwnerOtherContactValid() && isOtherValid()) {
            this.mViewListener.setHouseDelAddForm(this.mHouseDelAddForm);
            return true;
        }
        return false;
    }
}
