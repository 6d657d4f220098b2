/*
 * A fragment that gathers a house listing's details and the owner's contacts into a
 * HouseDelAddForm. newInstance packs the form, the enum lists, the frame info, the denied delegate
 * types and the show-delegate flag into arguments. onCreateView reads them back, prefills fields
 * and lets initView show or hide rows. Pickers store each choice in a field (type bean, towards
 * list, list indexes, wheel positions) and show it in a label, and maintainer picks arrive over
 * EventBus. The host activity must implement IHouseSourceAdded; it calls isHouseInfoValid, whose
 * checks write into the shared form and, if all pass, hand the form back.
 */
package com.torneza.im.ui.house.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.torneza.adapter.BaseDialogListAdapter;
import com.torneza.im.R;
import com.torneza.im.base.BaseDialog;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.ui.house.HouseDelegateSourceWheelWrapper;
import com.torneza.im.ui.house.HouseSelectMaintainerActivity;
import com.torneza.im.ui.house.IHouseSourceAdded;
import com.torneza.im.ui.house.dialog.HouseTypeWheelDialog;
import com.torneza.im.util.EditInputFilter;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.view.DatePickerDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.im.widget.dialog.MutiListDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.model.bean.FrameInfoVo;
import com.torneza.model.bean.HouseApiEnumListVo;
import com.torneza.model.bean.HouseApiEnumVo;
import com.torneza.model.bean.HouseDelAddForm;
import com.torneza.model.bean.HouseTypeBean;
import com.torneza.model.bean.RecommendHolderVo;
import com.torneza.model.event.RecommendHolderEvent;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.view.CoverEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseAddInformationFragment extends BaseFragment {

    /**
     * Argument keys; their values equal the literal strings that newInstance, onCreateView and
     * onSaveInstanceState use, and the form's key "houseDelAddForm" has no constant.
     */
    public static final String ARGUMENT_FRAME_INFO = "frameInfoVo";
    public static final String ARGUMENT_HOUSE_API_ENUM = "houseApiEnumListVo";
    public static final String ARGUMENT_DEL_TYPES = "deniedDelTypes";
    public static final String ARGUMENT_SHOW_DELEGATE = "isShowHouseDelegate";
    /**
     * Limit on the trimmed special-reason length, used by the live "n/120" counter, its one-time
     * toast and the final check in isSpecialHouseValid.
     */
    private static final int TOTAL_NUM = 120;
    private static final String IS_SPECIAL_DEL = "1";  // 是否为特殊房源，特殊房源1，非特殊房源0
    private static final String IS_NOT_SPECIAL_DEL = "0";
    @BindView(R.id.tv_house_type)
    protected TextView tv_house_type;
    @BindView(R.id.et_house_area)
    protected EditText et_house_area;
    @BindView(R.id.tv_house_toward)
    protected TextView tv_house_toward;
    @BindView(R.id.tv_house_visit)
    protected TextView tv_house_visit;
    @BindView(R.id.tv_delegation_source)
    protected TextView tv_delegation_source;
    @BindView(R.id.ll_delegate_container)
    protected LinearLayout mLlDelegateContainer;
    @BindView(R.id.tv_purchase_time)
    protected TextView mTvPurchaseTime;
    @BindView(R.id.et_house_sale_price)
    protected EditText et_house_sale_price;
    @BindView(R.id.ll_house_sale_price)
    protected LinearLayout ll_house_sale_price;
    @BindView(R.id.et_house_rent_price)
    protected EditText et_house_rent_price;
    @BindView(R.id.ll_house_rent_price)
    protected LinearLayout ll_house_rent_price;
    @BindView(R.id.tv_register_time)
    protected TextView mTvRegisterTime;
    @BindView(R.id.tv_deed_time)
    protected TextView mTvDeedTime;
    @BindView(R.id.tv_register_deed_time_prompt)
    protected TextView mRegisterDeedTimePrompt;
    @BindView(R.id.rl_special_house)
    protected RelativeLayout rl_special_house;
    @BindView(R.id.rb_yes)
    protected RadioButton rb_yes;
    @BindView(R.id.ll_special_reason)
    protected LinearLayout ll_special_reason;
    @BindView(R.id.et_special_reason)
    protected EditText et_special_reason;
    @BindView(R.id.et_name)
    protected EditText et_name;
    @BindView(R.id.et_telephone_1)
    protected CoverEditText et_telephone_1;
    @BindView(R.id.btn_add_telephone_2)
    protected TextView btn_add_telephone_2;
    @BindView(R.id.ll_telephone_2)
    protected LinearLayout ll_telephone_2;
    @BindView(R.id.et_house_phone)
    protected CoverEditText et_house_phone;
    @BindView(R.id.et_telephone_2)
    protected EditText et_telephone_2;
    @BindView(R.id.et_wechat)
    protected EditText et_wechat;
    @BindView(R.id.tv_num)
    protected TextView tv_num;
    @BindView(R.id.tv_relationship)
    protected TextView tv_relationship;
    @BindView(R.id.ll_other_contact_person)
    protected LinearLayout ll_other_contact_person;
    @BindView(R.id.et_other_name)
    protected EditText et_other_name;
    @BindView(R.id.et_other_telephone)
    protected EditText et_other_telephone;
    @BindView(R.id.btn_delegation_source)
    protected View mBtnDelegateSource;
    @BindView(R.id.ll_choose_sale_maintainer)
    protected LinearLayout ll_choose_sale_maintainer;
    @BindView(R.id.ll_choose_rent_maintainer)
    protected LinearLayout ll_choose_rent_maintainer;
    @BindView(R.id.tv_choose_sale_maintainer)
    protected TextView tv_choose_sale_maintainer;
    @BindView(R.id.tv_choose_rent_maintainer)
    protected TextView tv_choose_rent_maintainer;
    /**
     * Host activity, cast in onAttach; it receives the finished form and is told when the
     * other-contact add button may be enabled again.
     */
    private IHouseSourceAdded mViewListener;
    /**
     * The same object is read in onCreateView, filled in place by every validator and saved in
     * onSaveInstanceState, so it holds whatever the last validation pass wrote.
     */
    private HouseDelAddForm mHouseDelAddForm;
    private HouseApiEnumListVo mHouseApiEnumListVo;
    private FrameInfoVo mFrameInfoVo;
    /**
     * Holds orientation descriptions, not codes; isHouseTowardsValid maps them back to codes by
     * matching desc against orientationList.
     */
    private List<String> mCurrentTowards = null;
    /**
     * Position in approTimeList, -1 until the visit dialog reports a pick; the visit label only
     * gets text in that same callback, so a non-empty label means the index is usable.
     */
    private int mVisitTimeIndex = -1;
    /**
     * Position in ownerRelationList, -1 when none; addOtherContact resets it together with the
     * relationship label.
     */
    private int mRelationshipIndex = -1;
    /**
     * Starting point for the house-type wheel only; the label stays empty until frame info or the
     * dialog sets it, so this default is submitted only if the user confirms it.
     */
    private HouseTypeBean mHouseTypeBean = new HouseTypeBean("1", "0", "0", "0");
    /**
     * Group and child positions from the delegate-source wheel, or null while nothing was picked;
     * reused to preselect the wheel and read by isDelSourceValid.
     */
    private int[] mDelegateSourceIndex;
    /**
     * Sale and rent maintainers delivered by RecommendHolderEvent; each label is set only together
     * with its holder, so a filled label implies a non-null holder.
     */
    private RecommendHolderVo mSaleHolder;
    private RecommendHolderVo mRentHolder;
    /**
     * Set after the first over-limit toast and never reset, so typing past the limit toasts once
     * per fragment instance.
     */
    private boolean isPopSpecialToast = false;
    private boolean mIsShowHouseDelegate = false;
    /**
     * Delegate types for which a maintainer must be chosen by hand: 1 reveals the sale picker, 2
     * the rent picker.
     */
    private ArrayList<Integer> mDeniedDelTypes;

    static {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All five values go into one argument bundle under the keys onCreateView reads; the three
     * bean types and the list go in as Serializable values.
     */
    public static HouseAddInformationFragment newInstance(HouseDelAddForm houseDelAddForm,
                                                          HouseApiEnumListVo houseApiEnumListVo, FrameInfoVo frameInfoVo, ArrayList<Integer> deniedDelTypes, boolean isShowHouseDelegate) {
        HouseAddInformationFragment fragment = new HouseAddInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("houseDelAddForm", houseDelAddForm);
        bundle.putSerializable("houseApiEnumListVo", houseApiEnumListVo);
        bundle.putSerializable("frameInfoVo", frameInfoVo);
        bundle.putIntegerArrayList("deniedDelTypes", deniedDelTypes);
        bundle.putBoolean("isShowHouseDelegate", isShowHouseDelegate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mViewListener = (IHouseSourceAdded) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName()
                    + " must implement IHouseSourceAdded");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_house_information, container, false);
        ButterKnife.bind(this, view);
        // Arguments come first; savedInstanceState is read only when the fragment has none, with
        // the same keys onSaveInstanceState writes.
        Bundle args = getArguments();
        if (args == null) {
            args = savedInstanceState;
        }
        if (args != null) {
            mHouseApiEnumListVo = (HouseApiEnumListVo) args.getSerializable("houseApiEnumListVo");
            mFrameInfoVo = (FrameInfoVo) args.getSerializable("frameInfoVo");
            mDeniedDelTypes = args.getIntegerArrayList("deniedDelTypes");
            mIsShowHouseDelegate = args.getBoolean("isShowHouseDelegate");
            // The form must be in the bundle, because its phone and source fields are read right
            // away.
            mHouseDelAddForm = (HouseDelAddForm) args.getSerializable("houseDelAddForm");
            if (!TextUtils.isEmpty(mHouseDelAddForm.ownerMobilePhone1)) {
                et_telephone_1.setText(mHouseDelAddForm.ownerMobilePhone1);
                et_telephone_1.setCoverOpen(true);
            }
            if (!TextUtils.isEmpty(mHouseDelAddForm.ownerHomePhone)) {
                et_house_phone.setText(mHouseDelAddForm.ownerHomePhone);
                et_house_phone.setCoverOpen(true);
            }
            // A form that arrives with both delegate source codes gets a read-only picker and a
            // label joined with an ASCII hyphen, whereas a wheel pick joins with an em dash.
            if (!TextUtils.isEmpty(mHouseDelAddForm.delSourceSup) && !TextUtils.isEmpty(mHouseDelAddForm.delSourceSub)) {
                mBtnDelegateSource.setClickable(false);
                tv_delegation_source.setText(mHouseDelAddForm.delSourceFirstValue + "-" +
                        mHouseDelAddForm.delSourceSecondValue);
            }
        }
        // initView runs after the fields above are set, since it reads the frame info, denied
        // types, delegate flag and the form's delType.
        initView();
        // Registration here pairs with unregister in onDestroyView, so maintainer events reach the
        // subscriber only while its views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("houseDelAddForm", mHouseDelAddForm);
        outState.putSerializable("houseApiEnumListVo", mHouseApiEnumListVo);
        outState.putSerializable("frameInfoVo", mFrameInfoVo);
        outState.putIntegerArrayList("deniedDelTypes", mDeniedDelTypes);
        outState.putBoolean("isShowHouseDelegate", mIsShowHouseDelegate);
    }

    private void initView() {
        // Frame info is applied first so its house type, area and towards appear before any user
        // action.
        setFrameInfoVo();

        // Types other than 1 and 2 are ignored; a hidden picker makes the maintainer checks
        // default to the logged-in user.
        if (mDeniedDelTypes != null && mDeniedDelTypes.size() > 0) {
            for (int type : mDeniedDelTypes) {
                switch (type) {
                    case 1:
                        ll_choose_sale_maintainer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ll_choose_rent_maintainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // delType 1 keeps only the sale price and shows the special-house section, and delType 2
        // keeps only the rent price; any other value leaves both price rows as the layout has
        // them. The price and special-house checks decide from this visibility whether a value is
        // required.
        if (mHouseDelAddForm.delType == 1) {
            ll_house_rent_price.setVisibility(View.GONE);
            rl_special_house.setVisibility(View.VISIBLE);
        } else if (mHouseDelAddForm.delType == 2) {
            ll_house_sale_price.setVisibility(View.GONE);
        }

        et_special_reason.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                int number = StringUtil.trim(content).length();
                tv_num.setText(number + "/" + TOTAL_NUM);
                if (number > TOTAL_NUM && !isPopSpecialToast) {
                    ToastUtil.toast(R.string.useful_expression_input_limit);
                    isPopSpecialToast = true;
                }
            }
        });
        // Each numeric field gets its own EditInputFilter bounds; validation later parses area and
        // sale price with Double.valueOf and rent price with Integer.valueOf.
        et_house_area.setFilters(new InputFilter[]{new EditInputFilter(9.9999999999E8, 2)});
        et_house_sale_price.setFilters(new InputFilter[]{new EditInputFilter(9.999999999E8, 1)});
        et_house_rent_price.setFilters(new InputFilter[]{new EditInputFilter(9.99999999E8, 0)});
        // The same flag makes purchase time and at least one of register or deed time mandatory in
        // isPurchaseVaild and isRegisterAndDeedTimeValid.
        mLlDelegateContainer.setVisibility(mIsShowHouseDelegate ? View.VISIBLE : View.GONE);
        mRegisterDeedTimePrompt.setVisibility(mIsShowHouseDelegate ? View.VISIBLE : View.GONE);

    }

    /**
     * Prefills house type, area and towards from frame info and returns at once when there is
     * none.
     */
    private void setFrameInfoVo() {
        if (mFrameInfoVo == null)
            return;

        // The house type is taken only if all four counts are positive, so a frame with zero
        // kitchens leaves the label empty and the user must pick a type.
        if (mFrameInfoVo.roomCnt > 0 && mFrameInfoVo.parlorCnt > 0 && mFrameInfoVo.cookroomCnt > 0 && mFrameInfoVo.toiletCnt > 0) {
            mHouseTypeBean = new HouseTypeBean(mFrameInfoVo.roomCnt + "", mFrameInfoVo.parlorCnt + "",
                    mFrameInfoVo.cookroomCnt + "", mFrameInfoVo.toiletCnt + "");
            setHouseTypeTxt();
        }

        if (!StringUtil.isEmpty(mFrameInfoVo.buildArea)) {
            et_house_area.setText(mFrameInfoVo.buildArea);
        }

        // This reads mHouseApiEnumListVo, so the enum lists must be present whenever frame info
        // has faces.
        if (mFrameInfoVo.faces != null && mFrameInfoVo.faces.size() > 0) {
            List<HouseApiEnumVo> orientationList = mHouseApiEnumListVo.orientationList;
            if (orientationList != null && orientationList.size() > 0) {
                List<String> towardsList = new ArrayList<String>(mFrameInfoVo.faces.size());
                // Codes map to descriptions in faces order, and a code with no match in
                // orientationList is dropped without a message.
                for (String code : mFrameInfoVo.faces) {
                    for (int i = 0; i < orientationList.size(); i++) {
                        if (code.equals(orientationList.get(i).code)) {
                            towardsList.add(orientationList.get(i).desc);
                        }
                    }
                }
                mCurrentTowards = towardsList;
                setHouseTowardsTxt();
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
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_house_type)
    protected void onHouseTypeClick(RelativeLayout view) {
        showHouseTypeDialog();
    }

    @OnClick(R.id.rl_house_toward)
    protected void onHouseTowardClick(RelativeLayout view) {
        showHouseTowardsDialog();
    }

    @OnClick(R.id.rl_visit_time)
    protected void onHouseVistTimeClick(RelativeLayout view) {
        showVistTimeDialog();
    }

    @OnClick(R.id.btn_delegation_source)
    protected void onDelegationSourceClick(RelativeLayout view) {
        showDelegateSourceDialog();
    }

    @OnClick(R.id.btn_add_telephone_2)
    protected void onAddTel2Click(TextView view) {
        ll_telephone_2.setVisibility(View.VISIBLE);
        btn_add_telephone_2.setEnabled(false);
    }

    @OnClick(R.id.rl_relationship)
    protected void onRelationshipClick(RelativeLayout view) {
        showRelationshipDialog();
    }

    @OnClick(R.id.bt_delete_contact_person)
    protected void onDelOtherContactClick(TextView view) {
        ll_other_contact_person.setVisibility(View.GONE);
        mViewListener.setAddOtherContactBtnEnable(true);
    }

    @OnClick(R.id.bt_delete_telephone_2)
    protected void onDelTelephone2Click(ImageView view) {
        ll_telephone_2.setVisibility(View.GONE);
        mHouseDelAddForm.ownerMobilePhone2 = null;
        if (!StringUtil.isEmpty(StringUtil.trim(et_telephone_2.getText().toString()))) {
            et_telephone_2.setText("");
        }
        btn_add_telephone_2.setEnabled(true);
    }

    @OnClick(R.id.ll_choose_sale_maintainer)
    protected void onChooseSaleMaintainerClick() {
        HouseSelectMaintainerActivity.startActivity(getContext(), mHouseDelAddForm.standardHouseId, 1);
    }

    @OnClick(R.id.ll_choose_rent_maintainer)
    protected void onChooseRentMaintainerClick() {
        HouseSelectMaintainerActivity.startActivity(getContext(), mHouseDelAddForm.standardHouseId, 2);
    }


    @OnCheckedChanged(R.id.rb_yes)
    protected void onSpecialYes(RadioButton view) {
        if (view.isChecked()) {
            ll_special_reason.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.rb_no)
    protected void onSpecialNo(RadioButton view) {
        if (view.isChecked()) {
            if (!StringUtil.isEmpty(StringUtil.trim(et_special_reason.getText().toString()))) {
                et_special_reason.setText("");
            }
            ll_special_reason.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_register_time)
    protected void onRegisterTimeclick() {
        showDatePickerDialog(mTvRegisterTime);
    }

    @OnClick(R.id.rl_deed_time)
    protected void onDeedTimeclick() {
        showDatePickerDialog(mTvDeedTime);
    }

    @OnClick(R.id.rl_purchase_time)
    protected void onPurchaseTimeclick() {
        showDatePickerDialog(mTvPurchaseTime);
    }

    /**
     * The target label receives the three wheel values joined by "-" as year-month-day, matching
     * the yyyy-MM-dd pattern the date validators parse.
     */
    private void showDatePickerDialog(final TextView view) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), "add_house");
        dialog.setOnoptionsSelectListener(new DatePickerDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String[] options) {
                String dateStr = options[0] + "-" + options[1] + "-" + options[2];
                view.setText(dateStr);
            }
        });
        dialog.show();
    }

    private void showHouseTowardsDialog() {
        // The orientation list must not be null here; the dialog gets the descriptions plus the
        // current selection and returns the chosen descriptions.
        List<HouseApiEnumVo> orientationList = mHouseApiEnumListVo.orientationList;
        List<String> orientationValList = new ArrayList<>(orientationList.size());
        List<String> orientationKeyList = new ArrayList<>(orientationList.size());
        for (int i = 0; i < orientationList.size(); i++) {
            orientationKeyList.add(orientationList.get(i).code);
            orientationValList.add(orientationList.get(i).desc);
        }
        MutiListDialog towardsDialog = new MutiListDialog(getContext(), getString(R.string.house_detail_toward), orientationValList, mCurrentTowards, new OnItemClickListener<List<String>>() {
            @Override
            public void onItemClick(int position, List<String> items, View v) {
                // The returned list replaces the old one, and an empty result clears the label,
                // which then fails isHouseTowardsValid.
                mCurrentTowards = items;
                setHouseTowardsTxt();
            }
        });
        towardsDialog.show();

    }

    private void setHouseTowardsTxt() {
        StringBuffer towardsStr = new StringBuffer();
        if (mCurrentTowards != null && mCurrentTowards.size() > 0) {
            for (int i = 0; i < mCurrentTowards.size(); i++) {
                // Items are joined with commas and no spaces, so "A","B" becomes "A,B". An empty
                // or null list clears the text.
                if (i < mCurrentTowards.size() - 1) {
                    towardsStr.append(mCurrentTowards.get(i) + ",");
                } else {
                    towardsStr.append(mCurrentTowards.get(i));
                }
            }
            tv_house_toward.setText(towardsStr.toString());
        } else {
            tv_house_toward.setText("");
        }
    }

    private void showVistTimeDialog() {
        // The last picked position is passed in as the dialog's index; the callback stores the
        // position so validation can map it back to a code.
        BaseDialog<HouseApiEnumVo> visitTimeDialog = getSingleDialog(R.string.choose_look_house_title, mHouseApiEnumListVo.approTimeList, mVisitTimeIndex);
        visitTimeDialog.setDialogItemClickListener(new OnItemClickListener<HouseApiEnumVo>() {
            @Override
            public void onItemClick(int position, HouseApiEnumVo item, View v) {
                mVisitTimeIndex = position;
                tv_house_visit.setText(item.desc);
            }
        });
        visitTimeDialog.show();
    }

    private void showRelationshipDialog() {
        // Same single-choice dialog as visit time, backed by ownerRelationList and
        // mRelationshipIndex.
        BaseDialog<HouseApiEnumVo> relationshipDialog = getSingleDialog(R.string.choose_relationship, mHouseApiEnumListVo.ownerRelationList, mRelationshipIndex);
        relationshipDialog.setDialogItemClickListener(new OnItemClickListener<HouseApiEnumVo>() {

            @Override
            public void onItemClick(int position, HouseApiEnumVo item, View v) {
                mRelationshipIndex = position;
                tv_relationship.setText(item.desc);
            }

        });
        relationshipDialog.show();
    }

    /**
     * Shared builder for single-choice dialogs: each row shows the item's desc, and the title,
     * list and index go straight to BaseDialog.
     */
    private BaseDialog getSingleDialog(int dialogTitle, List<HouseApiEnumVo> dataList, int index) {
        BaseDialog<HouseApiEnumVo> singleDialog = new BaseDialog<HouseApiEnumVo>(getActivity(),
                dialogTitle, dataList, index) {

            @Override
            protected BaseDialogListAdapter<HouseApiEnumVo> initAdapter() {
                return new BaseDialogListAdapter<HouseApiEnumVo>(HouseAddInformationFragment.this.getActivity()) {

                    @Override
                    protected String getItemData(HouseApiEnumVo data) {
                        return data.desc;
                    }
                };
            }
        };
        return singleDialog;
    }

    private void showHouseTypeDialog() {
        // The dialog opens with the current bean; confirming replaces the bean and refreshes the
        // label that isHouseTypeValid checks.
        new HouseTypeWheelDialog(getContext(), mHouseTypeBean, new HouseTypeWheelDialog.Callback() {
            @Override
            public void onSelected(HouseTypeBean houseTypeBean) {
                mHouseTypeBean = houseTypeBean;
                setHouseTypeTxt();
            }
        }).show();
    }

    private void setHouseTypeTxt() {
        // Each of the bean's four strings is followed by its unit character; isHouseTypeValid
        // parses the same four strings back into counts.
        tv_house_type.setText(mHouseTypeBean.getRoomString() + "室"
                + mHouseTypeBean.getLivingString() + "厅"
                + mHouseTypeBean.getKitchenString() + "厨"
                + mHouseTypeBean.getToiletString() + "卫");
    }

    /**
     * Delivered on the main thread because it writes labels; delType 1 fills the sale maintainer,
     * 2 the rent maintainer, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectRecommendHolder(RecommendHolderEvent event) {
        if (event.delType == 1) {
            mSaleHolder = event.data;
            tv_choose_sale_maintainer.setText(mSaleHolder.name);
        } else if (event.delType == 2) {
            mRentHolder = event.data;
            tv_choose_rent_maintainer.setText(mRentHolder.name);
        }
    }


    private void showDelegateSourceDialog() {
        // A fresh wrapper is built from delSourceList on every open, so its group and child lists
        // line up with the positions stored in mDelegateSourceIndex.
        HouseDelegateSourceWheelWrapper wrapper = new HouseDelegateSourceWheelWrapper();
        wrapper.setOriginData(mHouseApiEnumListVo.delSourceList);
        wrapper.initViewData();
        initDelegateSourceDialog(wrapper);
    }

    private void initDelegateSourceDialog(final HouseDelegateSourceWheelWrapper wrapper) {
        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper, getString(R.string.select_delegate_type));
        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                // options[0] is the group position and options[1] the child position within that
                // group; isDelSourceValid reads the same pair from delSourceList and its subList.
                mDelegateSourceIndex = options;
                final HouseApiEnumVo delSourceGroup = wrapper.getGroupListBean().get(options[0]);
                final HouseApiEnumVo delSourceChild = wrapper.getChildListBean(options[0]).get(options[1]);
                String s = delSourceGroup.desc + "\u2014" + delSourceChild.desc;
                tv_delegation_source.setText(delSourceGroup.desc + "\u2014" + delSourceChild.desc);
            }
        });
        dialog.show();

        // The earlier pick is applied after show and only when one exists, so the first open keeps
        // the wheel's own default.
        if (mDelegateSourceIndex != null) {
            dialog.setSelectOptions(mDelegateSourceIndex);
        }
    }

    /**
     * Called by the host each time a new other contact is added; name, phone and relationship are
     * cleared, and the index reset keeps it matched to the empty label.
     */
    public void addOtherContact() {
        ll_other_contact_person.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(et_other_name.getText().toString())) {
            et_other_name.setText("");
        }
        if (!StringUtil.isEmpty(et_other_telephone.getText().toString())) {
            et_other_telephone.setText("");
        }
        if (!StringUtil.isEmpty(tv_relationship.getText().toString())) {
            tv_relationship.setText("");
            mRelationshipIndex = -1;
        }
    }

    /**
     * A non-empty label means mHouseTypeBean holds a confirmed choice; the four strings are parsed
     * with SafeParseUtil into the form's counts.
     */
    private boolean isHouseTypeValid() {
        boolean result = true;
        if (StringUtil.isEmpty(StringUtil.trim(tv_house_type.getText().toString()))) {
            ToastUtil.toast(R.string.plz_choose_house_type);
            result = false;
        } else {
            mHouseDelAddForm.bedroomAmount = SafeParseUtil.parseInt(mHouseTypeBean.getRoomString());
            mHouseDelAddForm.parlorAmount = SafeParseUtil.parseInt(mHouseTypeBean.getLivingString());
            mHouseDelAddForm.cookroomAmount = SafeParseUtil.parseInt(mHouseTypeBean.getKitchenString());
            mHouseDelAddForm.toiletAmount = SafeParseUtil.parseInt(mHouseTypeBean.getToiletString());
        }
        return result;
    }

    /**
     * Zero such as "0" or "0.00" is rejected with area_valid; a positive value is stored as the
     * trimmed text, not as a number.
     */
    private boolean isHouseAreaValid() {
        boolean result = false;
        String area = StringUtil.trim(et_house_area.getText().toString());
        if (!StringUtil.isEmpty(area)) {
            if (Double.valueOf(area) > 0) {
                mHouseDelAddForm.buildSize = area;
                result = true;
            } else {
                ToastUtil.toast(R.string.area_valid);
            }
        } else {
            ToastUtil.toast(R.string.please_input_area);
        }

        return result;
    }

    /**
     * A non-empty label implies a non-empty mCurrentTowards, because setHouseTowardsTxt is the
     * only writer of the label.
     */
    private boolean isHouseTowardsValid() {
        boolean result = true;
        if (StringUtil.isEmpty(StringUtil.trim(tv_house_toward.getText().toString()))) {
            ToastUtil.toast(R.string.plz_choose_house_towards);
            result = false;
        } else {
            ArrayList<String> currentOrentationCode = new ArrayList<String>(mCurrentTowards.size());
            // Codes come out in orientationList order, not pick order: picking B then A, with the
            // list ordered A, B, yields codes for A, B.
            for (HouseApiEnumVo orientation : mHouseApiEnumListVo.orientationList) {
                for (String orientationDesc : mCurrentTowards) {
                    if (orientationDesc.equals(orientation.desc)) {
                        currentOrentationCode.add(orientation.code);
                    }
                }
            }
            mHouseDelAddForm.orientation = currentOrentationCode.toArray(new String[currentOrentationCode.size()]);
        }
        return result;
    }

    /**
     * A hidden sale row passes without touching sellPrice; a visible one needs a value above zero.
     */
    private boolean isHouseSalePeiceValid() {
        boolean result = false;
        if (ll_house_sale_price.getVisibility() == View.VISIBLE) {
            String sale_price = StringUtil.trim(et_house_sale_price.getText().toString());

            if (StringUtil.isEmpty(sale_price)) {
                ToastUtil.toast(R.string.plz_input_sale_price);
            } else if (Double.valueOf(sale_price) > 0) {
                mHouseDelAddForm.sellPrice = sale_price;
                result = true;
            } else {
                ToastUtil.toast(R.string.sale_price_valid);
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Same rule as sale price, but parsed with Integer.valueOf, so the text must be a whole
     * number.
     */
    private boolean isHouseRentPriceValid() {
        boolean result = false;
        if (ll_house_rent_price.getVisibility() == View.VISIBLE) {
            String rent_price = StringUtil.trim(et_house_rent_price.getText().toString());
            if (StringUtil.isEmpty(rent_price)) {
                ToastUtil.toast(R.string.plz_input_rent_price);
            } else if (Integer.valueOf(rent_price) > 0) {
                mHouseDelAddForm.rentPrice = rent_price;
                result = true;
            } else {
                ToastUtil.toast(R.string.rent_price_valid);
            }
        } else {
            result = true;
        }
        return result;
    }

    private boolean isHouseVisitValid() {
        boolean result = true;
        if (StringUtil.isEmpty(StringUtil.trim(tv_house_visit.getText().toString()))) {
            ToastUtil.toast(R.string.plz_choose_house_visit_time);
            result = false;
        } else {
            // Maps the stored position back to its approTimeList code; see mVisitTimeIndex for why
            // the index is usable once the label is filled.
            mHouseDelAddForm.approTime = mHouseApiEnumListVo.approTimeList.get(mVisitTimeIndex).code;
        }
        return result;
    }

    private boolean isDelSourceValid() {
        // A filled label means either a wheel pick or a prefilled form whose codes are already
        // set.
        boolean result = true;
        if (StringUtil.isEmpty(StringUtil.trim(tv_delegation_source.getText().toString()))) {
            ToastUtil.toast(R.string.please_select_delegate_source);
            result = false;
        } else {
            // Delegate source codes are filled from the wheel choice whenever one was made. A form
            // that arrived with both codes keeps them, because the picker was disabled for it in
            // onCreateView.
            if (mDelegateSourceIndex != null) {
                mHouseDelAddForm.delSourceSup = mHouseApiEnumListVo.delSourceList.get(mDelegateSourceIndex[0]).code;
                mHouseDelAddForm.delSourceSub = mHouseApiEnumListVo.delSourceList.get(mDelegateSourceIndex[0]).subList.get(mDelegateSourceIndex[1]).code;
            }
        }
        return result;
    }

    /**
     * With the delegate flag on, at least one of register or deed time is needed, and each filled
     * one is stored as milliseconds from its yyyy-MM-dd text; with the flag off the form's times
     * are left alone.
     */
    private boolean isRegisterAndDeedTimeValid() {
        if (mIsShowHouseDelegate) {
            if (StringUtil.isEmpty(mTvRegisterTime.getText().toString()) && StringUtil.isEmpty(mTvDeedTime.getText().toString())) {
                ToastUtil.toast(R.string.register_deed_choose_one);
                return false;
            } else {
                if (!StringUtil.isEmpty(mTvRegisterTime.getText().toString())) {
                    Long registerTime = DateUtil.getDateMillisecond(mTvRegisterTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                    mHouseDelAddForm.registerTime = registerTime;
                }

                if (!StringUtil.isEmpty(mTvDeedTime.getText().toString())) {
                    Long deedTime = DateUtil.getDateMillisecond(mTvDeedTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                    mHouseDelAddForm.deedTime = deedTime;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Purchase time is mandatory only under the delegate flag and is stored as milliseconds from
     * its yyyy-MM-dd text.
     */
    private boolean isPurchaseVaild() {
        if (mIsShowHouseDelegate) {
            if (StringUtil.isEmpty(mTvPurchaseTime.getText().toString())) {
                ToastUtil.toast(R.string.plz_choose_purchase_time);
                return false;
            } else {
                Long purchaseTime = DateUtil.getDateMillisecond(mTvPurchaseTime.getText().toString(), new SimpleDateFormat("yyyy-MM-dd"));
                mHouseDelAddForm.purchaseTime = purchaseTime;
            }
            return true;
        }
        return true;
    }

    /**
     * A visible picker needs a chosen maintainer, whose name and ucid are copied. A hidden picker
     * makes the logged-in user the sale holder for delType 1 or 3; for delType 2 the sale holder
     * fields are left as they are.
     */
    private boolean isSaleMaintainerValid() {
        boolean result = true;
        if (ll_choose_sale_maintainer.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(StringUtil.trim(tv_choose_sale_maintainer.getText().toString()))) {
                ToastUtil.toast(R.string.plz_choose_sale_maintainer);
                result = false;
            } else {
                mHouseDelAddForm.sellHolderName = mSaleHolder.name;
                mHouseDelAddForm.sellHolderUcid = mSaleHolder.ucid;
            }
        } else {
            if (mHouseDelAddForm.delType == 1 || mHouseDelAddForm.delType == 3) {
                mHouseDelAddForm.sellHolderName = BaseSharedPreferences.getLoginResultInfo().name;
                mHouseDelAddForm.sellHolderUcid = BaseSharedPreferences.getLoginResultInfo().id;
            }
        }
        return result;
    }

    /**
     * Mirror of the sale check: a chosen rent maintainer when its picker is visible, otherwise the
     * logged-in user for delType 2 or 3.
     */
    private boolean isRentMaintainerValid() {
        boolean result = true;
        if (ll_choose_rent_maintainer.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(StringUtil.trim(tv_choose_rent_maintainer.getText().toString()))) {
                ToastUtil.toast(R.string.plz_choose_rent_maintainer);
                result = false;
            } else {
                mHouseDelAddForm.rentHolderName = mRentHolder.name;
                mHouseDelAddForm.rentHolderUcid = mRentHolder.ucid;
            }
        } else {
            if (mHouseDelAddForm.delType == 2 || mHouseDelAddForm.delType == 3) {
                mHouseDelAddForm.rentHolderName = BaseSharedPreferences.getLoginResultInfo().name;
                mHouseDelAddForm.rentHolderUcid = BaseSharedPreferences.getLoginResultInfo().id;
            }
        }
        return result;
    }

    /**
     * Applies only while the special-house section is visible, which initView arranges for delType
     * 1; a hidden section passes without touching isSpecialDel.
     */
    private boolean isSpecialHouseValid() {
        boolean result = false;
        if (rl_special_house.getVisibility() == View.VISIBLE) {
            if (rb_yes.isChecked()) {
                // The flag is written before the reason is checked, so a missing or too-long
                // reason still leaves "1" in the form while the check fails.
                mHouseDelAddForm.isSpecialDel = IS_SPECIAL_DEL;

                if (StringUtil.isEmpty(StringUtil.trim(et_special_reason.getText().toString()))) {
                    ToastUtil.toast(R.string.plz_input_special_reason);
                } else {
                    String specialReason = StringUtil.trim(et_special_reason.getText().toString());
                    // Same 120-character trimmed limit as the live counter, so text the counter
                    // flagged is rejected here.
                    if (StringUtil.trim(specialReason).length() > TOTAL_NUM) {
                        ToastUtil.toast(R.string.special_reason_over_limit);
                    } else {
                        mHouseDelAddForm.specialDelReason = specialReason;
                        result = true;
                    }
                }
            } else {
                mHouseDelAddForm.isSpecialDel = IS_NOT_SPECIAL_DEL;
                result = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The owner name is required and stored trimmed.
     */
    private boolean isOwnerNameValid() {
        boolean result = true;

        if (StringUtil.isEmpty(StringUtil.trim(et_name.getText().toString()))) {
            ToastUtil.toast(R.string.plz_input_owner_name);
            result = false;
        } else {
            mHouseDelAddForm.ownerName = StringUtil.trim(et_name.getText().toString());
        }
        return result;
    }

    /**
     * At least one of mobile or home phone is required; only length is checked, at least 11
     * characters for the mobile and at least 7 for the home phone. An empty one is stored as null
     * so a prefilled number can be removed.
     */
    private boolean isOwnerTelValid() {
        boolean result = false;
        if (StringUtil.isEmpty(StringUtil.trim(et_telephone_1.getText().toString()))
                && StringUtil.isEmpty(StringUtil.trim(et_house_phone.getText().toString()))) {
            ToastUtil.toast(R.string.plz_input_owner_contact);
        } else {
            if (!StringUtil.isEmpty(StringUtil.trim(et_telephone_1.getText().toString()))) {
                String tel_1 = StringUtil.trim(et_telephone_1.getText().toString());
                if (tel_1.length() < 11) {
                    ToastUtil.toast("手机号输入格式有误");
                    return false;
                }
                mHouseDelAddForm.ownerMobilePhone1 = StringUtil.trim(et_telephone_1.getText().toString());
            } else {
                mHouseDelAddForm.ownerMobilePhone1 = null;
            }
            if (!StringUtil.isEmpty(StringUtil.trim(et_house_phone.getText().toString()))) {
                String house_phone = StringUtil.trim(et_house_phone.getText().toString());
                if (house_phone.length() < 7) {
                    ToastUtil.toast("座机号输入格式有误");
                    return false;
                }
                mHouseDelAddForm.ownerHomePhone = StringUtil.trim(et_house_phone.getText().toString());
            } else {
                mHouseDelAddForm.ownerHomePhone = null;
            }
            result = true;
        }
        return result;
    }

    /**
     * Always passes; the second mobile and WeChat are written only when filled, and WeChat is
     * never cleared here.
     */
    private boolean isOwnerOtherContactValid() {
        if (!StringUtil.isEmpty(StringUtil.trim(et_telephone_2.getText().toString()))) {
            mHouseDelAddForm.ownerMobilePhone2 = StringUtil.trim(et_telephone_2.getText().toString());
        }
        if (!StringUtil.isEmpty(StringUtil.trim(et_wechat.getText().toString()))) {
            mHouseDelAddForm.ownerWeixin = StringUtil.trim(et_wechat.getText().toString());
        }
        return true;
    }

    /**
     * A visible other-contact row is checked in the order name, relationship, mobile, and the
     * first failure returns; the mobile needs at least 11 characters. The relationship code is
     * read by index, which addOtherContact keeps in step with the label.
     */
    private boolean isOtherValid() {
        boolean result = true;
        if (ll_other_contact_person.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(StringUtil.trim(et_other_name.getText().toString()))) {
                ToastUtil.toast(R.string.plz_input_other_name);
                result = false;
                return result;
            } else {
                mHouseDelAddForm.linkerOtherName = StringUtil.trim(et_other_name.getText().toString());
            }
            if (StringUtil.isEmpty(StringUtil.trim(tv_relationship.getText().toString()))) {
                ToastUtil.toast(R.string.plz_choose_relationship);
                result = false;
                return result;
            } else {
                mHouseDelAddForm.linkerOtherRelation = mHouseApiEnumListVo.ownerRelationList.get(mRelationshipIndex).code;
            }
            if (StringUtil.isEmpty(StringUtil.trim(et_other_telephone.getText().toString()))) {
                ToastUtil.toast(R.string.plz_input_other_tel);
                result = false;
                return result;
            } else {
                String other_tel = StringUtil.trim(et_other_telephone.getText().toString());
                if (other_tel.length() < 11) {
                    ToastUtil.toast("其他联系人手机号输入格式有误");
                    return false;
                }
                mHouseDelAddForm.linkerOtherMobilePhone = StringUtil.trim(et_other_telephone.getText().toString());
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * && runs the checks left to right and stops at the first failure, so the user sees one toast
     * and checks after it do not run; the ones before it have already written into the form. Only
     * when every check passes is the form handed to the host.
     */
    public boolean isHouseInfoValid() {
        if (isHouseTypeValid() && isHouseAreaValid() && isHouseTowardsValid()
                && isHouseSalePeiceValid() && isHouseRentPriceValid() && isHouseVisitValid() && isDelSourceValid() && isRegisterAndDeedTimeValid() && isPurchaseVaild() && isSaleMaintainerValid() && isRentMaintainerValid() && isSpecialHouseValid()
                && isOwnerNameValid() && isOwnerTelValid() && isOwnerOtherContactValid() && isOtherValid()) {
            mViewListener.setHouseDelAddForm(mHouseDelAddForm);
            return true;
        }
        return false;
    }
}
