/*
 * A screen for editing a customer's personal details: the owner's name, sex and up to three
 * phones, an optional other contact, the delegate type and source, custom tags and a buy or rent
 * rating. onCreateView takes a CustomerVo form from CustomerEditionHelper, starts an asynchronous
 * fetch of the delegate-source tree, binds the widgets and fills them from the form. Clicks then
 * show rows, open selection dialogs and record the user's picks in fields. The next-step button
 * runs validation and the duplicate-phone check, writes every widget back into the same form
 * object and hands control to the ICustomerUpdateSource listener. initViewInfo calls that
 * listener, so setViewListener must run before the view is created.
 */
package com.torneza.im.ui.customer.fragment;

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
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.CustomerEditionHelper;
import com.torneza.im.ui.customer.DelegateSourceWheelWrapper;
import com.torneza.im.ui.customer.iview.ICustomer;
import com.torneza.im.ui.customer.iview.ICustomerUpdateSource;
import com.torneza.im.ui.customer.model.bean.CustomerInfoVo;
import com.torneza.im.ui.customer.model.bean.CustomerVo;
import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.LabelVo;
import com.torneza.im.ui.customer.model.bean.LinkmanInfoVo;
import com.torneza.im.ui.customer.model.bean.PhoneForm;
import com.torneza.im.ui.customer.model.bean.PhoneInfoVo;
import com.torneza.im.ui.customer.model.bean.TagsVo;
import com.torneza.im.ui.customer.presenter.CustomerPresenter;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.MyRatingBar;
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
import com.prinono.libbusiness.view.MyProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * 
 * @ClassName: CustomerPersonalInfoEditionFragment
 * @Description: 客户编辑模式个人信息填写
 */
public class CustomerPersonalInfoEditionFragment extends BaseFragment implements View.OnClickListener {
    private ImageView btn_delete_own_phone_2;
    private ImageView btn_delete_own_phone_3;
    private TextView btn_add_other_contact;
    private TextView btn_del_other_contact;

    private RelativeLayout btn_delegate_type;
    private RelativeLayout btn_delegate_source;
    private RelativeLayout btn_tags;
    private Button btn_next_step;
    private EditText et_own_name;
    private EditText et_own_telephone_1;
    private EditText et_own_telephone_2;
    private EditText et_own_telephone_3;
    private EditText et_other_name;
    private EditText et_other_telephone;
    private LinearLayout ll_other_contact;
    private LinearLayout ll_own_telephone_2;
    private LinearLayout ll_own_telephone_3;
    private RadioButton rb_other_sex_male;
    private RadioButton rb_other_sex_female;
    private RadioButton rb_own_sex_male;
    private RadioButton rb_own_sex_female;
    private RelativeLayout rl_buy_willing;
    private RelativeLayout rl_rent_willing;
    private MyRatingBar rating_bar_buy;
    private MyRatingBar rating_bar_rent;
    private TextView tv_delegate_source;

    private TextView  tv_delegate_type;
    private TextView tv_tags;

    /**
     * Set in onCreateView from CustomerEditionHelper and read to fill the widgets.
     * setCustomerAddForm and the tag dialog write back into this object.
     */
    public CustomerVo mCustomerAddForm;

    public List<LabelVo> mSystemLables;

    private TextView tv_telephone_title_2;
    private TextView tv_telephone_title_3;

    /**
     * Counts the owner phone rows that are in use, starting at 1 for the fixed first row.
     * addOwnContacts increments it, the two delete buttons decrement it, and setAddOwnPhoneBtn
     * disables the add button once it reaches 3.
     */
    private int mOwnPhoneCount = 1;

    /**
     * Host callback that toggles the host's add button, receives the delegate type and moves to
     * the next step. It is called from initViewInfo during onCreateView, so it cannot be null by
     * then.
     */
    public ICustomerUpdateSource mViewListener;
    private String[] phone_type_array;
    /**
     * Passed to SimpleDialog as the index argument for the delegate-type list and read by
     * updateBuyOrRentView; it starts at -1.
     */
    private int mDelegateTypeIndex = -1;
    /**
     * Last position picked in the type dialog for phone row 2, passed back as the dialog's index
     * the next time it opens; it starts at -1.
     */
    private int mPhoneTypeIndex_1 = -1;
    /**
     * Same as mPhoneTypeIndex_1, but for phone row 3.
     */
    private int mPhoneTypeIndex_2 = -1;
    /**
     * Holds the wheel's [group, child] positions. On the first open it is filled from the form's
     * stored source ids; after each wheel pick it is replaced by the options array the wheel
     * returns.
     */
    private int mSelectedDelegateSourceIndex[] = new int[2];

    /**
     * Only the most recent delegate-source request is kept, because both getDelegateSource and
     * retryGetDelegateSource overwrite it.
     */
    private HttpCall<Result<ListVo<DelegateVo>>> mDelegateAllCall;
    /**
     * Cached delegate-source tree. It stays null until a response passes the data check, and a
     * null value makes the source button fetch again.
     */
    private Result<ListVo<DelegateVo>> mDelegateSourceResponse;
    /**
     * Group chosen in the wheel, null until the user picks one. While it is null,
     * setCustomerAddForm keeps the form's original first-level source id.
     */
    private DelegateVo mDelgateSource_1;
    /**
     * Child chosen in the wheel, null until a pick. While it is null, the form's second-level
     * source id is left unchanged.
     */
    private DelegateInfoVo mDelgateSource_2;
    
    /**
     * Codes that choose the item listener in setDialogClickListener. DELEGATE_TYPE_DIALOG has no
     * case there, so it falls to the default branch and gets no item listener.
     */
    private static final int DELEGATE_TYPE_DIALOG = 1001;
    private static final int PHONE_TYPE_DIALOG_1 = 1002;
    private static final int PHONE_TYPE_DIALOG_2 = 1003;

    /**
     * True until the delegate-source button is first tapped with a cached list. At that point the
     * form's stored source ids are turned into wheel positions once.
     */
    private boolean isInitDialogInfo = true;

    /**
     * Must be called before onCreateView, because initViewInfo calls setAddBtnEnabled on this
     * listener.
     */
    public void setViewListener(ICustomerUpdateSource mViewListener) {
        this.mViewListener = mViewListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_personal_info_edition, container, false);
        // The form must be loaded before initViewInfo, which reads it to fill every field.
        mCustomerAddForm = CustomerEditionHelper.getInstance().getCustomerInfo();
        mSystemLables = mCustomerAddForm.labels;
        phone_type_array = UIUtils.getStringArray(R.array.customer_phone_type);
        // Starts the source request before the widgets are bound, so the list may already be
        // cached when the user first taps the source row. The response arrives asynchronously.
        getDelegateSource();
        initView(view);
        initViewInfo();
        return view;
    }

    /**
     * Background prefetch with no progress indicator. On failure nothing is shown and the cache
     * stays null, so the source button later takes the retry path.
     */
    private void getDelegateSource() {
        // 委托来源
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
        	@Override
            public void onResponse(Result<ListVo<DelegateVo>> response, Response<?> raw, Throwable throwable) {
                super.onResponse(response, raw, throwable);
                // Only a response the adapter flags as correct and that carries non-null data is
                // cached; any other outcome leaves mDelegateSourceResponse as it was.
                if (dataCorrect && response.data != null) {
                   mDelegateSourceResponse = response;
                }
            }
        });
    }

    /**
     * Fallback used when the source button is tapped before a list is cached. It blocks with a
     * progress bar, refetches, and on success caches the list and opens the wheel straight away.
     * This path skips the one-time id-to-position mapping done in onClick, so the wheel is
     * preselected with whatever mSelectedDelegateSourceIndex holds, [0, 0] on first use.
     */
    private void retryGetDelegateSource() {
        final MyProgressBar progressBar = new MyProgressBar(getActivity());
        progressBar.show();
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> response, Response<?> raw, Throwable throwable) {
                super.onResponse(response, raw, throwable);
                // Hidden before the branch, so the progress bar closes on both success and
                // failure.
                progressBar.hide();
                if (dataCorrect && response.data != null) {
                    mDelegateSourceResponse = response;

                    DelegateSourceWheelWrapper mWheelWrapper = new DelegateSourceWheelWrapper();
                    // setOriginData has to come before initViewData, which builds the wheel lists
                    // from that data.
                    mWheelWrapper.setOriginData(response);
                    mWheelWrapper.initViewData();

                    // 展示选择器
                    showDelegateSourceDialog(mWheelWrapper);
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * Binds every widget and registers this fragment as the click handler. The other-contact
     * section starts hidden, and initViewInfo shows it only if the form already has a contact.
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
        et_own_telephone_1.setEnabled(false);
        // This runs after initView's setOnClickListener, which makes a view clickable, so this
        // call is what leaves the delegate-type row inert in edit mode. The same holds for the
        // first phone, which is disabled on the line above.
        btn_delegate_type.setClickable(false);
        if (mCustomerAddForm != null) {
            //设置业主姓名
            if (mCustomerAddForm.name != null) {
                et_own_name.setText(mCustomerAddForm.name);
            }
            //设置业主性别
            if (mCustomerAddForm.sex == 1) {
                rb_own_sex_male.setChecked(true);
            } else {
                rb_own_sex_female.setChecked(true);
            }
            //设置业主号码
            if (mCustomerAddForm.phoneList != null) {
                // Only list sizes 1, 2 and 3 are handled. An empty list or one with more than
                // three entries leaves all phone fields blank and rows 2 and 3 hidden.
                if (mCustomerAddForm.phoneList.size() == 1) {
                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);
                } else if (mCustomerAddForm.phoneList.size() == 2) {
                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);
                    
                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    
                    // Phone types are 1-based, so type 2 reads index 1. A type of 0 leaves the
                    // title as the layout sets it.
                    if (mCustomerAddForm.phoneList.get(1).type > 0) {
                        tv_telephone_title_2.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList
                                .get(1).type - 1]);
                    }
                    et_own_telephone_2.setText(mCustomerAddForm.phoneList.get(1).phone);
                } else if (mCustomerAddForm.phoneList.size() == 3) {
                    et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);
                    
                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    
                    // Row 2's title follows the same 1-based type rule as in the two-phone case.
                    if (mCustomerAddForm.phoneList.get(1).type > 0) {
                        tv_telephone_title_2.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList
                                .get(1).type - 1]);
                    }
                    et_own_telephone_2.setText(mCustomerAddForm.phoneList.get(1).phone);
                  //设置第三联系方式信息
                    ll_own_telephone_3.setVisibility(View.VISIBLE);
                    
                    // Row 3's title follows the same 1-based type rule.
                    if (mCustomerAddForm.phoneList.get(2).type > 0) {
                        tv_telephone_title_3.setText(UIUtils.getStringArray(R.array.customer_phone_type)[mCustomerAddForm.phoneList
                                .get(2).type - 1]);
                    }
                    et_own_telephone_3.setText(mCustomerAddForm.phoneList.get(2).phone);
                }
            }
            //其他联系人信息
            if (mCustomerAddForm.linkmanInfoVo != null) {
                ll_other_contact.setVisibility(View.VISIBLE);
                if (mCustomerAddForm.linkmanInfoVo.linkmanName != null) {
                    et_other_name.setText(mCustomerAddForm.linkmanInfoVo.linkmanName);
                }
                if (mCustomerAddForm.linkmanInfoVo.linkmanSex == 1) {
                    rb_other_sex_male.setChecked(true);
                } else {
                    rb_other_sex_female.setChecked(true);
                }
                if (mCustomerAddForm.linkmanInfoVo.linkmanPhone != null) {
                    et_other_telephone.setText(mCustomerAddForm.linkmanInfoVo.linkmanPhone.phone);
                }
                // A contact already exists, so the host's add button is disabled. The
                // delete-contact button enables it again.
                mViewListener.setAddBtnEnabled(false);
            } else {
                mViewListener.setAddBtnEnabled(true);
            }
            //委托类型
            String[] delegate_type = UIUtils.getStringArray(R.array.customer_delegate_type);
            // delegateType is 1-based against the string array: type 1 reads index 0 and type 2
            // reads index 1.
            tv_delegate_type.setText(delegate_type[mCustomerAddForm.delegateType - 1]);
            //委托来源
            tv_delegate_source.setText(StringUtil.trim(mCustomerAddForm.delSourceFirstValue + "-"
                    + mCustomerAddForm.delSourceSecondValue));
            //客户自定义标签
            StringBuilder sb_tags = new StringBuilder();
            if (mCustomerAddForm.customLabels != null) {
                for (int i = 0; i < mCustomerAddForm.customLabels.size(); i++) {
                    sb_tags.append(mCustomerAddForm.customLabels.get(i).name);
                    if (i < mCustomerAddForm.customLabels.size() - 1) {
                        sb_tags.append(",");
                    }
                }
            }

            tv_tags.setText(sb_tags);

            // Type 1 shows only the buy rating and type 2 shows only the rent rating. Any other
            // type leaves both rows as the layout sets them.
            if (mCustomerAddForm.delegateType == 1) {
                rl_buy_willing.setVisibility(View.VISIBLE);
                rl_rent_willing.setVisibility(View.GONE);

                rating_bar_buy.setRating(mCustomerAddForm.willing);
            } else if (mCustomerAddForm.delegateType == 2) {
                rl_rent_willing.setVisibility(View.VISIBLE);
                rl_buy_willing.setVisibility(View.GONE);
                rating_bar_rent.setRating(mCustomerAddForm.willing);
            }

        }
    }

    /**
     * Lets the host ask whether the other-contact section is showing.
     */
    public boolean isOtherContactVisible() {
        return ll_other_contact.getVisibility() == View.VISIBLE;
    }

    /**
     * Only shows the section. Any text left from an earlier hide is still in the fields and is
     * saved by setCustomerAddForm.
     */
    public void addOtherContact() {
        ll_other_contact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the analytics bridge before the click is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
        case R.id.btn_next_step:
            goToNextStep();

            break;
        case R.id.btn_delete_own_phone_2:
            // Deleting row 2 hides it and clears its text. getPhoneList then skips it, and
            // addOwnContacts can reopen it empty.
            ll_own_telephone_2.setVisibility(View.GONE);
            et_own_telephone_2.setText("");
            mOwnPhoneCount--;
            setAddOwnPhoneBtn();
            break;
        case R.id.tv_telephone_title_2:
        	showPhoneTypeDialog(PHONE_TYPE_DIALOG_1, mPhoneTypeIndex_1);
            break;
        case R.id.btn_del_other_contact:
            // Hiding the section leaves its fields filled. setCustomerAddForm still nulls the
            // form's contact because the section is not visible.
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
            showPhoneTypeDialog(PHONE_TYPE_DIALOG_2,mPhoneTypeIndex_2);
            break;
        // Despite its id, this button adds an owner phone row through addOwnContacts. The
        // other-contact section is shown only through addOwnContacts' neighbour addOtherContact.
        case R.id.btn_add_other_contact:
        	addOwnContacts();
            break;
        case R.id.btn_delegate_type:
            showDelegateTypeDialog();
            break;
        case R.id.btn_delegate_source:

            if (mDelegateSourceResponse != null) {

                // Each group id is compared, as a string, with the form's delSourceFirst, and the
                // match sets position 0. The children of every group are compared with
                // delSourceSecond, so the last matching child sets position 1. For example,
                // delSourceFirst 5 matching the group at i = 2, with the child found at j = 0,
                // gives [2, 0].
                if (isInitDialogInfo) {// 编辑客户进入，初始时选中原委托来源信息

                    ArrayList<DelegateVo> group = new ArrayList<>();
                    for (int i = 0; i < mDelegateSourceResponse.data.voList.size(); i++) {
                        if (mCustomerAddForm != null && (mCustomerAddForm.delSourceFirst + "").equals(mDelegateSourceResponse.data.voList
                                .get(i).id)) {
                            mSelectedDelegateSourceIndex[0] = i;
                        }
                        for (int j = 0; j < mDelegateSourceResponse.data.voList.get(i).childDelegateList.size(); j++) {
                            if (mCustomerAddForm != null && (mCustomerAddForm.delSourceSecond + "").equals(mDelegateSourceResponse.data.voList
                                    .get(i).childDelegateList.get(j).id)) {
                                mSelectedDelegateSourceIndex[1] = j;
                            }
                        }
                    }
                    // The mapping runs only once. Later opens reuse the positions from the last
                    // wheel pick.
                    isInitDialogInfo = false;
                }

                DelegateSourceWheelWrapper mWheelWrapper = new DelegateSourceWheelWrapper();
                mWheelWrapper.setOriginData(mDelegateSourceResponse);
                mWheelWrapper.initViewData();
                // 展示选择器
                showDelegateSourceDialog(mWheelWrapper);
            } else {
                // With no cached list, the tap refetches and the retry callback opens the wheel.
                retryGetDelegateSource();
            }
            break;
        case R.id.btn_tags:
            showChooseTagDialog();
            break;
        default:
            break;
        }
    }

	/**
	 * The wheel's select listener stores the chosen positions, resolves the group and child beans
	 * from the wrapper and writes their names into the source label. setCustomerAddForm saves
	 * those beans' ids later.
	 */
	private void showDelegateSourceDialog(final DelegateSourceWheelWrapper wrapper) {
		WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);
		dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {

		    @Override
		    public void onOptionsSelect(int[] options) {
		        // Keeps the wheel's own options array, which is passed back as the preselection on
		        // the next open.
		        mSelectedDelegateSourceIndex = options;
		        mDelgateSource_1 = wrapper.getGroupListBean().get(options[0]);
		        mDelgateSource_2 = wrapper.getChildListBean(options[0]).get(options[1]);
		        tv_delegate_source.setText(mDelgateSource_1.name + "—" + mDelgateSource_2.name);
		    }
		});
		dialog.show();
		// The preselection is applied after show().
		if (mSelectedDelegateSourceIndex != null) {
		    dialog.setSelectOptions(mSelectedDelegateSourceIndex);
		}
	}

    // 展示客户标签dialog
    private void showChooseTagDialog() {
        final MyProgressBar progressBar = new MyProgressBar(getActivity());
        progressBar.show();
        new CustomerPresenter(new ICustomer() {

            @Override
            public void getDataFinish(Result<ListVo<CustomerInfoVo>> result) {

            }

            @Override
            public void setAgentListData(ArrayList<AgentInfoVo> agentList) {

            }

            @Override
            public void setInvalidCustomerFinish(boolean isSuccess) {
            }

            @Override
            public void cancelCustomerNomaintainFinish(boolean isSuccess) {

            }
        }).getTagsList(new OnPostResultListener<Result<TagsVo>>() {

            @Override
            public void onPostResult(Result<TagsVo> result) {
                // Dismissed first, so the progress bar closes before the tag dialog opens.
                progressBar.dismiss();

                TagChooseDialog dialog = new TagChooseDialog(getActivity(), mCustomerAddForm.customLabels);
                dialog.setOnTagSelectListener(new TagChooseDialog.IOnTagSelectListener() {
                    @Override
                    public void onTagSelected(ArrayList<String> tagList) {

                        // The label list is rebuilt, not appended to. Each chosen tag string is
                        // matched against CustomerPresenter.customMap values, and the map key
                        // becomes the label id. A tag that matches no entry is dropped from the
                        // list but still shown: tags ["A", "X"] with only A mapped to 3 give
                        // labels [{3, A}] and the text "A,X".
                        mCustomerAddForm.customLabels = new ArrayList<LabelVo>();
                        if (tagList != null) {
                            for (int i = 0; i < tagList.size(); i++) {
                                for (MapInfoVo temp : CustomerPresenter.customMap) {
                                    if (temp.val.toString().equals(tagList.get(i))) {
                                        LabelVo labelVo = new LabelVo();
                                        labelVo.id = String.valueOf(temp.key);
                                        labelVo.name = String.valueOf(temp.val);
                                        mCustomerAddForm.customLabels.add(labelVo);
                                    }
                                }
                            }
                        }

                        // Builds "A,X," and then cuts the final comma. An empty selection gives an
                        // empty string.
                        StringBuffer tags = new StringBuffer();
                        int size = tagList.size();
                        for (int i = 0; i < size; i++) {
                            tags.append(tagList.get(i));
                            tags.append(",");
                        }

                        tv_tags.setText(StringUtil.trim(tags.length() == 0 ? "" : tags.substring(0, tags.length() - 1)));
                    }
                });
                dialog.show();
            }
        });
    }

    private void goToNextStep() {
        // Short-circuit order: the duplicate check runs only after checkValues passes. The form is
        // written and the host advances only when both pass.
        if (checkValues() && (!isPhoneRepeat())) {
            setCustomerAddForm();
            mViewListener.goToNextStep();
        }
    }

    /**
     * 给中间变量设置值
     * 
     */
    private void setCustomerAddForm() {
        // Copies the widgets into the form: trimmed name, sex 1 for male and 2 otherwise, and a
        // new phone list from the visible rows.
        mCustomerAddForm.name = StringUtil.trim(et_own_name.getText().toString());
        mCustomerAddForm.sex = (rb_own_sex_male.isChecked()) ? 1 : 2;
        mCustomerAddForm.phoneList = getPhoneList();
        // The contact is written while its section is visible. A hidden section clears any
        // linkmanInfoVo in the form.
        if (ll_other_contact.getVisibility() == View.VISIBLE) {
            setOtherContact(mCustomerAddForm);
        } else {
            mCustomerAddForm.linkmanInfoVo = null;
        }

        // Source ids are overwritten only when the user picked in the wheel this session.
        // SafeParseUtil turns the bean's string id into the form's int.
        if (mDelgateSource_1 != null) {
            mCustomerAddForm.delSourceFirst = SafeParseUtil.parseInt(mDelgateSource_1.id);
        }
        if (mDelgateSource_2 != null) {
            mCustomerAddForm.delSourceSecond = SafeParseUtil.parseInt(mDelgateSource_2.id);
        }

        // The rating is read from the bar that matches the form's delegate type. For other types
        // the form's willing value stays unchanged.
        if (mCustomerAddForm.delegateType == 1) {
            mCustomerAddForm.willing = rating_bar_buy.getRating();
        } else if (mCustomerAddForm.delegateType == 2) {
            mCustomerAddForm.willing = rating_bar_rent.getRating();
        }
    }

    /**
     * Builds a new contact object on each call, with the trimmed name, sex 1 for male and 2
     * otherwise, and one phone whose type is fixed at 1.
     */
    private void setOtherContact(CustomerVo customerAddEditionForm) {
        LinkmanInfoVo linkmanInfoVo = new LinkmanInfoVo();
        linkmanInfoVo.linkmanName = StringUtil.trim(et_other_name.getText().toString());
        linkmanInfoVo.linkmanSex = (rb_other_sex_male.isChecked()) ? 1 : 2;
        PhoneInfoVo phoneInfo = new PhoneInfoVo();
        phoneInfo.phone = StringUtil.trim(et_other_telephone.getText().toString());
        phoneInfo.type = 1;
        linkmanInfoVo.linkmanPhone = phoneInfo;
        customerAddEditionForm.linkmanInfoVo = linkmanInfoVo;
        
    }

    private void showDelegateTypeDialog() {
        // The list comes from customer_delegate_type, the same array initViewInfo uses to show the
        // type.
        List<String> delegateTypeList = Arrays.asList(UIUtils.getStringArray(R.array.customer_delegate_type));
        initDialog(mDelegateTypeIndex, delegateTypeList,DELEGATE_TYPE_DIALOG);
    } 

    
    /**
     * Lists R.array.phone_type. The picked text becomes the row title, and getPhoneType later
     * turns that title back into a number.
     */
    private void showPhoneTypeDialog(final int phoneDialogType ,int index) {
    	  List<String> phoneTypeList = Arrays.asList(UIUtils.getStringArray(R.array.phone_type));
    	  initDialog(index, phoneTypeList,phoneDialogType);
    }
    
    /**
     * Wraps each entry in a BaseDialogBean with only a name. The cast means the list must hold
     * Strings. The item listener is attached after show().
     */
    private void initDialog(final int index, List<?> list,final int dialogType){
    	 ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
         for (int i = 0; i < list.size(); i++) {
             BaseDialogBean bean = new BaseDialogBean();
             bean.name = (String)list.get(i);
             listData.add(bean);
         }
         SimpleDialog dialog = new SimpleDialog(getActivity(),listData, index);
         dialog.show();
         setDialogClickListener(dialog, dialogType);
    }
    
    /**
     * Routes a picked item by dialog code: the index and title text of phone row 2 or row 3 are
     * updated. Other codes attach no listener.
     */
    private void setDialogClickListener(SimpleDialog dialog ,final int dialogType) {
        switch (dialogType) {
        case PHONE_TYPE_DIALOG_1:
            dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                @Override
                public void onItemClick(int position, BaseDialogBean item, View v) {
                   mPhoneTypeIndex_1 = position;
                   tv_telephone_title_2.setText(item.name);  
                }
            });
            break;
            case PHONE_TYPE_DIALOG_2:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position,BaseDialogBean item , View v) {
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
     * Maps a 0-based type index to rating rows: 0 shows buy, 1 shows rent and 2 shows both. It
     * then gives the host the 1-based type, so index 2 is sent as 3.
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
        mViewListener.setDelegateTypeView(mDelegateTypeIndex + 1);
    }

    /**
     * Returns early when three rows are in use, or when the first phone is empty, which
     * checkTelephone reports with a toast.
     */
    private void addOwnContacts() {
        if (mOwnPhoneCount >= 3 || !checkTelephone(et_own_telephone_1.getText().toString())) {
            return;
        }
        boolean isValid = true;
        // If row 2 is hidden, row 3's number, if any, moves up into row 2, and row 3 stays visible
        // but empty. For example, rows 1 and 3 holding "A" and "B" become row 2 with "B" and an
        // empty row 3. With row 3 hidden, its cleared text gives an empty row 2. A number equal to
        // the first phone only triggers the duplicate toast.
        if (ll_own_telephone_2.getVisibility() == View.GONE) {
            if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
                isValid = checkTelephone(et_own_telephone_3.getText().toString());
            }
            if( isValid ) {
                if(StringUtil.trim(et_own_telephone_1.getText().toString()).equals(StringUtil.trim(et_own_telephone_3.getText().toString()))) {
                    ToastUtil.toast(getString(R.string.phone_exits_error,StringUtil.trim(et_own_telephone_1.getText().toString())));
                }else {
                    ll_own_telephone_2.setVisibility(View.VISIBLE);
                    et_own_telephone_2.setText(StringUtil.trim(et_own_telephone_3.getText().toString()));
                    et_own_telephone_3.setText("");
                    mOwnPhoneCount++; 
                }
            }
        } else if (ll_own_telephone_3.getVisibility() == View.GONE) {
            if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
                isValid = checkTelephone(et_own_telephone_2.getText().toString());
            }

            if (isValid) {
                if(StringUtil.trim(et_own_telephone_1.getText().toString()).equals(StringUtil.trim(et_own_telephone_2.getText().toString()))) {
                    ToastUtil.toast(getString(R.string.phone_exits_error,StringUtil.trim(et_own_telephone_1.getText().toString())));
                }else { 
                    ll_own_telephone_3.setVisibility(View.VISIBLE);
                    mOwnPhoneCount++;
                }
            }
        }
        // Runs on every path past the early return, so the add button always reflects the latest
        // count.
        setAddOwnPhoneBtn();
    }

    private void setAddOwnPhoneBtn() {
        // The button stays enabled for counts 1 and 2 and is disabled at 3.
        if (mOwnPhoneCount < 3) {
            btn_add_other_contact.setEnabled(true);
        } else {
            btn_add_other_contact.setEnabled(false);
        }
    }

    /**
     * Returns false with a toast when the text is empty; it checks nothing else about the number.
     */
    private boolean checkTelephone(String strNumber) {
        boolean result = true;
        if (StringUtil.isEmpty(strNumber)) {
            result = false;
            ToastUtil.toast(R.string.please_input_telephone);
        }
        return result;
    }

    /**
     * Returns true only while the fragment is visible and at least one field holds content.
     * initViewInfo always checks one of the owner sex buttons when a form exists, so this is true
     * whenever the fragment is visible with a form loaded.
     */
    public boolean isModified() {
        boolean isChanged = isVisible()
                && (!StringUtil.isEmpty(StringUtil.trim(et_own_name.getText().toString())) || rb_own_sex_male.isChecked()
                        || rb_own_sex_female.isChecked() || !StringUtil.isEmpty(StringUtil.trim(et_own_telephone_1
                        .getText().toString()))
                        || (ll_other_contact.getVisibility() == View.VISIBLE && (!StringUtil.isEmpty(et_other_name.getText()
                        .toString()) || rb_other_sex_male.isChecked()
                        || rb_other_sex_female.isChecked() || !StringUtil.isEmpty(StringUtil.trim(et_other_telephone
                        .getText().toString()))))
                        || !StringUtil.isEmpty(tv_delegate_type.getText().toString())
                        || !StringUtil.isEmpty(tv_delegate_source.getText().toString())
                        || (rating_bar_buy.getVisibility() == View.VISIBLE && rating_bar_buy.getRating() > 0)
                        || (rating_bar_rent.getVisibility() == View.VISIBLE && rating_bar_rent.getRating() > 0)
                        || !StringUtil.isEmpty(tv_tags.getText().toString()));
        return isChanged;
    }

    /**
     * 提交之前做一些基本检查
     * 
     */
    private boolean checkValues() {
        if (StringUtil.isEmpty(StringUtil.trim(et_own_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_customer_name);
        } else if (!rb_own_sex_male.isChecked() && !rb_own_sex_female.isChecked()) {
            ToastUtil.toast(R.string.please_select_customer_sex);
        } else if (!checkTelephone(et_own_telephone_1.getText().toString())) {
            // checkTelephone 已提示
        } else if (ll_own_telephone_2.getVisibility() == View.VISIBLE
                && !checkTelephone(et_own_telephone_2.getText().toString())) {
            // checkTelephone 已提示
        } else if (ll_own_telephone_3.getVisibility() == View.VISIBLE
                && !checkTelephone(et_own_telephone_3.getText().toString())) {
            // checkTelephone 已提示
        } else if (ll_other_contact.getVisibility() == View.VISIBLE
                && StringUtil.isEmpty(StringUtil.trim(et_other_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_other_name);
        } else if (ll_other_contact.getVisibility() == View.VISIBLE && !rb_other_sex_male.isChecked()
                && !rb_other_sex_female.isChecked()) {
            ToastUtil.toast(R.string.please_select_other_sex);
        } else if (ll_other_contact.getVisibility() == View.VISIBLE
                && !checkTelephone(et_other_telephone.getText().toString())) {
            // checkTelephone 已提示
        } else if (StringUtil.isEmpty(tv_delegate_type.getText().toString())) {
            ToastUtil.toast(R.string.please_select_delegate_type);
        } else if (StringUtil.isEmpty(tv_delegate_source.getText().toString())) {
            ToastUtil.toast(R.string.please_select_delegate_source);
        } else if (rl_buy_willing.getVisibility() == View.VISIBLE && rating_bar_buy.getRating() == 0) {
            ToastUtil.toast(R.string.please_select_buy_willing);

        } else if (rl_rent_willing.getVisibility() == View.VISIBLE && rating_bar_rent.getRating() == 0) {
            ToastUtil.toast(R.string.please_select_rent_willing);

        } else {
            // The 11-character length test only warns. The method still returns true, so "12345"
            // passes with a toast. The length is taken on untrimmed text.
            if ((et_own_telephone_1.getText().toString().length() != 11)
                    || ((ll_own_telephone_2.getVisibility() == View.VISIBLE)
                            && (et_own_telephone_2.getText().toString().length() != 11))
                    || ((ll_own_telephone_3.getVisibility() == View.VISIBLE)
                            && (et_own_telephone_3.getText().toString().length() != 11))
                    || ((ll_other_contact.getVisibility() == View.VISIBLE)
                            && (et_other_telephone.getText().toString().length() != 11))) {
                ToastUtil.toast(R.string.telephone_length_tips);
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the trimmed phones pairwise; the first duplicate is toasted and the method returns
     * true. For [A, B, A], i = 0 and j = 2 match, and A is reported. A single phone never repeats.
     * The contact's phone is not included.
     */
    private boolean isPhoneRepeat() {
        ArrayList<PhoneForm> phoneList = getPhoneList();
        if (phoneList.size() == 3) {
            for (int i = 0; i < phoneList.size() - 1; i++) {
                for (int j = i + 1; j < phoneList.size(); j++) {
                    if (phoneList.get(i).phone.equals(phoneList.get(j).phone)) {
                        ToastUtil.toast(getString(R.string.phone_exits_error,phoneList.get(j).phone));
                        return true;
                    }
                }
            }
        } else if (phoneList.size() == 2) {
            if (phoneList.get(0).phone.equals(phoneList.get(1).phone)) {
                ToastUtil.toast(getString(R.string.phone_exits_error,phoneList.get(0).phone));
                return true;
            }
        }
        return false;
    }

    /**
     * The list is built in row order. The first phone always has type 1, and rows 2 and 3 are
     * included only while visible, with a type taken from their title text.
     */
    private ArrayList<PhoneForm> getPhoneList() {
        ArrayList<PhoneForm> phoneList = new ArrayList<>();
        PhoneForm phoneForm_1 = new PhoneForm();
        phoneForm_1.type = 1;
        phoneForm_1.phone = StringUtil.trim(et_own_telephone_1.getText().toString());
        phoneList.add(phoneForm_1);
        
       
        if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_2 = new PhoneForm();
            phoneForm_2.type = getPhoneType(tv_telephone_title_2);
            phoneForm_2.phone = StringUtil.trim(et_own_telephone_2.getText().toString());
            phoneList.add(phoneForm_2);
        }
        
        
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_3 = new PhoneForm();
            phoneForm_3.type = getPhoneType(tv_telephone_title_3);
            phoneForm_3.phone = StringUtil.trim(et_own_telephone_3.getText().toString());
            phoneList.add(phoneForm_3);
        }
        
        return phoneList;
    }
    
    /**
     * Maps three fixed title strings to types 1, 2 and 3. Any other title text gives 0.
     */
    private int getPhoneType(TextView v) {
    	int b = 0;
    	if(v.getText().toString().equals("手机")){
    		b = 1;
    	}else if(v.getText().toString().equals("住宅")){
    		b =  2;
    	}else if(v.getText().toString().equals("办公")){
    		b =  3;
    	}
    	return b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
