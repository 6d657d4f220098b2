/*
 * Edits a customer's basic details (name, sex, up to three own phone numbers, an optional linked
 * contact, delegation type and two-level source, custom tags, and buy or rent willingness) on the
 * CustomerVo returned by CustomerEditionHelper. onCreateView gets that form, starts an
 * asynchronous load of the delegate-source tree, binds the views and fills them from the form.
 * Taps go through onClick to SimpleDialog, WheelChooseDialog or TagChooseDialog, whose listeners
 * write choices into fields, view text or the form itself. The next-step button validates the
 * inputs, rejects duplicate phones, copies the views into the form and tells the
 * ICustomerUpdateSource host to advance. The host must be set through setViewListener before the
 * view is created, because initViewInfo calls it whenever the form is present.
 */
package com.torneza.ui.app.customer;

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

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.CustomerVo;
import com.torneza.model.bean.DelegateInfoVo;
import com.torneza.model.bean.DelegateVo;
import com.torneza.model.bean.LabelVo;
import com.torneza.model.bean.LinkmanInfoVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.bean.PhoneInfoVo;
import com.torneza.model.bean.TagsVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.customer.iview.ICustomer;
import com.torneza.ui.app.customer.iview.ICustomerUpdateSource;
import com.torneza.ui.app.customer.presenter.CustomerPresenter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.view.MyRatingBar;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.view.TagChooseDialog;
import com.torneza.ui.view.WheelChooseDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * 客户：新建和编辑界面 base info
 */
public class CustomerPersonalInfoEditionFragment extends BaseFragment {


    /**
     * Ids passed through initDialog to setDialogClickListener, which chooses the item listener by
     * id; only the two phone-type ids have a case there.
     */
    private static final int DELEGATE_TYPE_DIALOG = 1001;
    private static final int PHONE_TYPE_DIALOG_1 = 1002;
    private static final int PHONE_TYPE_DIALOG_2 = 1003;

    private TextView tv_delegate_type;
    private TextView tv_delegate_source;


    private LinearLayout ll_other_contact;
    private RelativeLayout btn_delegate_type;
    private RelativeLayout btn_delegate_source;
    private RelativeLayout btn_tags;
    private RelativeLayout rl_buy_willing;
    private RelativeLayout rl_rent_willing;
    private TextView tv_telephone_title_2;
    private TextView tv_telephone_title_3;

    private Button btn_next_step;

    private ImageView btn_delete_own_phone_2;
    private ImageView btn_delete_own_phone_3;
    private TextView btn_add_other_contact;
    private TextView btn_del_other_contact;

    public CustomerVo mCustomerAddForm;
    /**
     * Number of own phone rows in use, counting the first row. It starts at 1 regardless of what
     * the form holds. addOwnContacts raises it, the two delete buttons lower it, and
     * setAddOwnPhoneBtn disables adding once it reaches 3.
     */
    private int mOwnPhoneCount = 1;
    private RadioButton rb_own_sex_male;
    private RadioButton rb_own_sex_female;
    private RadioButton rb_other_sex_male;
    private RadioButton rb_other_sex_female;
    private LinearLayout ll_own_telephone_2;
    private LinearLayout ll_own_telephone_3;
    private String[] phone_type_array;
    private EditText et_own_name;
    private EditText et_own_telephone_1;
    private EditText et_own_telephone_2;
    private EditText et_own_telephone_3;
    private EditText et_other_name;
    private EditText et_other_telephone;
    /**
     * Positions handed to SimpleDialog as the preselected item, where -1 means none.
     * mPhoneTypeIndex_1 belongs to phone row 2 and mPhoneTypeIndex_2 to row 3.
     */
    private int mDelegateTypeIndex = -1;
    private int mPhoneTypeIndex_1 = -1;
    private int mPhoneTypeIndex_2 = -1;

    /**
     * Group and child confirmed in the source wheel. They stay null until the user confirms a
     * choice, and while null, setCustomerAddForm leaves the form's delSourceFirst and
     * delSourceSecond as loaded.
     */
    private DelegateVo mDelgateSource_1;
    private DelegateInfoVo mDelgateSource_2;

    public ICustomerUpdateSource mViewListener;

    private MyRatingBar rating_bar_buy;
    private MyRatingBar rating_bar_rent;

    /**
     * Refers to the same list object as the form's labels field, taken in onCreateView.
     */
    public List<LabelVo> mSystemLables;
    private TextView tv_tags;

    /**
     * mDelegateAllCall is the latest source request. mDelegateSourceResponse caches the last good
     * tree; while it is null, a tap on the source row refetches instead of opening the wheel.
     */
    private LinkCall<Result<ListVo<DelegateVo>>> mDelegateAllCall;
    private Result<ListVo<DelegateVo>> mDelegateSourceResponse;

    // 二级客源选择栏的选中位置
    private int[] mSelectedDelegateSourceIndex = new int[2];
    // 记录回填客源信息
    private boolean isInitDialogInfo = true;

    /**
     * Must run before onCreateView. initViewInfo calls setAddBtnEnabled on this listener, and
     * goToNextStep calls goToNextStep on it.
     */
    public void setViewListener(ICustomerUpdateSource listener) {
        mViewListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_customer_personal_info_edition, container, false);

        // Every later write in this class (setCustomerAddForm, the tag listener) changes the
        // object returned here, not a private copy made by this class.
        mCustomerAddForm = CustomerEditionHelper.getInstance().getCustomerInfo();

        mSystemLables = mCustomerAddForm.labels;

        phone_type_array = UIUtils.getStringArray(R.array.customer_phone_type);

        // The source request starts before the views are bound. Its callback only stores the
        // result, so it does not depend on initView having run.
        getDelegateSource();
        initView(view);
        initViewInfo();
        return view;
    }

    /**
     * Silent prefetch of the delegate-source tree. If the adapter reports bad data or the payload
     * is null, nothing is stored, so the cache stays null and the first tap on the source row goes
     * to retryGetDelegateSource.
     */
    private void getDelegateSource() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> result, Response<?> response, Throwable throwable) {
                // dataCorrect is inherited from LinkCallbackAdapter and is read only after
                // super.onResponse has handled the response.
                super.onResponse(result, response, throwable);
                if (!dataCorrect) {
                    return;
                }
                if (result.data == null)
                    return;
                mDelegateSourceResponse = result;
            }
        });
    }

    /**
     * Retry path used when no tree is cached. It shows the progress bar, and on success caches the
     * tree and opens the wheel at once; otherwise it shows a load-failure toast. It skips the
     * index back-fill done in onClick, so the wheel opens at whatever mSelectedDelegateSourceIndex
     * holds ({0,0} on a fresh fragment).
     */
    private void retryGetDelegateSource() {
        mProgressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);
                mProgressBar.hide();
                if (dataCorrect && result.data != null) {
                    mDelegateSourceResponse = result;
                    DelegateSourceWheelWrapper delegateSourceDialogWrapper = new DelegateSourceWheelWrapper();
                    delegateSourceDialogWrapper.setOriginData(result);
                    delegateSourceDialogWrapper.initViewData();
                    showDelegateSourceDialog(delegateSourceDialogWrapper);
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * Binds views through the BaseFragment helper and registers this fragment as click listener
     * for each tappable view, since onClick dispatches on the view id.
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

        btn_delegate_type = (RelativeLayout) findViewById(v, R.id.btn_delegate_type);
        btn_delegate_type.setOnClickListener(this);

        btn_delegate_source = (RelativeLayout) findViewById(v, R.id.btn_delegate_source);
        btn_delegate_source.setOnClickListener(this);

        btn_tags = (RelativeLayout) findViewById(v, R.id.btn_tags);
        btn_tags.setOnClickListener(this);

        ll_other_contact = (LinearLayout) findViewById(v, R.id.ll_other_contact);
        // The linked-contact block starts hidden; initViewInfo reveals it when the form already
        // has a linkman.
        ll_other_contact.setVisibility(View.GONE);


        ll_own_telephone_2 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_2);
        ll_own_telephone_3 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_3);

        et_own_name = (EditText) findViewById(v, R.id.et_own_name);
        et_own_telephone_1 = (EditText) findViewById(v, R.id.et_own_telephone_1);
        et_own_telephone_2 = (EditText) findViewById(v, R.id.et_own_telephone_2);
        et_own_telephone_3 = (EditText) findViewById(v, R.id.et_own_telephone_3);
        et_other_name = (EditText) findViewById(v, R.id.et_other_name);
        et_other_telephone = (EditText) findViewById(v, R.id.et_other_telephone);

        rb_own_sex_male = (RadioButton) findViewById(v, R.id.rb_own_sex_male);
        rb_own_sex_female = (RadioButton) findViewById(v, R.id.rb_own_sex_female);
        rb_other_sex_male = (RadioButton) findViewById(v, R.id.rb_other_sex_male);
        rb_other_sex_female = (RadioButton) findViewById(v, R.id.rb_other_sex_female);

        tv_delegate_type = (TextView) findViewById(v, R.id.tv_delegate_type);

        tv_delegate_source = (TextView) findViewById(v, R.id.tv_delegate_source);

        tv_tags = (TextView) findViewById(v, R.id.tv_tags);

        tv_telephone_title_2 = (TextView) findViewById(v, R.id.tv_telephone_title_2);
        tv_telephone_title_2.setOnClickListener(this);
        tv_telephone_title_3 = (TextView) findViewById(v, R.id.tv_telephone_title_3);
        tv_telephone_title_3.setOnClickListener(this);

        rl_buy_willing = (RelativeLayout) findViewById(v, R.id.rl_buy_willing);
        rl_rent_willing = (RelativeLayout) findViewById(v, R.id.rl_rent_willing);

        rating_bar_buy = (MyRatingBar) findViewById(v, R.id.rating_bar_buy);
        rating_bar_rent = (MyRatingBar) findViewById(v, R.id.rating_bar_rent);
    }

    private void initViewInfo() {
        // The first phone row is read-only, so the primary number taken from the form cannot be
        // changed here. The delegate-type row is made unclickable, so its dialog is not opened
        // from the UI.
        et_own_telephone_1.setEnabled(false);
        btn_delegate_type.setClickable(false);

        if (mCustomerAddForm != null) {
            if (mCustomerAddForm.name != null)
                et_own_name.setText(mCustomerAddForm.name);

            // Sex 1 checks male and any other value checks female, so one own-sex radio is always
            // checked after loading a form.
            if (mCustomerAddForm.sex == 1)
                rb_own_sex_male.setChecked(true);
            else
                rb_own_sex_female.setChecked(true);

            if (mCustomerAddForm.phoneList != null) {

                // A list of 1, 2 or 3 entries fills that many rows and shows rows 2 and 3 as
                // needed. An empty list, or one longer than 3, leaves every row unfilled.
                if (mCustomerAddForm.phoneList.size() == 1) {
                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);

                } else if (mCustomerAddForm.phoneList.size() == 2) {
                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);

                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    // Phone types are 1-based against the string array, so type 2 reads index 1. A
                    // type of 0, or one beyond the array length, throws
                    // ArrayIndexOutOfBoundsException.
                    tv_telephone_title_2.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList.get(1).type - 1]);
                    et_own_telephone_2.setText(mCustomerAddForm.phoneList.get(1).phone);

                } else if (mCustomerAddForm.phoneList.size() == 3) {

                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);

                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    tv_telephone_title_2.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList.get(1).type - 1]);
                    et_own_telephone_2.setText(mCustomerAddForm.phoneList.get(1).phone);

                    ll_own_telephone_3.setVisibility(View.VISIBLE);
                    tv_telephone_title_3.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList.get(2).type - 1]);
                    et_own_telephone_3.setText(mCustomerAddForm.phoneList.get(2).phone);
                }
            }
            // When the form has a linkman, the block is shown and the host's add button is
            // disabled; without one, the host button is enabled.
            if (mCustomerAddForm.linkmanInfoVo != null) {
                ll_other_contact.setVisibility(View.VISIBLE);
                if (mCustomerAddForm.linkmanInfoVo.linkmanName != null)
                    et_other_name.setText(mCustomerAddForm.linkmanInfoVo.linkmanName);

                // linkmanSex is unboxed, so a null value throws here. A value of 1 checks male and
                // anything else checks female.
                if (mCustomerAddForm.linkmanInfoVo.linkmanSex.intValue() == 1)
                    rb_other_sex_male.setChecked(true);
                else
                    rb_other_sex_female.setChecked(true);
                if (mCustomerAddForm.linkmanInfoVo.linkmanPhone != null)
                    et_other_telephone.setText(mCustomerAddForm.linkmanInfoVo.linkmanPhone.phone);

                mViewListener.setAddBtnEnabled(false);
            } else {
                mViewListener.setAddBtnEnabled(true);
            }
            String[] delegate_type = UIUtils.getStringArray(R.array.customer_delegate_type);
            // delegateType is also 1-based against its array, so 1 selects the first label. A null
            // delegateType throws on unboxing.
            tv_delegate_type.setText(delegate_type[mCustomerAddForm.delegateType.intValue() - 1]);

            // Joins first and second source names with a hyphen; a null name is concatenated as
            // the text null.
            tv_delegate_source.setText(Tools.trim(mCustomerAddForm.delSourceFirstValue + "-" + mCustomerAddForm.delSourceSecondValue));


            // Joins custom label names with commas and no trailing comma, so labels a, b and c
            // give "a,b,c". No labels gives empty text.
            StringBuilder sb_tags = new StringBuilder();

            if (mCustomerAddForm.customLabels != null)
                for (int i = 0; i < mCustomerAddForm.customLabels.size(); i++) {
                    sb_tags.append(mCustomerAddForm.customLabels.get(i).name);
                    if (i < mCustomerAddForm.customLabels.size() - 1) {
                        sb_tags.append(",");
                    }
                }

            tv_tags.setText(sb_tags);

            // Type 1 shows only the buy rating and type 2 only the rent rating, each seeded from
            // willing. Other types leave both rows as the layout declares them.
            if (mCustomerAddForm.delegateType.intValue() == 1) {

                rl_buy_willing.setVisibility(View.VISIBLE);
                rl_rent_willing.setVisibility(View.GONE);
                rating_bar_buy.setRating(mCustomerAddForm.willing);

            } else if (mCustomerAddForm.delegateType.intValue() == 2) {
                rl_rent_willing.setVisibility(View.VISIBLE);
                rl_buy_willing.setVisibility(View.GONE);

                rating_bar_rent.setRating(mCustomerAddForm.willing);
            }
        }
    }

    /**
     * Public hooks for the host. addOtherContact only reveals the block; it does not change the
     * host's add button the way btn_del_other_contact does.
     */
    public boolean isOtherContactVisible() {
        return ll_other_contact.getVisibility() == View.VISIBLE;
    }

    public void addOtherContact() {
        ll_other_contact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // The host is told to advance only when checkValues and isPhoneRepeat both pass and
                // the form has been updated.
                goToNextStep();
                break;
            // Clearing the text as well as hiding the row means a later addOwnContacts reopens it
            // empty. Hidden rows are skipped by getPhoneList and checkValues.
            case R.id.btn_delete_own_phone_2:
                ll_own_telephone_2.setVisibility(View.GONE);
                et_own_telephone_2.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            case R.id.btn_add_other_contact:
                addOwnContacts();
                break;
            case R.id.btn_delegate_type:
                showDelegateTypeDialog();
                break;
            case R.id.btn_delegate_source:
                // The first open with a cached tree maps the form's saved source ids to wheel
                // positions. Later opens reuse the positions stored by the wheel listener.
                if (mDelegateSourceResponse != null) {
                    if(isInitDialogInfo){
                        List<DelegateVo> voList = new ArrayList<>();

                        for(int i = 0;i < mDelegateSourceResponse.data.voList.size();i++){
                            // Ids are compared as strings, so a delSourceFirst of 5 matches a
                            // group whose id is "5". The child loop scans every group's children,
                            // so index 1 ends up as the position in the last group holding a
                            // matching child id.
                            if (mCustomerAddForm != null && (mCustomerAddForm.delSourceFirst + "").equals(mDelegateSourceResponse.data.voList.get(i).id)) {
                                mSelectedDelegateSourceIndex[0] = i;
                            }
                            for(int j = 0;j < mDelegateSourceResponse.data.voList.get(i).childDelegateList.size();j++){
                                if (mCustomerAddForm != null && (mCustomerAddForm.delSourceSecond + "").equals(mDelegateSourceResponse.data.voList.get(i).childDelegateList.get(j).id)) {
                                    mSelectedDelegateSourceIndex[1] = j;
                                }
                            }
                        }
                        // Cleared so that the back-fill runs at most once per fragment instance.
                        isInitDialogInfo = false;
                    }

                    DelegateSourceWheelWrapper delegateSourceDialogWrapper = new DelegateSourceWheelWrapper();
                    delegateSourceDialogWrapper.setOriginData(mDelegateSourceResponse);
                    delegateSourceDialogWrapper.initViewData();
                    showDelegateSourceDialog(delegateSourceDialogWrapper);
                } else {
                    retryGetDelegateSource();
                }
                break;
            case R.id.btn_tags:
                showChooseTagDialog();
                break;
            case R.id.btn_del_other_contact:
                // Hides the block and re-enables the host's add button. The typed contact text
                // stays in the fields and shows again if the block is reopened; setCustomerAddForm
                // ignores it while hidden.
                ll_other_contact.setVisibility(View.GONE);
                mViewListener.setAddBtnEnabled(true);
                break;
            case R.id.btn_delete_own_phone_3:
                ll_own_telephone_3.setVisibility(View.GONE);
                et_own_telephone_3.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            case R.id.tv_telephone_title_2:
                // Row 2's title opens the first phone-type dialog with its own remembered
                // position; row 3 uses the second.
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_1, mPhoneTypeIndex_1);
                break;
            case R.id.tv_telephone_title_3:
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_2, mPhoneTypeIndex_2);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the two-level wheel. On confirm, the listener stores the chosen indexes, looks up the
     * group bean and that group's child bean, and writes both names to the source row.
     * Preselection is applied after show().
     */
    private void showDelegateSourceDialog(final DelegateSourceWheelWrapper delegateSourceDialogWrapper) {
        WheelChooseDialog wheelDelegateSourceDialog = new WheelChooseDialog(getActivity(), delegateSourceDialogWrapper);
        wheelDelegateSourceDialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] selectedIndexes) {
                // The dialog's array replaces the field, so the next open starts here. For
                // example, {2,1} selects child 1 of group 2.
                mSelectedDelegateSourceIndex = selectedIndexes;
                mDelgateSource_1 = delegateSourceDialogWrapper.getGroupListBean().get(selectedIndexes[0]);
                mDelgateSource_2 = delegateSourceDialogWrapper.getChildListBean(selectedIndexes[0]).get(selectedIndexes[1]);
                tv_delegate_source.setText(mDelgateSource_1.name + "—" + mDelgateSource_2.name);
            }
        });
        wheelDelegateSourceDialog.show();

        //set the selected items
        if (mSelectedDelegateSourceIndex != null)
            wheelDelegateSourceDialog.setSelectOptions(mSelectedDelegateSourceIndex);
    }

    private void showChooseTagDialog() {
        mProgressBar.show();
        // Only getTagsList is used, so every ICustomer callback is left empty.
        CustomerPresenter tagPresenter = new CustomerPresenter(new ICustomer() {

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
        });
        tagPresenter.getTagsList(new OnPostResultListener<Result<TagsVo>>() {
            @Override
            public void onPostResult(Result<TagsVo> data) {
                // The Result passed in is not read; the tag lookup below goes through the static
                // CustomerPresenter.customMap instead.
                mProgressBar.dismiss();
                TagChooseDialog tagChooseDialog = new TagChooseDialog(getActivity());
                tagChooseDialog.setOnTagSelectListener(new TagChooseDialog.IOnTagSelectListener() {

                    @Override
                    public void onTagSelected(ArrayList<String> tagList) {
                        // Each confirmation replaces customLabels entirely. Every chosen name is
                        // matched against customMap values, and each match adds a LabelVo with the
                        // map key as id. A name with no match adds nothing.
                        mCustomerAddForm.customLabels = new ArrayList<>();
                        if (tagList != null) {
                            LabelVo labelVo;
                            for (int i = 0; i < tagList.size(); i++) {
                                for (MapInfoVo temp : CustomerPresenter.customMap) {
                                    if (temp.val.toString().equals(tagList.get(i))) {
                                        labelVo = new LabelVo();
                                        labelVo.id = String.valueOf(temp.key);
                                        labelVo.name = String.valueOf(temp.val);
                                        mCustomerAddForm.customLabels.add(labelVo);
                                    }
                                }
                            }

                        }

                        StringBuffer tags = new StringBuffer();
                        for (int i = 0, size = tagList.size(); i < size; i++) {
                            tags.append(tagList.get(i));
                            tags.append(",");
                        }
                        // Removes the trailing comma, so ["a","b"] builds "a,b," and shows "a,b".
                        // An empty selection shows empty text.
                        tv_tags.setText(Tools.trim(tags.length() == 0 ? "" : tags.substring(0, tags.length() - 1)));

                    }
                });
                tagChooseDialog.show();
            }
        });


    }


    /**
     * 执行下一步操作
     */
    private void goToNextStep() {
        // Validation runs first and the duplicate check second, and the form is written only when
        // both pass, so a rejected attempt leaves mCustomerAddForm unchanged.
        if (checkValues()) {
            if (isPhoneRepeat()) {
                return;
            }
            // 组织参数
            setCustomerAddForm();
            mViewListener.goToNextStep();
        }
    }

    /**
     * 验证 输入框的电话号码是否重复
     */
    private boolean isPhoneRepeat() {
        // Compares trimmed numbers of the visible rows pairwise: (0,1) for two rows, and (0,1),
        // (0,2), (1,2) for three. It stops at the first equal pair and toasts that number. A
        // single row always returns false.
        List<PhoneForm> phoneList = getPhoneList();
        boolean flag = false;
        if (phoneList.size() == 3) {
            for (int i = 0; i < phoneList.size() - 1; i++) {
                for (int j = i + 1; j < phoneList.size(); j++) {
                    if (phoneList.get(i).phone.equals(phoneList.get(j).phone)) {
                        flag = true;
                        ToastUtil.toast(getString(R.string.phone_exits_error, phoneList.get(j).phone));
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        } else if (phoneList.size() == 2) {
            if (phoneList.get(0).phone.equals(phoneList.get(1).phone)) {
                flag = true;
                ToastUtil.toast(getString(R.string.phone_exits_error, phoneList.get(0).phone));
            }
        }
        return flag;
    }

    /**
     * Row 1 is always included with type 1. Rows 2 and 3 are added only while visible, each typed
     * from its title text, so the list has 1 to 3 entries in row order.
     */
    private  ArrayList<PhoneForm> getPhoneList(){
        ArrayList<PhoneForm> phoneList = new ArrayList<PhoneForm>();
        PhoneForm phoneForm_1 = new PhoneForm();
        phoneForm_1.type = 1;
        phoneForm_1.phone = Tools.trim(et_own_telephone_1.getText().toString());
        phoneList.add(phoneForm_1);
        if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_2 = new PhoneForm();
            phoneForm_2.type = getPhoneType(tv_telephone_title_2);
            phoneForm_2.phone = Tools.trim(et_own_telephone_2.getText().toString());
            phoneList.add(phoneForm_2);
        }
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_3 = new PhoneForm();
            phoneForm_3.type = getPhoneType(tv_telephone_title_3);
            phoneForm_3.phone = Tools.trim(et_own_telephone_3.getText().toString());
            phoneList.add(phoneForm_3);
        }
        return phoneList;
    }

    /**
     * Maps the title text to 1, 2 or 3 by exact match against three fixed labels. Any other text,
     * including an unchanged default title, yields 0.
     */
    private int getPhoneType(TextView v) {
        int type = 0;
        if (v.getText().toString().equals("手机")) {
            type = 1;
        } else if (v.getText().toString().equals("住宅")) {
            type = 2;
        } else if (v.getText().toString().equals("办公")) {
            type = 3;
        }
        return type;
    }

    /**
     * Copies the views into the form. Sex is 1 for male and otherwise 2. Phones are rebuilt from
     * the visible rows. The source ids are overwritten only after a wheel confirmation, and
     * willing is taken from the rating bar that matches delegateType 1 or 2.
     */
    private void setCustomerAddForm() {
        mCustomerAddForm.name = Tools.trim(et_own_name.getText().toString());
        mCustomerAddForm.sex = (rb_own_sex_male.isChecked()) ? 1 : 2;
        mCustomerAddForm.phoneList = getPhoneList();

        // When the contact block is hidden, any linkmanInfoVo already on the form is cleared.
        if (ll_other_contact.getVisibility() == View.VISIBLE) {
            setOtherContact(mCustomerAddForm);
        } else {
            mCustomerAddForm.linkmanInfoVo = null;
        }
        if (mDelgateSource_1 != null)
            mCustomerAddForm.delSourceFirst = Tools.stringToInteger(mDelgateSource_1.id);
        if (mDelgateSource_2 != null)
            mCustomerAddForm.delSourceSecond = Tools.stringToInteger(mDelgateSource_2.id);
        if (mCustomerAddForm.delegateType.intValue() == 1) {
            mCustomerAddForm.willing = rating_bar_buy.getRating();
        } else if (mCustomerAddForm.delegateType.intValue() == 2) {
            mCustomerAddForm.willing = rating_bar_rent.getRating();
        }
    }

    /**
     * Builds a new LinkmanInfoVo from the contact fields on each call, replacing any earlier one.
     * The contact's phone is always given type 1.
     */
    private void setOtherContact(CustomerVo customerAddEditionForm) {

        LinkmanInfoVo linkmanInfoVo = new LinkmanInfoVo();
        linkmanInfoVo.linkmanName = Tools.trim(et_other_name.getText().toString());
        linkmanInfoVo.linkmanSex = (rb_other_sex_male.isChecked()) ? 1 : 2;

        PhoneInfoVo phoneInfo = new PhoneInfoVo();
        phoneInfo.phone = Tools.trim(et_other_telephone.getText().toString());
        phoneInfo.type = 1;
        linkmanInfoVo.linkmanPhone = phoneInfo;

        customerAddEditionForm.linkmanInfoVo = linkmanInfoVo;
    }

    private void showDelegateTypeDialog() {
        // Opens the delegate-type list preselected at mDelegateTypeIndex.
        List<String> delegateTypeList = Arrays.asList(UIUtils.getStringArray(R.array.customer_delegate_type));
        initDialog(mDelegateTypeIndex, delegateTypeList, DELEGATE_TYPE_DIALOG);
    }

    private void showPhoneTypeDialog(int dialogId, int index) {

        List<String> phoneTypeList = Arrays.asList(UIUtils.getStringArray(R.array.phone_type));
        initDialog(index, phoneTypeList, dialogId);

    }

    /**
     * Wraps each entry's text in a BaseDialogBean; the cast requires every element to be a String.
     * The item listener is attached after show().
     */
    private void initDialog(int index, List<?> list, int dialogId) {
        ArrayList<BaseDialogBean> listData = new ArrayList<BaseDialogBean>(list.size());
        BaseDialogBean bean;
        for (int i = 0; i < list.size(); i++) {
            bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();
        setDialogClickListener(dialog, dialogId);
    }

    /**
     * The phone-type listeners store the tapped position for the next preselection and set the row
     * title. getPhoneType later reads that title to derive the saved type.
     */
    private void setDialogClickListener(SimpleDialog dialog, int dialogID) {
        switch (dialogID) {
            case PHONE_TYPE_DIALOG_1:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int postion, BaseDialogBean item, View view) {
                        mPhoneTypeIndex_1 = postion;
                        tv_telephone_title_2.setText(item.name);
                    }
                });
                break;
            case PHONE_TYPE_DIALOG_2:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int postion, BaseDialogBean item, View view) {
                        mPhoneTypeIndex_2 = postion;
                        tv_telephone_title_3.setText(item.name);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 shows only buy, 1 only rent, and 2 both. The host receives the 1-based type, so
     * index 2 sends 3.
     */
    private void updateBuyOrRentView() {

        if (mDelegateTypeIndex == 0) {
            rl_buy_willing.setVisibility(View.VISIBLE);
            rl_rent_willing.setVisibility(View.GONE);
        } else if (mDelegateTypeIndex == 1) {
            rl_buy_willing.setVisibility(View.GONE);
            rl_rent_willing.setVisibility(View.VISIBLE);
        } else if (mDelegateTypeIndex == 2) {
            rl_buy_willing.setVisibility(View.VISIBLE);
            rl_rent_willing.setVisibility(View.VISIBLE);
        }

        // 底层动态的更改委托类型
        mViewListener.setDelegateTypeView(mDelegateTypeIndex + 1);
    }

    /**
     * Reveals the next hidden own-phone row, up to three rows, after checking that row 1 is not
     * empty. Row 2 is filled first. If row 2 is hidden while row 3 is shown, row 3's number moves
     * up into row 2 and row 3 is emptied, keeping the numbers packed from the top.
     */
    private void addOwnContacts() {
        if (mOwnPhoneCount >= 3) {
            return;
        }
        if (!checkTelephone(et_own_telephone_1.getText().toString())) {
            return;
        }
        if (ll_own_telephone_2.getVisibility() == View.GONE) {
            boolean result = true;
            if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
                result = checkTelephone(et_own_telephone_3.getText().toString());
            }
            if (result) {
                // When row 3 is hidden its text is usually empty, so a filled row 1 differs and
                // row 2 opens empty. For example, row 1 "13800000000" and row 3 "" do not match.
                if (Tools.trim(et_own_telephone_1.getText().toString()).equals(Tools.trim(et_own_telephone_3.getText().toString()))) {
                    ToastUtil.toast(getString(R.string.phone_exits_error, Tools.trim(et_own_telephone_1.getText().toString())));
                } else {
                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    et_own_telephone_2.setText(Tools.trim(et_own_telephone_3.getText().toString()));
                    et_own_telephone_3.setText("");
                    mOwnPhoneCount++;
                }
            }
        } else if (ll_own_telephone_3.getVisibility() == View.GONE) {
            boolean result = true;
            // Row 2 is visible in this branch, so it must be filled and must differ from row 1
            // before row 3 is shown.
            if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
                result = checkTelephone(et_own_telephone_2.getText().toString());
            }
            if (result) {
                if (Tools.trim(et_own_telephone_1.getText().toString()).equals(Tools.trim(et_own_telephone_2.getText().toString()))) {
                    ToastUtil.toast(getString(R.string.phone_exits_error, Tools.trim(et_own_telephone_1.getText().toString())));
                } else {
                    ll_own_telephone_3.setVisibility(View.VISIBLE);
                    mOwnPhoneCount++;
                }
            }
        }
        // Runs after every attempt, including rejected ones, so the add button always reflects
        // mOwnPhoneCount.
        setAddOwnPhoneBtn();
    }


    private void setAddOwnPhoneBtn() {
        if (mOwnPhoneCount < 3) {
            btn_add_other_contact.setEnabled(true);
        } else {
            btn_add_other_contact.setEnabled(false);
        }
    }

    /**
     * Checks only for emptiness, without trimming, and toasts a prompt when the number is missing.
     */
    private boolean  checkTelephone(String strNumber) {
        if (Tools.isEmpty(strNumber)) {
            ToastUtil.toast(R.string.please_input_telephone);
            return false;
        }
        return true;
    }

    /**
     * True only while the fragment is visible and some input has content or a checked radio.
     * Contact fields count only while their block is shown, and a rating counts only when its bar
     * is visible and above 0.
     */
    public boolean isModified() {
        return isVisible() && (
                !Tools.isEmpty(Tools.trim(et_own_name.getText().toString())) ||
                        rb_own_sex_male.isChecked() || rb_own_sex_female.isChecked() ||
                        !Tools.isEmpty(Tools.trim(et_own_telephone_1.getText().toString())) ||
                        (ll_other_contact.getVisibility() == View.VISIBLE &&
                                (!Tools.isEmpty(et_other_name.getText().toString()) ||
                                        rb_other_sex_male.isChecked() || rb_other_sex_female.isChecked() ||
                                        !Tools.isEmpty(Tools.trim(et_other_telephone.getText().toString())))) ||
                        !Tools.isEmpty(tv_delegate_type.getText().toString()) ||
                        !Tools.isEmpty(tv_delegate_source.getText().toString()) ||
                        (rating_bar_buy.getVisibility() == View.VISIBLE && rating_bar_buy.getRating() > 0) ||
                        (rating_bar_rent.getVisibility() == View.VISIBLE && rating_bar_rent.getRating() > 0) ||
                        !Tools.isEmpty(tv_tags.getText().toString())
        );
    }

    /**
     * Checks run in a fixed order, and the first failure toasts its own message and returns false.
     * Rows 2 and 3 and the contact fields are checked only while visible, and a rating is required
     * only for a visible willing row.
     */
    private boolean checkValues() {
        if (Tools.isEmpty(Tools.trim(et_own_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_customer_name);
            return false;
        }
        if (!(rb_own_sex_male.isChecked() || rb_own_sex_female.isChecked())) {
            ToastUtil.toast(R.string.please_select_customer_sex);
            return false;
        }
        if (!checkTelephone(et_own_telephone_1.getText().toString())) {
            return false;
        }
        if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
            if (!checkTelephone(et_own_telephone_2.getText().toString())) {
                return false;
            }
        }
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
            if (!checkTelephone(et_own_telephone_3.getText().toString())) {
                return false;
            }
        }
        if (ll_other_contact.getVisibility() == View.VISIBLE && Tools.isEmpty(Tools.trim(et_other_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_other_name);
            return false;
        }
        if (ll_other_contact.getVisibility() == View.VISIBLE && !(rb_other_sex_male.isChecked() || rb_other_sex_female.isChecked())) {
            ToastUtil.toast(R.string.please_select_other_sex);

            return false;
        }
        if (ll_other_contact.getVisibility() == View.VISIBLE && !checkTelephone(et_other_telephone.getText().toString())) {
            return false;
        }
        if (Tools.isEmpty(tv_delegate_type.getText().toString())) {
            ToastUtil.toast(R.string.please_select_delegate_type);

            return false;
        }
        if (Tools.isEmpty(tv_delegate_source.getText().toString())) {
            ToastUtil.toast(R.string.please_select_delegate_source);

            return false;
        }
        if (rl_buy_willing.getVisibility() == View.VISIBLE && rating_bar_buy.getRating() == 0) {
            ToastUtil.toast(R.string.please_select_buy_willing);
            return false;
        }
        if (rl_rent_willing.getVisibility() == View.VISIBLE && rating_bar_rent.getRating() == 0) {
            ToastUtil.toast(R.string.please_select_rent_willing);
            return false;
        }

        if (et_own_telephone_1.getText().toString().length() != 11
                || (ll_own_telephone_2.getVisibility() == View.VISIBLE && et_own_telephone_2.getText().toString().length() != 11)
                || (ll_own_telephone_3.getVisibility() == View.VISIBLE && et_own_telephone_3.getText().toString().length() != 11)
                || (ll_other_contact.getVisibility() == View.VISIBLE && et_other_telephone.getText().toString().length() != 11)) {
            ToastUtil.toast(R.string.telephone_length_tips);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
