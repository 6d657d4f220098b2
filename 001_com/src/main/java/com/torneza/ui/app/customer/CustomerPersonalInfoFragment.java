/*
 * Builds the first step of adding a customer, a form for the customer's name, sex and up to three
 * phone numbers, an optional second contact, delegate type and source, buy or rent willingness
 * stars, and tags. The host activity, as ICustomerSource, supplies any existing CustomerAddForm in
 * onCreateView, and that form is used to prefill the name and first phone. Delegate sources are
 * fetched from CustomerApi when the view is created and cached for a two-level wheel dialog; tags
 * come from CustomerPresenter. When the user presses next, checkValues and isPhoneRepeat must both
 * pass before setCustomerAddForm copies the views into the form and hands it back to the host.
 */
package com.torneza.ui.app.customer;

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

import com.torneza.Service.ServiceGenerator;
import com.torneza.Service.adapter.LinkCall;
import com.torneza.Service.callback.LinkCallbackAdapter;
import com.torneza.im.R;
import com.torneza.io.service.CustomerApi;
import com.torneza.model.bean.AgentInfoVo;
import com.torneza.model.bean.BaseDialogBean;
import com.torneza.model.bean.CustomerAddForm;
import com.torneza.model.bean.CustomerInfoVo;
import com.torneza.model.bean.DelegateInfoVo;
import com.torneza.model.bean.DelegateVo;
import com.torneza.model.bean.MapInfoVo;
import com.torneza.model.bean.PhoneForm;
import com.torneza.model.bean.TagsVo;
import com.torneza.model.response.ListVo;
import com.torneza.model.response.Result;
import com.torneza.ui.app.customer.iview.ICustomer;
import com.torneza.ui.app.customer.iview.ICustomerSource;
import com.torneza.ui.app.customer.presenter.CustomerPresenter;
import com.torneza.ui.base.BaseFragment;
import com.torneza.ui.itf.OnItemClickListener;
import com.torneza.ui.itf.OnPostResultListener;
import com.torneza.ui.view.SimpleDialog;
import com.torneza.ui.view.TagChooseDialog;
import com.torneza.ui.view.WheelChooseDialog;
import com.torneza.util.ToastUtil;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;
import com.cydetec.nuwa.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * 客源--添加客源
 */
public class CustomerPersonalInfoFragment extends BaseFragment implements ICustomer {

    /**
     * Host callback that supplies and receives the CustomerAddForm and is told about delegate type
     * changes. It is set in onAttach only when the activity implements ICustomerSource, and
     * onCreateView reads it because onAttach runs first.
     */
    public ICustomerSource mViewListener;

    /**
     * Request codes passed to initDialog so that setDialogClickListener knows which field a
     * SimpleDialog choice updates.
     */
    private static final int DELEGATE_TYPE_DIALOG = 1001;
    /**
     * PHONE_TYPE_DIALOG_1 serves the second phone row and PHONE_TYPE_DIALOG_2 serves the third;
     * the first phone's type is fixed.
     */
    private static final int PHONE_TYPE_DIALOG_1 = 1002;
    private static final int PHONE_TYPE_DIALOG_2 = 1003;

    private RelativeLayout btn_delegate_type, btn_delegate_source, btn_tags;
    /**
     * The three star check boxes of each willingness row, in order, so setBuyOrRentWilling can
     * check a prefix of them by index.
     */
    private CheckBox[] mBuyWillings, mRentWillings;
    private CheckBox cb_buy_1, cb_buy_2, cb_buy_3;
    private CheckBox cb_rent_1, cb_rent_2, cb_rent_3;
    private RadioButton rb_own_sex_male, rb_own_sex_female;
    private RadioButton rb_other_sex_male, rb_other_sex_female;

    private Button btn_next_step;
    private TextView btn_add_other_contact;
    private TextView btn_del_other_contact;
    private ImageView btn_delete_own_phone_2, btn_delete_own_phone_3;
    private LinearLayout ll_buy_willing, ll_other_contact, ll_own_telephone_2, ll_own_telephone_3;
    private RelativeLayout rl_rent_willing;
    private EditText et_own_name, et_own_telephone_1, et_own_telephone_2, et_own_telephone_3;
    private EditText et_other_name, et_other_telephone;
    private TextView tv_delegate_type, tv_delegate_source, tv_telephone_title_2, tv_telephone_title_3, tv_tags;

    /**
     * Form shared with the host, which may be null until setCustomerAddForm creates one.
     */
    public CustomerAddForm mCustomerAddForm;
    /**
     * Number of visible own-phone rows. The first row is always shown, so it starts at 1, and
     * addOwnContacts only adds while it is below 3.
     */
    private int mOwnPhoneCount = 1;
    /**
     * Position chosen in the delegate type dialog, or -1 if none has been chosen; the form stores
     * it plus one.
     */
    private int mDelegateTypeIndex = -1;
    /**
     * Phone type positions for the second and third phone rows, -1 until chosen; getPhoneType
     * turns them into the numeric type.
     */
    private int mPhoneTypeIndex_1 = -1, mPhoneTypeIndex_2 = -1;

    /**
     * Last wheel selection as [group, child], used to restore the wheel position the next time the
     * dialog opens.
     */
    private int[] mSelectedDelegateSourceIndex;
    /**
     * First-level and second-level delegate sources picked in the wheel; their ids become
     * delSourceFirst and delSourceSecond.
     */
    private DelegateVo mDelgateSource_1;
    private DelegateInfoVo mDelgateSource_2;

    /**
     * Tag names picked in TagChooseDialog; setCustomerAddForm later maps them to ids.
     */
    private ArrayList<String> mSelectedTags = new ArrayList<>();
    /**
     * Latest delegate-source call, kept so onDestroy can cancel it.
     */
    private LinkCall<Result<ListVo<DelegateVo>>> mDelegateAllCall;
    /**
     * Cached delegate-source result. While it is null, a click on the source row refetches it
     * instead of opening the dialog.
     */
    private Result<ListVo<DelegateVo>> mDelegateSourceResponse;
    private CustomerPresenter mCustomerPresenter;

    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only references the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host form is read before initView so the name and first phone fields can be
        // prefilled from it.
        View view = inflater.inflate(R.layout.fragment_customer_personal_info, container, false);

        if (mViewListener != null) {
            mCustomerAddForm = mViewListener.getCustomerAddForm();
        }

        // The presenter is given this fragment as its ICustomer view. The delegate sources are
        // requested before the views exist, so the wheel can usually open at once without a second
        // network trip.
        mCustomerPresenter = new CustomerPresenter(this);
        getDelegateSource();
        initView(view);
        return view;
    }

    /**
     * Prefetches all delegate sources without a progress bar or error toast. On failure the cache
     * stays null, and the first click on the source row falls back to retryGetDelegateSource.
     */
    private void getDelegateSource() {
        CustomerApi service = ServiceGenerator.createService(CustomerApi.class);
        mDelegateAllCall = service.getDelegateAll();
        mDelegateAllCall.enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
            @Override
            public void onResponse(Result<ListVo<DelegateVo>> result, Response<?> response, Throwable throwable) {
                super.onResponse(result, response, throwable);

                // dataCorrect is inherited from LinkCallbackAdapter and is read after
                // super.onResponse has run; a result is cached only when it is flagged correct and
                // carries data.
                if (dataCorrect && result.data != null) {
                    mDelegateSourceResponse = result;
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing ICustomerSource is kept; with any other host mViewListener
        // stays as it was.
        if (context instanceof ICustomerSource) {
            mViewListener = (ICustomerSource) context;
        }
    }

    /**
     * Used when the source row is clicked and no cached result exists. It shows the progress bar,
     * refetches the sources, caches them on success, and opens the wheel dialog straight away;
     * otherwise it hides the bar and shows a load-failure toast.
     */
    private void retryGetDelegateSource() {
        //去服务器重新获取数据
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
                    final DelegateSourceWheelWrapper wrapper = new DelegateSourceWheelWrapper();
                    wrapper.setOriginData(result);
                    wrapper.initViewData();
                    showDelegateSourceDialog(wrapper);
                } else {
                    ToastUtil.toast(R.string.error_load_data_failed);
                }
            }
        });
    }

    /**
     * Binds every view and routes the clickable ones to onClick. The other-contact block starts
     * hidden, and the extra phone rows keep whatever visibility the layout gives them.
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
        // Hidden at first; isModified, checkValues and setCustomerAddForm all read only visible
        // sections, so a hidden block contributes nothing.
        ll_other_contact.setVisibility(View.GONE);

        ll_own_telephone_2 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_2);
        ll_own_telephone_3 = (LinearLayout) findViewById(v, R.id.ll_own_telephone_3);

        et_own_name = (EditText) findViewById(v, R.id.et_own_name);
        if (mCustomerAddForm != null && mCustomerAddForm.name != null) {
            et_own_name.setText(mCustomerAddForm.name);
        }

        et_own_telephone_1 = (EditText) findViewById(v, R.id.et_own_telephone_1);
        // Only the first stored phone is restored here; the second and third rows are not filled
        // from the form.
        if (mCustomerAddForm != null && mCustomerAddForm.phoneList != null && mCustomerAddForm.phoneList.size() > 0) {
            et_own_telephone_1.setText(mCustomerAddForm.phoneList.get(0).phone);
        }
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

        ll_buy_willing = (LinearLayout) findViewById(v, R.id.ll_buy_willing);
        rl_rent_willing = (RelativeLayout) findViewById(v, R.id.rl_rent_willing);

        cb_buy_1 = (CheckBox) findViewById(v, R.id.cb_buy_1);
        cb_buy_1.setOnClickListener(this);
        cb_buy_2 = (CheckBox) findViewById(v, R.id.cb_buy_2);
        cb_buy_2.setOnClickListener(this);
        cb_buy_3 = (CheckBox) findViewById(v, R.id.cb_buy_3);
        cb_buy_3.setOnClickListener(this);
        cb_rent_1 = (CheckBox) findViewById(v, R.id.cb_rent_1);
        cb_rent_1.setOnClickListener(this);
        cb_rent_2 = (CheckBox) findViewById(v, R.id.cb_rent_2);
        cb_rent_2.setOnClickListener(this);
        cb_rent_3 = (CheckBox) findViewById(v, R.id.cb_rent_3);
        cb_rent_3.setOnClickListener(this);
        // Arrays are built after the check boxes are bound, because setBuyOrRentWilling indexes
        // them directly.
        mBuyWillings = new CheckBox[]{cb_buy_1, cb_buy_2, cb_buy_3};
        mRentWillings = new CheckBox[]{cb_rent_1, cb_rent_2, cb_rent_3};
    }

    /**
     * Lets the host tell whether the second-contact block is showing.
     */
    public boolean isOtherContactVisible() {
        return ll_other_contact.getVisibility() == View.VISIBLE;
    }

    /**
     * Called by the host to reveal the second-contact block; onClick's delete branch hides it
     * again and re-enables the host's add button.
     */
    public void addOtherContact() {
        ll_other_contact.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                goToNextStep();
                break;
            // Removing a phone row hides it, clears its text so getPhoneList and the duplicate
            // checks skip it, lowers the count and re-enables the add button when fewer than 3
            // rows remain.
            case R.id.btn_delete_own_phone_2:
                ll_own_telephone_2.setVisibility(View.GONE);
                et_own_telephone_2.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            case R.id.btn_delete_own_phone_3:
                ll_own_telephone_3.setVisibility(View.GONE);
                et_own_telephone_3.setText("");
                mOwnPhoneCount--;
                setAddOwnPhoneBtn();
                break;
            // Despite its id, this button adds another own phone row through addOwnContacts.
            case R.id.btn_add_other_contact:
                addOwnContacts();
                break;
            case R.id.btn_del_other_contact:
                ll_other_contact.setVisibility(View.GONE);
                mViewListener.setAddBtnEnabled(true);
                break;
            case R.id.btn_delegate_type:
                showDelegateTypeDialog();
                break;
            case R.id.btn_delegate_source:
                // Uses the cached sources when the prefetch succeeded; otherwise fetches again and
                // opens the dialog on arrival.
                if (mDelegateSourceResponse != null) {
                    final DelegateSourceWheelWrapper wrapper = new DelegateSourceWheelWrapper();
                    wrapper.setOriginData(mDelegateSourceResponse);
                    wrapper.initViewData();
                    showDelegateSourceDialog(wrapper);
                } else {
                    retryGetDelegateSource();
                }
                break;
            case R.id.btn_tags:
                showChooseTagDialog();
                break;

            // The second row's title opens the type list for mPhoneTypeIndex_1 and the third row's
            // for mPhoneTypeIndex_2, preselecting the current choice.
            case R.id.tv_telephone_title_2:
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_1, mPhoneTypeIndex_1);
                break;
            case R.id.tv_telephone_title_3:
                showPhoneTypeDialog(PHONE_TYPE_DIALOG_2, mPhoneTypeIndex_2);
                break;
            // Each star box passes its star count, so clicking the second buy box checks boxes one
            // and two and unchecks the third.
            case R.id.cb_buy_1:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.onestar);
                break;
            case R.id.cb_buy_2:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.twostar);
                break;
            case R.id.cb_buy_3:
                setBuyOrRentWilling(WILLING_TYPE.buywilling, WILLING_STAR.threestar);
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
     * Opens a two-level wheel over the wrapper's groups and their children. On selection,
     * options[0] picks the group and options[1] picks the child within that group, and the label
     * becomes "group—child". The previous selection is applied after show so the wheel reopens
     * where the user left it.
     */
    private void showDelegateSourceDialog(final DelegateSourceWheelWrapper wrapper) {
        WheelChooseDialog dialog = new WheelChooseDialog(getActivity(), wrapper);
        dialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                mSelectedDelegateSourceIndex = options;
                mDelgateSource_1 = (DelegateVo) wrapper.getGroupListBean().get(options[0]);
                mDelgateSource_2 = (DelegateInfoVo) wrapper.getChildListBean(options[0]).get(options[1]);
                tv_delegate_source.setText(mDelgateSource_1.name + "—" + mDelgateSource_2.name);
            }
        });
        dialog.show();
        if (mSelectedDelegateSourceIndex != null) {
            dialog.setSelectOptions(mSelectedDelegateSourceIndex);
        }
    }

    /**
     * Fetches the tag list through the presenter each time, with a progress bar, and opens
     * TagChooseDialog only when the result comes back. Chosen names replace mSelectedTags and are
     * shown comma-joined, for example ["A","B"] gives "A,B".
     */
    private void showChooseTagDialog() {
        mProgressBar.show();
        //获取标签列表
        mCustomerPresenter.getTagsList(new OnPostResultListener<Result<TagsVo>>() {
            @Override
            public void onPostResult(Result<TagsVo> result) {
                mProgressBar.dismiss();
                TagChooseDialog dialog = new TagChooseDialog(getActivity());
                dialog.setOnTagSelectListener(new TagChooseDialog.IOnTagSelectListener() {
                    @Override
                    public void onTagSelected(ArrayList<String> tagList) {
                        mSelectedTags = tagList;

                        StringBuffer tags = new StringBuffer();
                        int size = mSelectedTags.size();
                        for (int i = 0; i < size; i++) {
                            tags.append(mSelectedTags.get(i));
                            if (i < size - 1) {
                                tags.append(",");
                            }
                        }
                        tv_tags.setText(Tools.trim(tags.toString()));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 前往下一步
     */
    private void goToNextStep() {
        // Checks run in order: field validation first, then duplicate phones, and only then are
        // the views written to the form and handed to the host before it moves on.
        if (checkValues() && !isPhoneRepeat()) {
            setCustomerAddForm();
            mViewListener.setCustomerAddForm(mCustomerAddForm);
            mViewListener.goToNextStep();
        }
    }

    /**
     * Compares the trimmed numbers of all visible phone rows. With three rows it tries the pairs
     * (0,1), (0,2) and (1,2) and toasts the later number of the first equal pair; with one row
     * there is nothing to compare and it returns false.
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
        } else if (phoneList.size() == 2) {
            if (phoneList.get(0).phone.equals(phoneList.get(1).phone)) {
                ToastUtil.toast(getString(R.string.phone_exits_error, phoneList.get(0).phone));
                return true;
            }
        }
        return false;
    }

    /**
     * 将界面中的数据写入CustomerAddForm对象
     */
    private void setCustomerAddForm() {
        // Creates a form only when the host supplied none, so fields the host set earlier survive
        // on the reused object.
        if (mCustomerAddForm == null) {
            mCustomerAddForm = new CustomerAddForm();
        }

        mCustomerAddForm.name = Tools.trim(et_own_name.getText().toString());
        // checkValues has already required one sex button to be checked, so anything but male is
        // stored as 2.
        mCustomerAddForm.sex = rb_own_sex_male.isChecked() ? 1 : 2;
        mCustomerAddForm.phoneList = getPhoneList();
        if (ll_other_contact.getVisibility() == View.VISIBLE) {
            setOtherContact(mCustomerAddForm);
        }
        // Dialog position becomes delegateType, so positions 0, 1 and 2 become 1, 2 and 3; these
        // match the branches that fill buyWilling and rentWilling below.
        mCustomerAddForm.delegateType = (mDelegateTypeIndex + 1);
        // Within this class tv_delegate_source is filled only by the wheel callback that also sets
        // both source objects; checkValues requires that text to be non-empty before this point is
        // reached.
        mCustomerAddForm.delSourceFirst = Tools.stringToInteger(mDelgateSource_1.id);
        mCustomerAddForm.delSourceSecond = Tools.stringToInteger(mDelgateSource_2.id);
        // Tags are sent as ids. Inside the presenter callback each selected name is matched
        // against the values in CustomerPresenter.customMap, and every matching key is parsed as a
        // Long and added. Names with no match add nothing.
        if (mSelectedTags.size() > 0) {
            mCustomerAddForm.tags = new ArrayList<>();
            mCustomerPresenter.getTagsList(new OnPostResultListener<Result<TagsVo>>() {
                @Override
                public void onPostResult(Result<TagsVo> result) {
                    //将mSelectedTags里的名称装换成Id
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
        // delegateType 1 fills only buyWilling, 2 fills only rentWilling, and any other value,
        // such as 3 when both sections are shown, fills both.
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
     * The first number is always included with type 1. The second and third are added only when
     * their rows are visible, each with its type from getPhoneType, so the list holds one to three
     * entries in row order.
     */
    private ArrayList<PhoneForm> getPhoneList() {
        ArrayList<PhoneForm> phoneList = new ArrayList<>();
        PhoneForm phoneForm_1 = new PhoneForm();
        phoneForm_1.type = 1;//交易人手机类型为1
        phoneForm_1.phone = Tools.trim(et_own_telephone_1.getText().toString());
        phoneList.add(phoneForm_1);

        if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_2 = new PhoneForm();
            phoneForm_2.type = getPhoneType(mPhoneTypeIndex_1);
            phoneForm_2.phone = Tools.trim(et_own_telephone_2.getText().toString());
            phoneList.add(phoneForm_2);
        }
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
            PhoneForm phoneForm_3 = new PhoneForm();
            phoneForm_3.type = getPhoneType(mPhoneTypeIndex_2);
            phoneForm_3.phone = Tools.trim(et_own_telephone_3.getText().toString());
            phoneList.add(phoneForm_3);
        }
        return phoneList;
    }

    /**
     * Maps a phone_type position to a numeric type by the Chinese label at that position: 手机 gives
     * 1, 住宅 gives 2 and 办公 gives 3. An index of -1, an index out of range, or an unknown label
     * keeps the default 1; for example, if position 1 holds 住宅, the result is 2.
     */
    private int getPhoneType(int index) {
        int phoneType = 1;
        String[] array = getResources().getStringArray(R.array.phone_type);
        if (index >= 0 && index <= array.length - 1) {
            switch (array[index]) {
                case "手机":
                    phoneType = 1;
                    break;
                case "住宅":
                    phoneType = 2;
                    break;
                case "办公":
                    phoneType = 3;
                    break;
            }
        }
        return phoneType;
    }

    /**
     * Copies the second contact's name, sex (1 male, otherwise 2) and phone into the linkman
     * fields; that phone's type is always 1.
     */
    private void setOtherContact(CustomerAddForm customerAddForm) {
        customerAddForm.linkmanName = Tools.trim(et_other_name.getText().toString());
        customerAddForm.linkmanSex = rb_other_sex_male.isChecked() ? 1 : 2;
        PhoneForm phoneForm = new PhoneForm();
        phoneForm.type = 1;
        phoneForm.phone = Tools.trim(et_other_telephone.getText().toString());
        customerAddForm.linkmanPhone = phoneForm;
    }

    /**
     * 获取买入意愿
     */
    private int getBuyWilling() {
        // Reads the highest checked star. Because setBuyOrRentWilling keeps the checked boxes a
        // prefix, checking box 3 first gives the right answer; with none checked it returns 1, but
        // checkValues blocks that case when the row is visible.
        int buyWilling;
        if (cb_buy_3.isChecked()) {
            buyWilling = WILLING_STAR.threestar;
        } else if (cb_buy_2.isChecked()) {
            buyWilling = WILLING_STAR.twostar;
        } else {
            buyWilling = WILLING_STAR.onestar;
        }
        return buyWilling;
    }

    /**
     * 获取租入意愿
     */
    private int getRentWilling() {
        // Same star reading as getBuyWilling, but over the rent row.
        int rentWilling;
        if (cb_rent_3.isChecked()) {
            rentWilling = WILLING_STAR.threestar;
        } else if (cb_rent_2.isChecked()) {
            rentWilling = WILLING_STAR.twostar;
        } else {
            rentWilling = WILLING_STAR.onestar;
        }
        return rentWilling;
    }

    /**
     * @param type "buywilling"为买入意愿
     *             "rentwilling"为租入意愿
     */
    private void setBuyOrRentWilling(String type, int index) {
        // With a type that matches neither constant, this holds an array of null boxes and the
        // loop below would fail on the first setChecked; the two constants are the only values
        // passed in.
        CheckBox willingType[] = new CheckBox[3];
        if (type.equals(WILLING_TYPE.buywilling)) {
            willingType = mBuyWillings;
        } else if (type.equals(WILLING_TYPE.rentwilling)) {
            willingType = mRentWillings;
        }
        // Makes the checked boxes a prefix of length index; for example, index 3 checks all three
        // boxes and index 1 checks only the first.
        for (int i = 0; i < 3; i++) {
            if (i < index) {
                willingType[i].setChecked(true);
            } else {
                willingType[i].setChecked(false);
            }
        }
    }

    /**
     * Shows customer_delegate_type in a SimpleDialog with the current choice preselected; the
     * choice is handled under DELEGATE_TYPE_DIALOG.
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
     * Wraps each string in a BaseDialogBean and opens a SimpleDialog with index preselected, where
     * -1 means no choice yet. The click listener is attached after show, following dialogType.
     */
    private void initDialog(int index, List<?> list, int dialogType) {
        ArrayList<BaseDialogBean> listData = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            BaseDialogBean bean = new BaseDialogBean();
            bean.name = (String) list.get(i);
            listData.add(bean);
        }
        SimpleDialog dialog = new SimpleDialog(getActivity(), listData, index);
        dialog.show();
        setDialogClickListener(dialog, dialogType);
    }

    private void setDialogClickListener(SimpleDialog dialog, int dialogType) {
        // Each dialog type writes a different field: the delegate type choice also refreshes the
        // willingness rows and informs the host, while the phone type choices only change the
        // stored index and the row title. An unknown type attaches no listener.
        switch (dialogType) {
            case DELEGATE_TYPE_DIALOG:
                dialog.setDialogItemClickListener(new OnItemClickListener<BaseDialogBean>() {
                    @Override
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mDelegateTypeIndex = position;
                        tv_delegate_type.setText(item.name);
                        updateBuyOrRentView();
                    }
                });
                break;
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
                    public void onItemClick(int position, BaseDialogBean item, View v) {
                        mPhoneTypeIndex_2 = position;
                        tv_telephone_title_3.setText(item.name);
                    }
                });
                break;
        }
    }

    /**
     * 根据委托类型更新买入或租入意愿
     */
    private void updateBuyOrRentView() {
        // Position 0 shows only buy willing, 1 shows only rent willing and 2 shows both. Any other
        // value, such as -1, leaves visibility unchanged but is still sent to the host.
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
        //同步委托类型
        mViewListener.setDelegateTypeView(mDelegateTypeIndex + 1);
    }

    /**
     * Runs only while fewer than 3 rows are visible and the first number is non-empty. If row 2 is
     * hidden it is shown, receives row 3's trimmed text, and row 3 is cleared. If only row 3 is
     * hidden it is shown after row 2 passes its check. A duplicate of the first number toasts
     * instead of adding a row. The add button state is refreshed afterward.
     */
    private void addOwnContacts() {
        if (mOwnPhoneCount < 3 && checkTelephone(et_own_telephone_1.getText().toString())) {
            boolean isValid = true;
            if (ll_own_telephone_2.getVisibility() == View.GONE) {
                if (ll_own_telephone_3.getVisibility() == View.VISIBLE) {
                    isValid = checkTelephone(et_own_telephone_3.getText().toString());
                }
                if (isValid) {
                    // When row 3 is hidden its text was cleared on delete, so the comparison is
                    // with an empty string and fails only if the first number is also empty, which
                    // the earlier check rules out.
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
                if (ll_own_telephone_2.getVisibility() == View.VISIBLE) {
                    isValid = checkTelephone(et_own_telephone_2.getText().toString());
                }
                if (isValid) {
                    if (Tools.trim(et_own_telephone_1.getText().toString()).equals(Tools.trim(et_own_telephone_2.getText().toString()))) {
                        ToastUtil.toast(getString(R.string.phone_exits_error, Tools.trim(et_own_telephone_1.getText().toString())));
                    } else {
                        ll_own_telephone_3.setVisibility(View.VISIBLE);
                        mOwnPhoneCount++;
                    }
                }
            }
            setAddOwnPhoneBtn();
        }
    }

    /**
     * Keeps the add-phone button enabled only while mOwnPhoneCount is below 3.
     */
    private void setAddOwnPhoneBtn() {
        if (mOwnPhoneCount < 3) {
            btn_add_other_contact.setEnabled(true);
        } else {
            btn_add_other_contact.setEnabled(false);
        }
    }

    /**
     * Accepts any number that Tools.isEmpty does not treat as empty, and shows the please-input
     * toast otherwise; the length of the number is not checked here.
     */
    private boolean checkTelephone(String strNumber) {
        if (Tools.isEmpty(strNumber)) {
            ToastUtil.toast(R.string.please_input_telephone);
            return false;
        }
        return true;
    }

    /**
     * 客源界面中的数据是否修改过，若有修改，返回true，否则返回false
     */
    public boolean isModified() {
        // Since && binds tighter than ||, the other-contact fields count only while that block is
        // visible. Any filled name or first phone, or a chosen sex, already counts as a change.
        if (!Tools.isEmpty(Tools.trim(et_own_name.getText().toString())) || rb_own_sex_male.isChecked() || rb_own_sex_female.isChecked() ||
                !Tools.isEmpty(Tools.trim(et_own_telephone_1.getText().toString())) ||
                ll_other_contact.getVisibility() == View.VISIBLE &&
                        (!Tools.isEmpty(et_other_name.getText().toString()) || rb_other_sex_male.isChecked() || rb_other_sex_female.isChecked() || !Tools.isEmpty(Tools.trim(et_other_telephone.getText().toString())))) {
            return true;
        }
        // A chosen delegate type, source or tag counts, as does a first star checked in a visible
        // willingness row.
        if (!Tools.isEmpty(tv_delegate_type.getText().toString()) || !Tools.isEmpty(tv_delegate_source.getText().toString()) ||
                ll_buy_willing.getVisibility() == View.VISIBLE && cb_buy_1.isChecked() ||
                rl_rent_willing.getVisibility() == View.VISIBLE && cb_rent_1.isChecked() ||
                !Tools.isEmpty(tv_tags.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * Validates the fields in screen order and stops at the first failure, showing its toast and
     * returning false. Hidden phone rows and a hidden other-contact block are skipped, and
     * willingness is required only for the rows that the delegate type shows.
     */
    private boolean checkValues() {
        if (Tools.isEmpty(Tools.trim(et_own_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_customer_name);
            return false;
        }
        if (!rb_own_sex_male.isChecked() && !rb_own_sex_female.isChecked()) {
            ToastUtil.toast(R.string.please_select_customer_sex);
            return false;
        }
        if (!checkTelephone(et_own_telephone_1.getText().toString())) {
            return false;
        }
        if (ll_own_telephone_2.getVisibility() == View.VISIBLE && !checkTelephone(et_own_telephone_2.getText().toString())) {
            return false;
        }
        if (ll_own_telephone_3.getVisibility() == View.VISIBLE && !checkTelephone(et_own_telephone_3.getText().toString())) {
            return false;
        }
        if (ll_other_contact.getVisibility() == View.VISIBLE && Tools.isEmpty(Tools.trim(et_other_name.getText().toString()))) {
            ToastUtil.toast(R.string.please_input_other_name);
            return false;
        }
        if (ll_other_contact.getVisibility() == View.VISIBLE && !rb_other_sex_male.isChecked() && !rb_other_sex_female.isChecked()) {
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
        if (ll_buy_willing.getVisibility() == View.VISIBLE && !cb_buy_1.isChecked()) {
            ToastUtil.toast(R.string.please_select_buy_willing);
            return false;
        }
        if (rl_rent_willing.getVisibility() == View.VISIBLE && !cb_rent_1.isChecked()) {
            ToastUtil.toast(R.string.please_select_rent_willing);
            return false;
        }
        // Numbers whose length is not 11, counted without trimming, trigger a tips toast, but the
        // method still returns true.
        if (et_own_telephone_1.getText().toString().length() != 11 ||
                (ll_own_telephone_2.getVisibility() == View.VISIBLE && et_own_telephone_2.getText().toString().length() != 11) ||
                (ll_own_telephone_3.getVisibility() == View.VISIBLE && et_own_telephone_3.getText().toString().length() != 11) ||
                (ll_other_contact.getVisibility() == View.VISIBLE && et_other_telephone.getText().toString().length() != 11)) {
            ToastUtil.toast(R.string.telephone_length_tips);
        }
        return true;
    }

    /**
     * Star values used both for the check box indexes in setBuyOrRentWilling and as the
     * willingness values stored in the form.
     */
    private interface WILLING_STAR {
        int onestar = 1;
        int twostar = 2;
        int threestar = 3;
    }

    /**
     * Keys used to choose between the buy and rent check box arrays in setBuyOrRentWilling.
     */
    private interface WILLING_TYPE {
        String buywilling = "buywilling";
        String rentwilling = "rentwilling";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cancels the last delegate-source call and the presenter's requests when the fragment goes
     * away.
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

    /**
     * No-op: this screen calls the presenter only for getTagsList, so the other ICustomer results
     * are ignored.
     */
    @Override
    public void getDataFinish(Result<ListVo<CustomerInfoVo>> result) {

    }

    @Override
    public void setInvalidCustomerFinish(boolean isSuccess) {

    }

    @Override
    public void setAgentListData(ArrayList<AgentInfoVo> agentList) {

    }

    @Override
    public void cancelCustomerNomaintainFinish(boolean isSuccess) {

    }
}
