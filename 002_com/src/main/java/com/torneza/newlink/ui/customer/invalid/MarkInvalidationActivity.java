/*
 * Lets the user pick invalidation reasons from a two-column grid, add a remark counted against 200
 * characters, and submit the mark to one of four endpoints chosen by the source type in the launch
 * bundle. onCreate binds the views, attaches MarkInvalidationPresenter, sets up the list and
 * listeners, then requests the reason list, which comes back through setInvalidReasonData. Each
 * tap in the adapter rewrites mReason (names) and mInvalidReason (ids). Submitting checks mReason,
 * may ask for confirmation, and then saveRemark dispatches on mInvalidateFromType; presenter
 * callbacks close the screen or toast the error.
 */
package com.torneza.newlink.ui.customer.invalid;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.torneza.newlink.ui.customer.model.InvalidReasonBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记无效
 */

public class MarkInvalidationActivity extends BaseActivity implements TextWatcher, MarkInvalidationContract.View {


    /**
     * .从销售piano标记无效 （积客通）
     */
    public static final int FROM_TYPE_CUSTOMER = 1;
    /**
     * .从店长piano标记无效 （联盟）
     */
    public static final int FROM_TYPE_CYDETEC_CUSTOMER = 2;
    /**
     * .从店长piano标记无效 （商机）
     */
    public static final int FROM_TYPE_BUSINESS = 3;
    /**
     * .从apex数据分析 的标记无效
     */
    public static final int FROM_TYPE_TAOJIN = 4;

    /**
     * 	某些无效线索淘金顾问需要填写显示标记无效
     */
    public static final int FROM_TYPE_YUECHE = 5;

    /**
     * Created in onCreate and detached in onDestroy, so it is null before onCreate runs.
     */
    private MarkInvalidationPresenter presenter;

    @BindView(R.id.rlv_invalid_reason)
    RecyclerView mInvalidReasonRecycler;

    @BindView(R.id.et_remark)
    EditText mInvalidRemarkEt;

    @BindView(R.id.tv_num)
    TextView mInvalidNumTv;

    @BindView(R.id.cb_rule)
    CheckBox cbRule;

    @BindView(R.id.tv_notice_invalid)
    TextView tvNoticeInvalid;

    private MarkInvalidationAdapter mInvalidationAdapter;
    /**
     * initView passes this same list instance to the adapter, and setInvalidReasonData later
     * refills it in place.
     */
    private List<InvalidReasonBean> mInvalidReasonDatas;
    /**
     * Selected reason names joined by StringUtil.stringListToString. Only the FROM_TYPE_CUSTOMER
     * and FROM_TYPE_BUSINESS requests send it, but isChecked tests it for every type.
     */
    private String mReason;
    /**
     * Selected reason ids joined the same way, sent by the FROM_TYPE_CYDETEC_CUSTOMER,
     * FROM_TYPE_TAOJIN and FROM_TYPE_YUECHE requests.
     */
    private String mInvalidReason;
    private String mCustomId;

    private String mChanceType;

    private String mChanceId;
    /**
     * 线索来源，用来区分“标记无效”功能的来源，是十路、商机、联盟
     */
    private int mInvalidateFromType = -1;
    private String mAllocationId;
    /**
     * 至多输入200字
     */
    private static final int TOTAL_NUM = 200;
    /**
     * Read from the "query" key and used only by the FROM_TYPE_BUSINESS request.
     */
    private String mCustomPhone;

    @Override
    protected void initIntentData(Bundle bundle) {
        // The customer id comes from the "name" key and the phone from "query". A missing
        // invalid_type falls back to FROM_TYPE_CUSTOMER, and the other strings default to empty.
        mCustomId = bundle.getString("name");
        mCustomPhone = bundle.getString("query");
        mInvalidateFromType = bundle.getInt("invalid_type", FROM_TYPE_CUSTOMER);
        mAllocationId = bundle.getString("allocation_id", "");
        //淘金
        mChanceType = bundle.getString("chance_type", "");
        mChanceId = bundle.getString("chance_id", "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view event is recorded only when a customer id is present.
        if (!StringUtil.isBlanks(mCustomId)) {
            DigStatisticsManager.savePvEventWithAction("cust/detail/invaild",
                    new DigActionParams.Builder().put("customerid",mCustomId).build());
        }
        setContentView(R.layout.activity_markinvalidation);

        ButterKnife.bind(this);
        presenter = new MarkInvalidationPresenter();
        // The presenter has to be attached before the reason request below, because its callbacks
        // deliver to this view.
        presenter.onAttach(this);
        initView();
        intListeners();
        // Loads the reasons for the current source type; the result arrives in
        // setInvalidReasonData, or an error in showErrorTaost.
        presenter.requestInvalidReasonData(mInvalidateFromType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
    }

    private void initView() {
        // Two columns, with 10dp vertical spacing and 15dp start and end margins.
        mInvalidReasonRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        mInvalidReasonRecycler.setNestedScrollingEnabled(false);
        mInvalidReasonRecycler.addItemDecoration(new GridItemDecoration.Builder()
                .verticalSpace(DensityUtil.dip2px(mContext, 10))
                .startMargin(DensityUtil.dip2px(mContext, 15))
                .endMargin(DensityUtil.dip2px(mContext, 15))
                .build());
        mInvalidReasonDatas = new ArrayList<>();
        mInvalidationAdapter = new MarkInvalidationAdapter();
        mInvalidationAdapter.setData(mInvalidReasonDatas);
        // Only FROM_TYPE_YUECHE shows the rule notice and checkbox, uses its own hint and title,
        // and switches the adapter to multi-select. Every other type hides the rule views and
        // keeps single-select.
        if (mInvalidateFromType == FROM_TYPE_YUECHE) {
            Drawable leftDrawable = ThemeHelper.getDrawable(mContext, R.attr.theme_drawable_record_visition_feedback);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to a 12dp
            // square first.
            leftDrawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12));
            cbRule.setCompoundDrawables(leftDrawable, null, null, null);

            tvNoticeInvalid.setVisibility(View.VISIBLE);
            cbRule.setVisibility(View.VISIBLE);
            mInvalidRemarkEt.setHint(R.string.tint_invalid_reason);
            setTitle("无效理由");
            mInvalidationAdapter.setRadio(false);
        } else {
            setTitle(R.string.mark_invalidation_title);
            tvNoticeInvalid.setVisibility(View.GONE);
            cbRule.setVisibility(View.GONE);
            mInvalidRemarkEt.setHint(R.string.pls_input_cause);
        }


        mInvalidReasonRecycler.setAdapter(mInvalidationAdapter);
        mInvalidRemarkEt.setText("");
    }

    private void intListeners() {

        // The activity is its own TextWatcher; of the three callbacks, only afterTextChanged does
        // any work.
        mInvalidRemarkEt.addTextChangedListener(this);
        mInvalidationAdapter.setOnItemSelectListener(new MarkInvalidationAdapter.onItemSelectListener() {
            @Override
            public void onSelect(List<InvalidReasonBean> datas) {
                // Builds parallel id and name lists in adapter order. For example, selecting
                // reasons with ids 3 and 7 joins ["3","7"] into mInvalidReason and their two names
                // into mReason.
                List<String> idList = new ArrayList<>();
                List<String> reasonList = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    idList.add(datas.get(i).id);
                    reasonList.add(datas.get(i).name);
                }
                mReason = StringUtil.stringListToString(reasonList);
                mInvalidReason = StringUtil.stringListToString(idList);
            }
        });
    }

    /**
     * ButterKnife binds this to the back and submit buttons. Submit never sends directly; it goes
     * through the checks in showPromptDialog.
     */
    @Override
    @OnClick({R.id.btn_back, R.id.btnSubmit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnSubmit:
                // 无效原因不能为空 弹出提示框
                showPromptDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the remark at send time and routes by source type. FROM_TYPE_CUSTOMER sends the
     * customer id and names. FROM_TYPE_CYDETEC_CUSTOMER sends the allocation id, chance type and
     * ids. FROM_TYPE_BUSINESS sends the phone and names. FROM_TYPE_TAOJIN and FROM_TYPE_YUECHE
     * send the chance type, chance id and ids. Any other type value sends nothing.
     */
    private void saveRemark() {
        String invalidRemark = StringUtil.trim(mInvalidRemarkEt.getText().toString());
        if (mInvalidateFromType == FROM_TYPE_CUSTOMER) {
            presenter.requestMarkCustomerInvalid(mCustomId, mReason, invalidRemark);
        } else if (mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER) {
            presenter.requestMarkCydetecCustomerInvalid(mAllocationId, mChanceType, mInvalidReason, invalidRemark);
        } else if (mInvalidateFromType == FROM_TYPE_BUSINESS) {
            presenter.requestMarkBusinessCustomerInvalid(mCustomPhone, mReason, invalidRemark);
        } else if (mInvalidateFromType == FROM_TYPE_TAOJIN || mInvalidateFromType == FROM_TYPE_YUECHE) {
            presenter.requestMarkTaojinInvalid(mChanceType, mChanceId, mInvalidReason, invalidRemark);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = StringUtil.trim(mInvalidRemarkEt.getText().toString());
        // Shows the trimmed length over TOTAL_NUM, so "  ab " displays "2/200"; this method only
        // updates the label.
        mInvalidNumTv.setText(inputText.length() + "/" + TOTAL_NUM);
    }

    /**
     * 根据条件判断是否弹窗
     */
    private void showPromptDialog() {
        // 判断至少选中一项
        if (!isChecked()) {
            // With no reason selected, a toast is shown and nothing is sent.
            ToastUtil.toast(this, R.string.invalid_marked_reason_checked);
        } else {
            // FROM_TYPE_YUECHE skips the confirmation dialog but requires the rule checkbox to be
            // ticked before sending.
            if(mInvalidateFromType == FROM_TYPE_YUECHE){
                if(!cbRule.isChecked()){
                    ToastUtil.toast(LibConfig.getContext(),"请阅读无效规则");
                }else {
                    saveRemark();
                }
                return;
            }
            String dialogMessage;
            // FROM_TYPE_CYDETEC_CUSTOMER gets its own confirmation text; every other type that
            // reaches this point shares one message.
            if (mInvalidateFromType == FROM_TYPE_CYDETEC_CUSTOMER) {
                dialogMessage = getString(R.string.dialog_invalid_prompt_msg);
            } else {
                dialogMessage = getString(R.string.dialog_invalid_cus_msg);
            }
            new MyAlertDialog(this).setMessage(dialogMessage)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sending happens only on the positive button; the negative button
                            // just closes the dialog.
                            saveRemark();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * 十路：至少选一个理由
     */
    private boolean isChecked() {
        // Tests the joined names even for the types that send ids, since both strings come from
        // the same selection.
        return !StringUtil.isBlanks(mReason);
    }

    @Override
    public void setInvalidReasonData(List<InvalidReasonBean> datas) {
        // Replaces the contents in place rather than reassigning the field, so the list handed to
        // the adapter stays the same instance.
        mInvalidReasonDatas.clear();
        mInvalidReasonDatas.addAll(datas);
        mInvalidationAdapter.notifyDataSetChanged();
    }

    /**
     * 十路标记无效接口回调
     */
    @Override
    public void markCustomerInvalidSuccess() {
        // Returns RESULT_OK with the boolean extra "data" set to true before closing.
        Intent intent = new Intent();
        intent.putExtra("data", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 联盟标记无效接口回调
     */
    @Override
    public void markCydetecCustomerInvalidSuccess() {
        // The presenter also calls this for FROM_TYPE_TAOJIN and FROM_TYPE_YUECHE successes; it
        // closes the screen without setting a result.
        ToastUtil.toast(mContext, mContext.getString(R.string.has_marked_invalid));
        finish();
    }

    @Override
    public void markBusinessInvalidSuccess() {
        // Returns RESULT_OK without a data intent.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorTaost(String error) {
        // A blank message, including the empty string the presenter passes when there is no
        // response, is replaced by a generic text.
        ToastUtil.toast(mContext, StringUtil.isBlanks(error) ? mContext.getString(R.string.something_wrong) : error);
    }
}
