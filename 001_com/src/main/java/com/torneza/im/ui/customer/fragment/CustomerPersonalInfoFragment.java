/*
 * Collects a new customer's personal details: name, sex, up to three own phone numbers with types,
 * an optional second contact, a delegate type, a two-level delegate source, tags, and buy or rent
 * willingness stars. When the view is created, the fragment reads a CustomerAddForm from the host
 * activity (an ICustomerSource) to prefill the screen, and starts a background fetch of the
 * delegate source list. Each click goes through onClick, which opens dialogs whose picks are saved
 * in index fields. The next-step button validates the input, rejects duplicate phones, writes
 * everything into the shared form, hands it back to the host and asks the host to advance. The
 * visibility of the phone rows, the other-contact panel and the willingness panels is state that
 * validation, form building and isModified all read.
 */
package com.torneza.im.ui.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.DelegateSourceWheelWrapper;
import com.torneza.im.ui.customer.iview.ICustomer;
import com.torneza.im.ui.customer.iview.ICustomerSource;
import com.torneza.im.ui.customer.model.bean.CustomerAddForm;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.TagsVo;
import com.torneza.im.ui.customer.presenter.CustomerPresenter;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.SimpleDialog;
import com.torneza.im.view.TagChooseDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.itf.OnItemClickListener;
import com.torneza.itf.OnPostResultListener;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.CoverEditText;
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public class CustomerPersonalInfoFragment extends BaseFragment implements ICustomer, View.OnClickListener {

    private TextView btn_add_other_contact;
    private TextView btn_del_other_contact;
    private RelativeLayout btn_delegate_type;
    private RelativeLayout btn_delegate_source;
    private RelativeLayout btn_tags;
    private EditText et_own_name;
    private CoverEditText et_own_telephone_1, et_own_telephone_2;
    private LinearLayout ll_other_contact;
    private RadioButton rb_own_sex_male, rb_own_sex_female, rb_other_sex_male, rb_other_sex_female;
    private TextView tv_delegate_type;
    private TextView tv_tags;
    private LinearLayout ll_own_telephone_2;
    private LinearLayout ll_own_telephone_3;
    private EditText et_own_telephone_3;
    private TextView tv_telephone_title_2;
    private TextView tv_telephone_title_3;
    private ImageView btn_delete_own_phone_2;
    private ImageView btn_delete_own_phone_3;
    /**
     * Number of own phone rows shown, starting at 1 for the fixed first row. addOwnContacts, the
     * two delete buttons and initData change it, and setAddOwnPhoneBtn disables adding once it
     * reaches 3.
     */
    private int mOwnPhoneCount = 1;
    private EditText et_other_name;
    private EditText et_other_telephone;
    private LinearLayout ll_buy_willing;
    private RelativeLayout rl_rent_willing;
    private CheckBox cb_buy_1, cb_buy_2, cb_buy_3;
    private CheckBox cb_rent_1, cb_rent_2, cb_rent_3;
    private Button btn_next_step;
    private TextView tv_delegate_source;


    /**
     * Dialog ids passed through initDialog so that setDialogClickListener knows which field a pick
     * should update.
     */
    private static final int DELEGATE_TYPE_DIALOG = 1001;
    private static final int PHONE_TYPE_DIALOG_1 = 1002;
    private static final int PHONE_TYPE_DIALOG_2 = 1003;
    /**
     * Kept so onDestroy can cancel a request in flight. Each fetch overwrites it, so only the
     * latest request is cancelled.
     */
    private HttpCall<Result<ListVo<DelegateVo>>> mDelegateAllCall;


    /**
     * Cached delegate source list. It is null until a fetch succeeds, and while it is null a tap
     * on btn_delegate_source refetches instead of opening the wheel.
     */
    private Result<ListVo<DelegateVo>> mDelegateSourceResponse;
    /**
     * Wheel positions from the last pick, as [group, child]. They are reapplied when the wheel
     * dialog opens again.
     */
    private int[] mSelectedDelegateSourceIndex;
    /**
     * Group and child picked in this session. setCustomerAddForm parses their ids into the form;
     * both stay null when the source was only prefilled.
     */
    private DelegateVo mDelgateSource_1;
    private DelegateInfoVo mDelgateSource_2;

    /**
     * Position in the customer_delegate_type array, or -1 if none is chosen yet. The form value is
     * index + 1, so position 0 stores 1, which keeps only the buy willingness.
     */
    private int mDelegateTypeIndex = -1;
    /**
     * Positions in the phone_type array for rows 2 and 3. While a value is -1, getPhoneType falls
     * back to type 1.
     */
    private int mPhoneTypeIndex_1 = -1;
    private int mPhoneTypeIndex_2 = -1;
    /**
     * Set in onAttach when the host implements ICustomerSource. Validation, next step and the
     * delegate-type and other-contact handlers call it without a null check.
     */
    public ICustomerSource mViewListener;
    /**
     * Form shared with the host: read in onCreateView, filled in place by setCustomerAddForm, then
     * handed back.
     */
    public CustomerAddForm mCustomerAddForm;
    private CustomerPresenter mCustomerPresenter;
    /**
     * Tag texts from the tag dialog. setCustomerAddForm turns them into ids by matching against
     * CustomerPresenter.customMap.
     */
    private ArrayList<String> mSelectedTags = new ArrayList<>();
    /**
     * Checkboxes ordered from one star to three, so array index i is star i + 1 for
     * setBuyOrRentWilling.
     */
    private CheckBox[] mBuyWillings;
    private CheckBox[] mRentWillings;
    private MyProgressBar mProgressBar;

    /**
     * Keys that tell setBuyOrRentWilling whether to act on the buy boxes or the rent boxes.
     */
    private interface WILLING_TYPE {
        String buywilling = "buywilling";
        String rentwilling = "rentwilling";
    }

    /**
     * A star level is both the number of boxes checked from the left and the value stored in the
     * form.
     */
    private interface WILLING_STAR {
        int onestar = 1;
        int twostar = 2;
        int threestar = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because the retry fetch and the tag dialog show
        // it.
        mProgressBar=new MyProgressBar(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The form is taken from the host before initData reads it. The fetch can start before
        // initView because its callback only stores the result and touches no view.
        View view = inflater.inflate(R.layout.fragment_customer_personal_info, container, false);
        if (mViewListener != null) {
            mCustomerAddForm = mViewListener.getCustomerAddForm();
        }
        mCustomerPresenter = new CustomerPresenter(this);

        getDelegateSource();

        initView(view);

        // Must run after initView, since it writes into the views that initView binds.
        initData(mCustomerAddForm);

        return view;
    }

    /**
     * Silent prefetch: a failure shows nothing and leaves the cache null, so the first tap on the
     * source row retries with a spinner.
     */
    private void getDelegateSource() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);
                // dataCorrect comes from LinkCallbackAdapter and is read only after
                // super.onResponse has run.
                if (dataCorrect && result.data != null) {
                    mDelegateSourceResponse = result;
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICustomerSource) {
            mViewListener = (ICustomerSource) context;
        }
    }


    /**
     * Same request as the prefetch, but it shows a spinner. On success it caches the list and
     * opens the wheel right away; on failure it only shows a toast.
     */
    private void retryGetDelegateSource() {
        mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> result, Response<?> response, Throwable error) {
                super.onResponse(result, response, error);
                // The spinner is hidden before branching, so it closes on both success and
                // failure.
                mProgressBar.hide();
                if (dataCorrect && result.data != null) {
                    mDelegateSourceResponse = result;
                    DelegateSourceWheelWrapper wheelWrapper = new DelegateSourceWheelWrapper();
                    wheelWrapper.setOriginData(result);
                    wheelWrapper.initViewData();
                    showDelegateSourceDialog(wheelWrapper);
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * Binds every view and registers this fragment as the click handler for the interactive ones.
     * The other-contact panel starts hidden, so its fields are neither validated nor saved until
     * addOtherContact shows it.
     */
    private void initView(View v) {
        btn_next_step = findViewById(v, R.id.btn_next_step);
        btn_next_step.setOnClickListener(this);

        btn_delete_own_phone_2 = findViewById(v, R.id.btn_delete_own_phone_2);
        btn_delete_own_phone_2.setOnClickListener(this);
        btn_delete_own_phone_3 = findViewById(v, R.id.btn_delete_own_phone_3);
        btn_delete_own_phone_3.setOnClickListener(this);

        btn_add_other_contact = findViewById(v, R.id.btn_add_other_contact);
        btn_add_other_contact.setOnClickListener(this);

        btn_del_other_contact = findViewById(v, R.id.btn_del_other_contact);
        btn_del_other_contact.setOnClickListener(this);

        btn_delegate_type = findViewById(v, R.id.btn_delegate_type);
        btn_delegate_type.setOnClickListener(this);

        btn_delegate_source = findViewById(v, R.id.btn_delegate_source);
        btn_delegate_source.setOnClickListener(this);

        btn_tags = findViewById(v, R.id.btn_tags);
        btn_tags.setOnClickListener(this);

        ll_other_contact = findViewById(v, R.id.ll_other_contact);
        ll_other_contact.setVisibility(View.GONE);
        ll_own_telephone_2 = findViewById(v, R.id.ll_own_telephone_2);
        ll_own_telephone_3 = findViewById(v, R.id.ll_own_telephone_3);

        et_own_name = findViewById(v, R.id.et_own_name);
        et_own_telephone_1 = findViewById(v, R.id.et_own_telephone_1);
        et_own_telephone_2 = findViewById(v, R.id.et_own_telephone_2);

        et_own_telephone_3 = findViewById(v, R.id.et_own_telephone_3);
        et_other_name = findViewById(v, R.id.et_other_name);
        et_other_telephone = findViewById(v, R.id.et_other_telephone);

        rb_own_sex_male = findViewById(v, R.id.rb_own_sex_male);
        rb_own_sex_female = findViewById(v, R.id.rb_own_sex_female);
        rb_other_sex_male = findViewById(v, R.id.rb_other_sex_male);
        rb_other_sex_female = findViewById(v, R.id.rb_other_sex_female);

        tv_delegate_type = findViewById(v, R.id.tv_delegate_type);
        tv_delegate_source = findViewById(v, R.id.tv_delegate_source);
        tv_tags = findViewById(v, R.id.tv_tags);
        tv_telephone_title_2 = findViewById(v, R.id.tv_telephone_title_2);
        tv_telephone_title_2.setOnClickListener(this);
        tv_telephone_title_3 = findViewById(v, R.id.tv_telephone_title_3);
        tv_telephone_title_3.setOnClickListener(this);

        ll_buy_willing = findViewById(v, R.id.ll_buy_willing);
        rl_rent_willing = findViewById(v, R.id.rl_rent_willing);

        cb_buy_1 = findViewById(v, R.id.cb_buy_1);
        cb_buy_1.setOnClickListener(this);
        cb_buy_2 = findViewById(v, R.id.cb_buy_2);
        cb_buy_2.setOnClickListener(this);
        cb_buy_3 = findViewById(v, R.id.cb_buy_3);
        cb_buy_3.setOnClickListener(this);

        cb_rent_1 = findViewById(v, R.id.cb_rent_1);
        cb_rent_1.setOnClickListener(this);
        cb_rent_2 = findViewById(v, R.id.cb_rent_2);
        cb_rent_2.setOnClickListener(this);
        cb_rent_3 = findViewById(v, R.id.cb_rent_3);
        cb_rent_3.setOnClickListener(this);

        // Boxes ordered by star so that setBuyOrRentWilling can fill them from the left.
        mBuyWillings = new CheckBox[]{cb_buy_1, cb_buy_2, cb_buy_3};
        mRentWillings = new CheckBox[]{cb_rent_1, cb_rent_2, cb_rent_3};

    }


    /**
     * Only the argument's null check uses the parameter; the values come from mCustomerAddForm,
     * which is the same object onCreateView passes in.
     */
    private void initData(CustomerAddForm customerAddForm) {

        if (customerAddForm != null) {

            if (!StringUtil.isBlanks(mCustomerAddForm.name)) {
                et_own_name.setText(mCustomerAddForm.name);
            }

            // Sex 1 checks male and 2 checks female. Any other value leaves both unchecked, so
            // checkValues will ask for a choice.
            switch (mCustomerAddForm.sex) {
                case 1:
                    rb_own_sex_male.setChecked(true);
                    break;
                case 2:
                    rb_own_sex_female.setChecked(true);
                    break;
                default:
                    break;
            }

            // The first loop puts the first type-1 number into slot 1. The second loop places the
            // remaining entries by list position.
            if (mCustomerAddForm.phoneList != null && mCustomerAddForm.phoneList.size() > 0) {
                List<PhoneForm> phoneFormList = mCustomerAddForm.phoneList;
                boolean hasMobile = false;
                for (PhoneForm phoneForm : phoneFormList) {
                    if (phoneForm.type == 1) {
                        hasMobile = true;
                        et_own_telephone_1.setText(phoneForm.phone);
                        et_own_telephone_1.setCoverOpen(true);
                        break;
                    }
                }

                // The first slot holds the mobile number; without one, all numbers shift to the extra slots
                for (int i = 0; i < phoneFormList.size(); i++) {
                    // With a mobile, for [mobile A, home B]: A fills slot 1, i=0 is skipped, and
                    // i=1 goes to case 1, so B appears in row 2. Without a mobile, for [home B,
                    // office C]: i=0 maps to case 1 (row 2) and i=1 maps to case 2 (row 3). An
                    // entry that maps past case 2 falls to default and is not shown.
                    PhoneForm phoneForm = phoneFormList.get(i);
                    if (hasMobile && i == 0) {
                        continue;
                    }
                    int switchInt = i;
                    if (!hasMobile) {
                        switchInt = i + 1;
                    }
                    switch (switchInt) {
                        case 0:
                            et_own_telephone_1.setText(phoneFormList.get(i).phone);
                            et_own_telephone_1.setCoverOpen(true);
                            break;
                        case 1:
                            ll_own_telephone_2.setVisibility(View.VISIBLE);
                            et_own_telephone_2.setText(phoneFormList.get(i).phone);
                            et_own_telephone_2.setCoverOpen(true);
                            // The stored type minus one indexes phone_type. Keeping that index
                            // lets getPhoneList rebuild the type code, and each filled row raises
                            // the count so the add button disables at three.
                            tv_telephone_title_2.setText(UIUtils.getStringArray(R.array.phone_type)[phoneForm.type - 1]);
                            mPhoneTypeIndex_1 = phoneForm.type - 1;
                            mOwnPhoneCount++;
                            setAddOwnPhoneBtn();
                            break;
                        case 2:
                            ll_own_telephone_3.setVisibility(View.VISIBLE);
                            et_own_telephone_3.setText(phoneFormList.get(i).phone);
                            tv_telephone_title_3.setText(UIUtils.getStringArray(R.array.phone_type)[phoneForm.type - 1]);
                            mPhoneTypeIndex_2 = phoneForm.type - 1;
                            mOwnPhoneCount++;
                            setAddOwnPhoneBtn();
                            break;
                        default:
                            break;
                    }
                }
            }

            // A prefilled source is shown as "first—second" and its row is disabled so it cannot
            // be changed. The source fields stay null, so setCustomerAddForm keeps the form's
            // existing delSourceFirst and delSourceSecond.
            if (!StringUtil.isBlanks(mCustomerAddForm.delSourceFirstValue) && !StringUtil.isBlanks(mCustomerAddForm.delSourceSecondValue)) {
                tv_delegate_source.setText(mCustomerAddForm.delSourceFirstValue + "—" + mCustomerAddForm.delSourceSecondValue);
                btn_delegate_source.setEnabled(false);
            }
        }

    }

    /**
     * Lets the host ask whether the other-contact panel is open.
     */
    public boolean isOtherContactVisible() {
        return ll_other_contact.getVisibility() == View.VISIBLE;
    }

    /**
     * Visibility alone decides whether checkValues, setCustomerAddForm and isModified take the
     * other contact into account.
     */
    public void addOtherContact() {
        ll_other_contact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before being dispatched by view id.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_next_step:
                goToNextStep();
                break;
            case R.id.cb_buy_1:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.onestar);
                break;
            case R.id.cb_buy_2:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.twostar);
                break;
            case R.id.cb_buy_3:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.threestar);
                break;

            // Hides and clears row 2 and lowers the count so the add button works again.
            // mPhoneTypeIndex_1 keeps its value for the next time the row is shown.
            case R.id.btn_delete_own_phone_2:
                ll_own_telephone_2.setVisibility(View.GONE);
                et_own_telephone_2.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            case R.id.tv_telephone_title_2:
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_1, mPhoneTypeIndex_1);
                break;
            // Hidden fields keep their text but are skipped by validation and by the form, because
            // both check visibility. The host is told to re-enable its own add button.
            case R.id.btn_del_other_contact:
                ll_other_contact.setVisibility(View.GONE);
                mViewListener.setAddBtnEnabled(true);
                break;
            case R.id.btn_delete_own_phone_3:
                ll_own_telephone_3.setVisibility(View.GONE);
                et_own_telephone_3.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            case R.id.tv_telephone_title_3:
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_2, mPhoneTypeIndex_2);
                break;

            // This button adds own phone rows; see addOwnContacts.
            case R.id.btn_add_other_contact:
                addOwnContacts();
                break;
            case R.id.btn_delegate_type:
                showDelegateTypeDialog();
                break;
            // Uses the cached list when present; otherwise the retry fetch opens the dialog once
            // data arrives.
            case R.id.btn_delegate_source:
                if (mDelegateSourceResponse != null) {
                    DelegateSourceWheelWrapper wheelWrapper = new DelegateSourceWheelWrapper();
                    wheelWrapper.setOriginData(mDelegateSourceResponse);
                    wheelWrapper.initViewData();
                    showDelegateSourceDialog(wheelWrapper);
                } else {
                    retryGetDelegateSource();
                }

                break;
            case R.id.btn_tags:
                showChooseTagDialog();
                break;
            case R.id.cb_rent_1:
                setBuyOrRentWilling(WILLING_TYPE.rentwilling, WILLING_STAR.onestar);
                break;
            case R.id.cb_rent_2:
                setBuyOrRentWilling(WILLING_TYPE.rentwilling, WILLING_STAR.twostar);
                break;
            case R.id.cb_rent_3:
                setBuyOrRentWilling(WILLING_TYPE.rentwilling, WILLING_STAR.threestar);
                break;
            default:
                break;
        }
    }

    /**
     * options[0] picks the group and options[1] the child within that group. The row text becomes
     * "group—child".
     */
    private void showDelegateSourceDialog(final DelegateSourceWheelWrapper wheelWrapper) {
        WheelChooseDialog wheelChooseDialog = new WheelChooseDialog(getActivity(), wheelWrapper);
        wheelChooseDialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                mSelectedDelegateSourceIndex = options;

                mDelgateSource_1 = wheelWrapper.getGroupListBean().get(options[0]);
                mDelgateSource_2 = wheelWrapper.getChildListBean(options[0]).get(
                        options[1]);
                tv_delegate_source.setText(mDelgateSource_1.name + "—" + mDelgateSource_2.name);
            }
        });
        wheelChooseDialog.show();
        // Restores the previous pick so that reopening the dialog starts where the user left it.
        if (mSelectedDelegateSourceIndex != null) {
            wheelChooseDialog.setSelectOptions(mSelectedDelegateSourceIndex);
        }
    }

    /**
     * The tag dialog opens only after the presenter's tag request reports back; this callback does
     * not read the result argument.
     */
    private void showChooseTagDialog() {
        mProgressBar.show();
        mCustomerPresenter.getTagsList(new OnPostResultListener<Result<TagsVo>>() {
            @Override
            public void onPostResult(Result<TagsVo> result) {
                mProgressBar.dismiss();
                TagChooseDialog tagChooseDialog = new TagChooseDialog(getActivity());
                tagChooseDialog.setOnTagSelectListener(new TagChooseDialog.IOnTagSelectListener() {
                    @Override
                    public void onTagSelected(ArrayList<String> taglist) {
                        // Joins the tags with commas: ["A","B"] becomes "A,B". An empty pick gives
                        // "", which isModified treats as no tags.
                        mSelectedTags = taglist;
                        StringBuffer tags = new StringBuffer();
                        int size = mSelectedTags.size();
                        for (int i = 0; i < size; i++) {
                            tags.append(mSelectedTags.get(i));
                            if (i < size - 1) {
                                tags.append(",");
                            }
                        }
                        tv_tags.setText(StringUtil.trim(tags.toString()));
                    }
                });
                tagChooseDialog.show();
            }
        });


    }

    /**
     * Order: field validation, then the duplicate-phone check, then building the form, then
     * handing it to the host. Any failure shows a toast and stops before the host is called.
     */
    private void goToNextStep() {
        if (checkValues()) {
            if (isPhoneRepeat()) {
                return;
            }
            setCustomerAddForm();
            mViewListener.setCustomerAddForm(mCustomerAddForm);
            mViewListener.goToNextStep();
        }

    }

    /**
     * Compares trimmed numbers pairwise. With three numbers the pairs are (0,1), (0,2) and (1,2),
     * and the toast names the later number of the first pair that matches. A single number never
     * counts as repeated.
     */
    private boolean isPhoneRepeat() {
        ArrayList<PhoneForm> phoneList = getPhoneList();
        if (phoneList.size() == 3) {
            for (int i = 0; i < phoneList.size() - 1; i++) {
                for (int j = i + 1; j < phoneList.size(); j++) {
                    if (phoneList.get(i).phone.equals(phoneList.get(j).phone)) {
                        ToastUtil.toast(getString(R.string.phone_exits_error, phoneList.get(j).phone));
                        return true;
                    }
                }
            }
        } else if (phoneList.size() == 2 && phoneList.get(0).phone.equals(phoneList.get(1).phone)) {
            ToastUtil.toast(getString(R.string.phone_exits_error, phoneList.get(0).phone));
            return true;
        }
        return false;
    }

    /**
     * Updates the shared form in place, creating one if none came from the host. Sex is 1 when
     * male is checked, otherwise 2; checkValues has already made sure one of the two is checked.
     */
    private void setCustomerAddForm() {
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new CustomerAddForm();
        }
        mCustomerAddForm.name = StringUtil.trim(et_own_name.getText().toString());
        mCustomerAddForm.sex = rb_own_sex_male.isChecked() ? 1 : 2;

        mCustomerAddForm.phoneList = getPhoneList();
        if (ll_other_contact.getVisibility() == View.VISIBLE) {
            setOtherContact(mCustomerAddForm);
        }
        // With no delegate type picked, the index is -1 and this stores 0, which falls to the
        // final else branch below.
        mCustomerAddForm.delegateType = mDelegateTypeIndex + 1;

        if (mDelgateSource_1 != null && mDelgateSource_2 != null) {
            if (!StringUtil.isBlanks(mDelgateSource_1.id) && !StringUtil.isBlanks(mDelgateSource_2.id)) {
                mCustomerAddForm.delSourceFirst = SafeParseUtil.parseInt(mDelgateSource_1.id);
                mCustomerAddForm.delSourceSecond = SafeParseUtil.parseInt(mDelgateSource_2.id);
            }
        }

        // The tag list is replaced by an empty list here and filled inside the presenter callback.
        // Each selected text is matched against the values in customMap, and every matching key is
        // added as a Long.
        if (mSelectedTags.size() > 0) {
            mCustomerAddForm.tags = new ArrayList<>();
            mCustomerPresenter.getTagsList(new OnPostResultListener<Result<TagsVo>>() {
                @Override
                public void onPostResult(Result<TagsVo> result) {
                    for (int i = 0; i < mSelectedTags.size(); i++) {
                        for (MapInfoVo temp : CustomerPresenter.customMap) {
                            if (temp.val.toString().equals(mSelectedTags.get(i))) {
                                mCustomerAddForm.tags.add(Long.valueOf(temp.key.toString()));
                            }
                        }
                    }
                }
            });

        }

        // Delegate type 1 stores only the buy willingness and 2 only the rent willingness; any
        // other value stores both.
        if (mCustomerAddForm.delegateType == 1) {
            mCustomerAddForm.buyWilling = getBuyWilling();
        } else if (mCustomerAddForm.delegateType == 2) {
            mCustomerAddForm.rentWilling = getRentWilling();
        } else {
            mCustomerAddForm.buyWilling = getBuyWilling();
            mCustomerAddForm.rentWilling = getRentWilling();
        }
    }

    /**
     * The first row is always included as type 1. Rows 2 and 3 are added only while visible, so
     * with rows 1 and 3 shown the list has two entries, and entry 1 comes from row 3.
     */
    private ArrayList<PhoneForm> getPhoneList() {
        ArrayList<PhoneForm> phoneList = new ArrayList<>();
        PhoneForm phoneForm_1 = new PhoneForm();
        phoneForm_1.type = 1;
        phoneForm_1.phone = StringUtil.trim(et_own_telephone_1.getText().toString());
        phoneList.add(phoneForm_1);
        if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_2 = new PhoneForm();
            phoneForm_2.type = getPhoneType(mPhoneTypeIndex_1);
            phoneForm_2.phone = StringUtil.trim(et_own_telephone_2.getText().toString());
            phoneList.add(phoneForm_2);
        }
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_3 = new PhoneForm();
            phoneForm_3.type = getPhoneType(mPhoneTypeIndex_2);
            phoneForm_3.phone = StringUtil.trim(et_own_telephone_3.getText().toString());
            phoneList.add(phoneForm_3);
        }
        return phoneList;
    }

    /**
     * Maps a phone_type position to a type code by matching the label text against three fixed
     * labels, which give 1, 2 and 3. An out-of-range index such as -1, or an unmatched label,
     * gives 1.
     */
    private int getPhoneType(int index) {
        String[] array = getResources().getStringArray(R.array.phone_type);
        int myphoneType = 1;
        if (index >= 0 && index <= array.length - 1) {
            String phoneType = array[index];
            switch (phoneType) {
                case "手机":
                    myphoneType = 1;
                    break;
                case "住宅":
                    myphoneType = 2;
                    break;
                case "办公":
                    myphoneType = 3;
                    break;
            }
        }
        return myphoneType;
    }

    /**
     * The other contact's single number is always stored as type 1.
     */
    private void setOtherContact(CustomerAddForm customerAddForm) {
        customerAddForm.linkmanName = StringUtil.trim(et_other_name.getText().toString());
        customerAddForm.linkmanSex = rb_other_sex_male.isChecked() ? 1 : 2;
        PhoneForm phoneForm = new PhoneForm();
        phoneForm.type = 1;
        phoneForm.phone = StringUtil.trim(et_other_telephone.getText().toString());
        customerAddForm.linkmanPhone = phoneForm;
    }


    /**
     * Returns the highest checked star. Because boxes fill from the left, boxes 1 and 2 checked
     * gives 2; with none checked it still returns 1.
     */
    private int getBuyWilling() {
        int briefWillingType = WILLING_STAR.onestar;
        if (cb_buy_3.isChecked()) {
            briefWillingType = WILLING_STAR.threestar;
        } else if (cb_buy_2.isChecked()) {
            briefWillingType = WILLING_STAR.twostar;
        }
        return briefWillingType;
    }

    private int getRentWilling() {
        int briefWillingType = WILLING_STAR.onestar;
        if (cb_rent_3.isChecked()) {
            briefWillingType = WILLING_STAR.threestar;
        } else if (cb_rent_2.isChecked()) {
            briefWillingType = WILLING_STAR.twostar;
        }
        return briefWillingType;
    }

    /**
     * Checks the first operWillingType boxes and clears the rest: tapping box 2 leaves boxes 1 and
     * 2 checked and box 3 cleared. Tapping a box that is already checked re-applies the same
     * state, so a star can't be unchecked by tapping it. type must be one of the WILLING_TYPE
     * keys.
     */
    private void setBuyOrRentWilling(String type, int operWillingType) {
        CheckBox[] willingType = new CheckBox[3];
        if (type.equals(WILLING_TYPE.buywilling)) {
            willingType = mBuyWillings;
        } else if (type.equals(WILLING_TYPE.rentwilling)) {
            willingType = mRentWillings;
        }

        for (int i = 0; i < 3; i++) {
            if (i < operWillingType) {
                willingType[i].setChecked(true);
            } else {
                willingType[i].setChecked(false);
            }
        }
    }

    /**
     * Preselects the current delegate type, or nothing while the index is -1.
     */
    private void showDelegateTypeDialog() {
        List<String> delegateTypeList = Arrays.asList(UIUtils.getStringArray(R.array.customer_delegate_type));
        initDialog(mDelegateTypeIndex, delegateTypeList, DELEGATE_TYPE_DIALOG);
    }

    private void showPhoneTypeDialog(int phoneDialogType, int index) {
        List<String> phoneTypeList = Arrays.asList(UIUtils.getStringArray(R.array.phone_type));
        initDialog(index, phoneTypeList, phoneDialogType);
    }

    /**
     * Wraps each label in a BaseDialogBean, shows the dialog with index preselected, then attaches
     * the listener chosen by dialogType.
     */
    private void initDialog(int index, List<?> list, int dialogType) {
        ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }

        SimpleDialog simpleDialog = new SimpleDialog(getActivity(), listData, index);
        simpleDialog.setHeightWrapContent(true);
        simpleDialog.show();
        setDialogClickListener(simpleDialog, dialogType);
    }

    private void setDialogClickListener(SimpleDialog simpleDialog, int dialogType) {
        switch (dialogType) {
            case DELEGATE_TYPE_DIALOG:
                simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View view) {
                        // Choosing a delegate type also switches which willingness panels are
                        // shown and informs the host.
                        mDelegateTypeIndex = position;
                        tv_delegate_type.setText(item.name);
                        updateBuyOrRentView();
                    }
                });
                break;
            case PHONE_TYPE_DIALOG_1:
                simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View view) {
                        // Stores the position so getPhoneList can translate it through
                        // getPhoneType.
                        mPhoneTypeIndex_1 = position;
                        tv_telephone_title_2.setText(item.name);
                    }
                });
                break;
            case PHONE_TYPE_DIALOG_2:
                simpleDialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {

                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View view) {
                        mPhoneTypeIndex_2 = position;
                        tv_telephone_title_3.setText(item.name);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Index 0 shows only buy, 1 only rent, and 2 both; any other index leaves visibility as it
     * was. The host receives index + 1, the same value the form stores.
     */
    private void updateBuyOrRentView() {
        if (mDelegateTypeIndex == 0) {
            ll_buy_willing.setVisibility(View.VISIBLE);
            rl_rent_willing.setVisibility(View.GONE);
        } else if (mDelegateTypeIndex == 1) {
            ll_buy_willing.setVisibility(View.GONE);
            rl_rent_willing.setVisibility(View.VISIBLE);
        } else if (mDelegateTypeIndex == 2) {
            ll_buy_willing.setVisibility(View.VISIBLE);
            rl_rent_willing.setVisibility(View.VISIBLE);
        }

        mViewListener.setDelegateTypeView(mDelegateTypeIndex + 1);
    }


    /**
     * With count 1, row 2 appears. With count 2, whichever of rows 2 and 3 is hidden appears:
     * after deleting row 2 while row 3 stays open, row 2 comes back.
     */
    private void addOwnContacts() {
        switch (mOwnPhoneCount) {
            case 1:
                ll_own_telephone_2.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
                    ll_own_telephone_3.setVisibility(View.VISIBLE);
                } else {
                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        mOwnPhoneCount++;
        setAddOwnPhoneBtn();
    }

    /**
     * Adding stays enabled while fewer than three rows are shown.
     */
    private void setAddOwnPhoneBtn() {
        if (mOwnPhoneCount < 3) {
            btn_add_other_contact.setEnabled(true);
        } else {
            btn_add_other_contact.setEnabled(false);
        }
    }

    /**
     * Rejects only empty input and shows its own toast. The 11-character length is checked last in
     * checkValues.
     */
    private boolean checkTelephone(String strNumber) {
        if (StringUtil.isEmpty(strNumber)) {
            ToastUtil.toast(R.string.please_input_telephone);
            return false;
        }
        return true;
    }

    /**
     * True once the user has entered or picked anything. Other-contact fields count only while
     * that panel is visible, and willingness counts through its first box, which is checked
     * whenever any star is.
     */
    public boolean isModified() {
        return !StringUtil.isEmpty(StringUtil.trim(et_own_name.getText().toString()))
                || rb_own_sex_male.isChecked()
                || rb_own_sex_female.isChecked()
                || !StringUtil.isEmpty(StringUtil.trim(et_own_telephone_1.getText().toString()))
                || (ll_other_contact.getVisibility() == View.VISIBLE
                && (!StringUtil.isEmpty(et_other_name.getText().toString())
                || rb_other_sex_male.isChecked()
                || rb_other_sex_female.isChecked()
                || !StringUtil.isEmpty(StringUtil.trim(et_other_telephone.getText().toString()))))
                || !StringUtil.isEmpty(tv_delegate_type.getText().toString())
                || !StringUtil.isEmpty(tv_delegate_source.getText().toString())
                || (ll_buy_willing.getVisibility() == View.VISIBLE && cb_buy_1.isChecked())
                || (rl_rent_willing.getVisibility() == View.VISIBLE && cb_rent_1.isChecked())
                || !StringUtil.isEmpty(tv_tags.getText().toString());
    }

    /**
     * The else-if chain stops at the first failure, so only one toast appears per attempt. Fields
     * are checked in screen order before the final length test. For example, a 10-digit first
     * phone passes the empty check and then fails with telephone_length_tips.
     */
    private boolean checkValues() {
        boolean justify = true;

        if (StringUtil.isEmpty(StringUtil.trim(et_own_name.getText().toString()))) {
            justify = false;
            ToastUtil.toast(R.string.please_input_customer_name);
        } else if (!rb_own_sex_male.isChecked() && !rb_own_sex_female.isChecked()) {
            justify = false;
            ToastUtil.toast(R.string.please_select_customer_sex);
        } else if (!checkTelephone(et_own_telephone_1.getText().toString())
                || (ll_own_telephone_2.getVisibility() == View.VISIBLE && !checkTelephone(et_own_telephone_2.getText().toString()))
                || (ll_own_telephone_3.getVisibility() == View.VISIBLE && !checkTelephone(et_own_telephone_3.getText().toString()))) {
            // No toast here because checkTelephone has already shown one.
            justify = false;
        } else if (ll_other_contact.getVisibility() == View.VISIBLE && StringUtil.isEmpty(StringUtil.trim(et_other_name.getText().toString()))) {
            justify = false;
            ToastUtil.toast(R.string.please_input_other_name);
        } else if (ll_other_contact.getVisibility() == View.VISIBLE && !rb_other_sex_male.isChecked() && !rb_other_sex_female.isChecked()) {
            justify = false;
            ToastUtil.toast(R.string.please_select_other_sex);
        } else if (ll_other_contact.getVisibility() == View.VISIBLE && !checkTelephone(et_other_telephone.getText().toString())) {
            justify = false;
        } else if (StringUtil.isEmpty(tv_delegate_type.getText().toString())) {
            justify = false;
            ToastUtil.toast(R.string.please_select_delegate_type);
        } else if (StringUtil.isEmpty(tv_delegate_source.getText().toString())) {
            justify = false;
            ToastUtil.toast(R.string.please_select_delegate_source);
        } else if (ll_buy_willing.getVisibility() == View.VISIBLE && !cb_buy_1.isChecked()) {
            justify = false;
            ToastUtil.toast(R.string.please_select_buy_willing);
        } else if (rl_rent_willing.getVisibility() == View.VISIBLE && !cb_rent_1.isChecked()) {
            justify = false;
            ToastUtil.toast(R.string.please_select_rent_willing);
        } else if (et_own_telephone_1.getText().toString().length() != 11
                || (ll_own_telephone_2.getVisibility() == View.VISIBLE &&
                et_own_telephone_2.getText().toString().length() != 11)
                || (ll_own_telephone_3.getVisibility() == View.VISIBLE &&
                et_own_telephone_3.getText().toString().length() != 11)
                || (ll_other_contact.getVisibility() == View.VISIBLE &&
                et_other_telephone.getText().toString().length() != 11)) {
            justify = false;
            ToastUtil.toast(R.string.telephone_length_tips);
        }
        return justify;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels the most recent delegate source request and whatever the presenter has pending.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegateAllCall != null) {
            mDelegateAllCall.cancel();
        }
        if (mCustomerPresenter != null) {
            mCustomerPresenter.cancel();
        }
    }

    @Override
    public void getDataFinish(Result<ListVo<CustomerInfoVo>> result) {

    }

    @Override
    public void setInvalidCustomerFinish(boolean result) {

    }

    @Override
    public void setAgentListData(ArrayList<AgentInfoVo> agentList) {

    }

    @Override
    public void cancelCustomerNomaintainFinish(boolean result) {

    }

}
