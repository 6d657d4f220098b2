/*
 * Shows a contract's sale details and collects the agent's report on it: buy and sell reasons, a
 * two-level delegate source and a shared note, which it then submits. The base activity loads a
 * SaleReportDetail through getLinkCall and hands it to fillView, which fills the labels, hides
 * empty rows and sets up the collapsible detail block. The checkbox listeners in initView keep the
 * reason lists in step with the ticks, and the source picker fetches its options once and caches
 * them. onConfirmClick checks every input in a fixed order, builds a parameter map and, after a
 * confirmation dialog, postSaleInfo sends it and closes the screen on success.
 */
package com.torneza.im.ui.contract;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.ui.customer.CustomerApi;
import com.torneza.im.ui.customer.DelegateSourceWheelWrapper;
import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.home.HomeApi;
import com.torneza.im.ui.home.model.bean.SaleReportDetail;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.im.widget.MyProgressBar;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.cydetec.common.utils.base.DateUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.math.DecimalUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseLinkActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic argument is the type of the record loaded through getLinkCall and passed to
 * fillView.
 */
public class SaleReportInputActivity extends BaseLinkActivity<SaleReportDetail> {
    /**
     * The five sell-reason boxes; the last one must be the "other" box, because the listeners and
     * onConfirmClick reach it as the final element of the list.
     */
    @BindViews({R.id.cb_sale_0, R.id.cb_sale_1, R.id.cb_sale_2, R.id.cb_sale_3, R.id.cb_sale_other})
    List<CheckBox> mSaleCheckBoxs;
    /**
     * The five buy-reason boxes, with the "other" box last, in the same layout as the sell-reason
     * list.
     */
    @BindViews({R.id.cb_buy_0, R.id.cb_buy_1, R.id.cb_buy_2, R.id.cb_buy_3, R.id.cb_buy_other})
    List<CheckBox> mBuyCheckBoxs;
    @BindView(R.id.share_info)
    EditText mShareEdit;
    @BindView(R.id.share_limit)
    TextView mShareLimit;
    @BindView(R.id.sale_reason_layout)
    View mSaleReasonLayout;
    @BindView(R.id.sale_reason_limit)
    TextView mSaleReasonLimit;
    @BindView(R.id.buy_reason_layout)
    View mBuyReasonLayout;
    @BindView(R.id.buy_reason_limit)
    TextView mBuyReasonLimit;
    @BindView(R.id.et_sale_reason)
    EditText mEditSaleReason;
    @BindView(R.id.et_buy_reason)
    EditText mEditBuyReason;
    @BindView(R.id.ll_slogan)
    LinearLayout mLayoutSlogan;
    @BindView(R.id.sign_contract_time)
    TextView mTvSignContractTime;
    @BindView(R.id.deal_cycle)
    TextView mTvDealCycle;
    @BindView(R.id.commission)
    TextView mTvCommission;
    @BindView(R.id.look_count)
    TextView mTvLookCount;
    @BindView(R.id.manager_name)
    TextView mTvManagerName;
    @BindView(R.id.LL_manager_name)
    ViewGroup mLayoutManagerName;
    @BindView(R.id.ll_contract_num)
    ViewGroup mLayoutContractNum;
    @BindView(R.id.mouth_contract_num)
    TextView mTvMouthContractNum;
    @BindView(R.id.ll_house_role)
    ViewGroup mLayoutHouseRole;
    @BindView(R.id.ll_customer_role)
    ViewGroup mLayoutCustomerRole;
    @BindView(R.id.ll_reason)
    ViewGroup mLayoutReason;
    @BindView(R.id.house_role_name)
    TextView mTvHouseRoleName;
    @BindView(R.id.customer_role_name)
    TextView mTvCustomerRoleName;
    @BindView(R.id.ll_shrink_layout)
    View mShrinkLayout;
    @BindView(R.id.ll_shrink_position)
    View mShrinkPosition;
    @BindView(R.id.rl_shrink)
    ViewGroup mLayoutShrink;
    @BindView(R.id.iv_arrow)
    View mViewArrow;
    @BindView(R.id.tv_shrink)
    TextView mTextShrink;
    @BindView(R.id.tv_house_area)
    TextView mTvHouseArea;
    @BindView(R.id.ll_house_area)
    ViewGroup mLayoutHouseArea;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_slogan)
    TextView mTvSlogan;
    @BindView(R.id.tv_select_source)
    TextView mSelectSource;

    /**
     * Intent extra key written by startActivity and read back in getLinkCall.
     */
    private static final String KEY_CONTRACT_ID = "contract_id";
    /**
     * Length shown as the denominator of the share-note counter, as in "0/300"; this code only
     * displays it.
     */
    private static final int LIMIT_SHARE = 300;
    /**
     * Denominator of both reason counters, as in "0/10"; this code only displays it.
     */
    private static final int LIMIT_REASON = 10;
    /**
     * Duration in milliseconds of both the height animation and the arrow rotation in
     * shrinkViewClick.
     */
    private static final int ANIMATION_DURATION = 200;
    /**
     * Stays null until fillView runs, and onConfirmClick does nothing while it is null.
     */
    private SaleReportDetail mSaleReportDetail;
    /**
     * True while the detail block is collapsed; shrinkViewClick reads it to choose a direction and
     * flips it after each click.
     */
    private boolean mIsShrink = true;
    /**
     * Full expanded height, recorded by the global layout listener that fillView installs; it
     * stays 0 until that first layout has run.
     */
    private int mShrinkLayoutHeight = 0;
    /**
     * Texts of the ticked preset buy reasons, in tick order; it is emptied whenever "other" is
     * ticked.
     */
    List<String> mBuyReasonList;
    /**
     * Texts of the ticked preset sell reasons, in tick order, following the same rules as the buy
     * list.
     */
    List<String> mSaleReasonList;
    /**
     * Re-entry guard shared by all ten checkbox listeners, so a setChecked call made inside one
     * listener does not run the listener logic again.
     */
    private boolean mIsCheckChanging = false;
    /**
     * Cached delegate-source options; after the first successful fetch, later clicks reuse it
     * without a new request.
     */
    private Result<ListVo<DelegateVo>> mDelegateResult;
    /**
     * Wheel position as {group, child}, either restored from the saved names or taken from the
     * last pick in the dialog.
     */
    private int[] mSelectedDelegateSourceIndex;
    /**
     * Group and child source names; fillView seeds them from the loaded detail and the picker
     * replaces them.
     */
    private String mDelegateSourceFirst;
    private String mDelegateSourceSecond;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Entry point for this screen; the contract id travels as an intent extra that getLinkCall
     * reads.
     */
    public static void startActivity(Context context, @NonNull String contractId) {
        Intent intent = new Intent(context, SaleReportInputActivity.class);
        intent.putExtra(KEY_CONTRACT_ID, contractId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sale_report_input;
    }

    /**
     * Builds the request for this contract's sale detail, using the id that startActivity put on
     * the intent.
     */
    @Override
    protected HttpCall<Result<SaleReportDetail>> getLinkCall() {
        String contractId = getIntent().getStringExtra(KEY_CONTRACT_ID);
        return ServiceGenerator.createService(HomeApi.class).getSaleDetail(contractId);
    }

    /**
     * Wires the character counters and the checkbox rules; it installs listeners only and does not
     * read the loaded data.
     */
    @Override
    protected void initView(View view) {
        // Sets the counters to zero before any typing, since the watchers update them only after
        // the text changes.
        mBuyReasonLimit.setText("0/" + LIMIT_REASON);
        mSaleReasonLimit.setText("0/" + LIMIT_REASON);
        // Refreshes the buy counter after every edit, for example showing "4/10" once four
        // characters have been typed.
        mEditBuyReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mBuyReasonLimit.setText(s.length() + "/" + LIMIT_REASON);
            }
        });
        mEditSaleReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSaleReasonLimit.setText(s.length() + "/" + LIMIT_REASON);
            }
        });

        // Created here, before the checkbox listeners that fill them are attached.
        mBuyReasonList = new ArrayList<>();
        mSaleReasonList = new ArrayList<>();
        // Within a group the "other" box and the preset boxes exclude each other, while several
        // preset boxes may be ticked together.
        for (CheckBox checkBox : mBuyCheckBoxs) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
                    // Any setChecked call made below re-enters this method; returning here keeps
                    // those nested calls from changing the list or the layout a second time.
                    if (mIsCheckChanging) {
                        return;
                    }
                    mIsCheckChanging = true;
                    if (isChecked) {
                        // The "other" label is added here as well, but the clear below removes it
                        // in that branch.
                        mBuyReasonList.add(buttonView.getText().toString());

                        // 如果点击的是输入框，只选中输入框
                        if (buttonView.getId() == R.id.cb_buy_other) {
                            mBuyReasonLayout.setVisibility(View.VISIBLE);
                            // Unticks every preset box, meaning every box except the last. Because
                            // of the guard, their listeners do not remove entries, which is why
                            // the whole list is then cleared.
                            for (int i = 0; i < mBuyCheckBoxs.size() - 1; i++) {
                                mBuyCheckBoxs.get(i).setChecked(false);
                            }
                            mBuyReasonList.clear();
                        } else {
                            // Ticking a preset box hides the free-text field and unticks "other";
                            // that nested callback is swallowed by the guard.
                            mBuyReasonLayout.setVisibility(View.GONE);
                            mBuyCheckBoxs.get(mBuyCheckBoxs.size() - 1).setChecked(false);
                        }
                    } else {
                        // Unticking "other" only hides its field; the list already holds no
                        // "other" entry, so there is nothing to remove.
                        if (buttonView.getId() == R.id.cb_buy_other) {
                            mBuyReasonLayout.setVisibility(View.GONE);
                        } else {
                            // Entries are removed by label text, so two boxes with the same text
                            // would share one entry.
                            mBuyReasonList.remove(buttonView.getText().toString());
                        }

                    }
                    // Reset so that the next real user tick is handled again.
                    mIsCheckChanging = false;
                }
            });


        }

        // Same exclusive "other" rules as the buy group, applied to the sell boxes, the sell list
        // and the sell-reason field.
        for (CheckBox checkBox : mSaleCheckBoxs) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AnalyticsEventsBridge.onCompoundButtonCheckedChange(buttonView, isChecked);
                    if (mIsCheckChanging) {
                        return;
                    }
                    mIsCheckChanging = true;

                    if (isChecked) {
                        // For "other" this entry is short-lived, because the clear below empties
                        // the list again.
                        mSaleReasonList.add(buttonView.getText().toString());

                        if (buttonView.getId() == R.id.cb_sale_other) {
                            mSaleReasonLayout.setVisibility(View.VISIBLE);
                            // Unticks every box except the last; the guard blocks their removals,
                            // so the list is cleared afterwards instead.
                            for (int i = 0; i < mSaleCheckBoxs.size() - 1; i++) {
                                mSaleCheckBoxs.get(i).setChecked(false);
                            }

                            mSaleReasonList.clear();
                        } else {
                            // A preset tick hides the free-text field and drops the "other" tick.
                            mSaleReasonLayout.setVisibility(View.GONE);
                            mSaleCheckBoxs.get(mSaleCheckBoxs.size() - 1).setChecked(false);
                        }
                    } else {
                        if (buttonView.getId() == R.id.cb_sale_other) {
                            mSaleReasonLayout.setVisibility(View.GONE);
                        } else {
                            // Removal is done by the checkbox label, matching how entries were
                            // added.
                            mSaleReasonList.remove(buttonView.getText().toString());
                        }
                    }
                    mIsCheckChanging = false;
                }
            });
        }

        // Same counter pattern as the reasons, measured against LIMIT_SHARE.
        mShareLimit.setText("0/" + LIMIT_SHARE);
        mShareEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mShareLimit.setText(s.length() + "/" + LIMIT_SHARE);
            }
        });
    }

    /**
     * Toggles the detail block between its collapsed height, which ends at the bottom of
     * mShrinkPosition, and mShrinkLayoutHeight. The arrow rotates and the label changes at the
     * same time. It relies on the height recorded by fillView's layout listener.
     */
    @OnClick(R.id.rl_shrink)
    public void shrinkViewClick(View view) {
        ValueAnimator animator;
        final Animator animator180;
        // The same LayoutParams object is changed on every animation frame, so the captured
        // reference stays valid for the whole animation.
        final ViewGroup.LayoutParams params = mShrinkLayout.getLayoutParams();
        // When collapsed, animate from the bottom edge of the marker view (its y inside its parent
        // plus its height) up to the full height. When expanded, run the reverse range.
        if (mIsShrink) {
            animator = ValueAnimator.ofInt((int) mShrinkPosition.getY() + mShrinkPosition.getHeight(), mShrinkLayoutHeight);
            animator180 = AnimatorInflater.loadAnimator(this, R.animator.rotation_180);
            mTextShrink.setText(UIUtils.getString(R.string.sale_report_shrink_all));
        } else {
            animator = ValueAnimator.ofInt(mShrinkLayoutHeight, (int) mShrinkPosition.getY() + mShrinkPosition.getHeight());
            animator180 = AnimatorInflater.loadAnimator(this, R.animator.rotation_0);
            mTextShrink.setText(UIUtils.getString(R.string.sale_report_shrink_none));
        }
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame writes the interpolated height and asks for a new layout, so the
                // block grows or shrinks smoothly over ANIMATION_DURATION.
                params.height = (int) animation.getAnimatedValue();
                mShrinkLayout.requestLayout();
            }
        });
        // The inflated rotation animator needs an explicit target before it starts.
        animator180.setTarget(mViewArrow);
        animator.start();
        animator180.start();
        // Flipped straight after starting, so a second click during the animation already runs the
        // opposite direction.
        mIsShrink = !mIsShrink;
    }

    /**
     * Binds the loaded detail to the screen. Optional rows are hidden when their value is empty or
     * negative, and when at least one expandable row is visible it measures and collapses the
     * detail block.
     */
    @Override
    protected void fillView(@NonNull SaleReportDetail data) {
        // Kept so that onConfirmClick can read id and contractId, and so that the button stays
        // inert until this has run.
        mSaleReportDetail = data;

        if (TextUtils.isEmpty(data.slogan)) {
            mLayoutSlogan.setVisibility(View.GONE);
        } else {
            mLayoutSlogan.setVisibility(View.VISIBLE);
            mTvSlogan.setText(data.slogan);
        }


        // A create time of 0 means no date, so the label is cleared rather than showing a
        // formatted time such as "2020.01.31 14:05".
        if (data.contractCreateTime != 0) {
            mTvSignContractTime.setText(DateUtil.getDateString(data.contractCreateTime, DateUtil.getSafeSimpleDateFormat("yyyy.MM.dd HH:mm")));
        } else {
            mTvSignContractTime.setText(null);
        }
        mTvLocation.setText(data.houseAddr);
        // The units (days, times and yuan) are appended to the raw numbers with no formatting; a
        // cycle of 12 shows as "12天".
        mTvDealCycle.setText(data.transactionCycle + "天");
        mTvLookCount.setText(data.daikanCount + "次");
        mTvCommission.setText(data.commission + "元");

        // A negative area hides the row; zero is still shown.
        if (data.houseArea < 0) {
            mLayoutHouseArea.setVisibility(View.GONE);
        } else {
            mLayoutHouseArea.setVisibility(View.VISIBLE);
            mTvHouseArea.setText(DecimalUtil.round(data.houseArea, 2) + "m²");
        }


        if (TextUtils.isEmpty(data.managerName)) {
            mLayoutManagerName.setVisibility(View.GONE);
        } else {
            mLayoutManagerName.setVisibility(View.VISIBLE);
            mTvManagerName.setText(data.managerName);
        }

        // A negative count hides the row. contractType 1 uses the sale prefix and any other value
        // uses the lease prefix, both followed by the same HTML count format.
        if (data.orgContractNum < 0) {
            mLayoutContractNum.setVisibility(View.GONE);
        } else {
            mLayoutContractNum.setVisibility(View.VISIBLE);
            if (data.contractType == 1) {
                mTvMouthContractNum.setText(UIUtils.getString(R.string.deal_dynamic)+StringUtil.getFromHtmlString(UIUtils.getString(R.string.sale_report_sale_count_format), data.orgContractNum));
            } else {
                mTvMouthContractNum.setText(UIUtils.getString(R.string.lease_dynamic)+StringUtil.getFromHtmlString(UIUtils.getString(R.string.sale_report_sale_count_format), data.orgContractNum));
            }
        }

        if (TextUtils.isEmpty(data.houseRoleName)) {
            mLayoutHouseRole.setVisibility(View.GONE);
        } else {
            mLayoutHouseRole.setVisibility(View.VISIBLE);
            mTvHouseRoleName.setText(data.houseRoleName);
        }

        if (TextUtils.isEmpty(data.custRoleName)) {
            mLayoutCustomerRole.setVisibility(View.GONE);
        } else {
            mLayoutCustomerRole.setVisibility(View.VISIBLE);
            mTvCustomerRoleName.setText(data.custRoleName);
        }

        // 买卖合同才显示买房原因、卖房原因所在layout
        mLayoutReason.setVisibility(data.contractType == 1 ? View.VISIBLE : View.GONE);

        // Copied into the fields so that both the picker and the validation start from the saved
        // source.
        mDelegateSourceFirst = data.delSourceFirstValue;
        mDelegateSourceSecond = data.delSourceSecondValue;

        // Shows the pair when at least one name is present; otherwise a prompt to choose.
        if (!TextUtils.isEmpty(mDelegateSourceFirst) || !TextUtils.isEmpty(mDelegateSourceSecond)) {
            mSelectSource.setText(mDelegateSourceFirst + "-" + mDelegateSourceSecond);
        } else {
            mSelectSource.setText(R.string.sale_report_choose_source);
        }

        // 经纪人、签约单数、房源角色、客源角色都不显示时隐藏展开按钮
        if (mLayoutManagerName.getVisibility() == View.GONE && mLayoutManagerName.getVisibility() == View.GONE
                && mLayoutContractNum.getVisibility() == View.GONE && mLayoutHouseRole.getVisibility() == View.GONE
                && mLayoutCustomerRole.getVisibility() == View.GONE) {
            // No expandable row is visible, so the toggle is hidden and the block keeps its normal
            // height.
            mLayoutShrink.setVisibility(View.GONE);
        } else {
            // With UNSPECIFIED mode the size value is only a hint, so the layout is measured at
            // its natural, unconstrained height before any collapse.
            mShrinkLayout.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.UNSPECIFIED));
            // The listener runs after the next layout pass, when mShrinkPosition has a real
            // position. It records the expanded height, forces the collapsed height and then
            // removes itself so this happens only once.
            mTvCustomerRoleName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 记录展开后的高度，并先收起到定位view的底部
                    mShrinkLayoutHeight = mShrinkLayout.getMeasuredHeight() + mLayoutCustomerRole.getMeasuredHeight();

                    // Collapsed height is the marker's y plus its height, the same value that
                    // shrinkViewClick animates to and from.
                    mShrinkLayout.getLayoutParams().height = (int) (mShrinkPosition.getY() + mShrinkPosition.getHeight());
                    mShrinkLayout.requestLayout();
                    // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean); older
                    // devices use the earlier removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mShrinkPosition.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mShrinkPosition.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Opens the two-level source wheel. The first time, it fetches the options with a progress
     * bar, caches them and works out the initial wheel position from the saved names.
     */
    @OnClick(R.id.tv_select_source)
    void onSelectSourceClick() {

        if (mDelegateResult != null) {
            showDelegateSourceDialog(mDelegateResult);
        } else {
            // The progress bar is dismissed in each callback below, unless the activity is already
            // finishing.
            final MyProgressBar myProgressBar = new MyProgressBar(this);
            myProgressBar.show();
            ServiceGenerator.createService(CustomerApi.class).getDelegateAll().enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {

                @Override
                public void onSuccess(@NonNull Result<ListVo<DelegateVo>> entity, HttpCall<?> linkCall) {
                    super.onSuccess(entity, linkCall);
                    // Once the activity is finishing, every callback stops before touching its
                    // views or dialogs.
                    if (isFinishing()) {
                        return;
                    }
                    myProgressBar.dismiss();
                    // errno 0 means success. Otherwise the server's error text is shown when
                    // present, with a generic failure message as fallback.
                    if (entity.errno == 0) {
                        // A null payload or an empty group list counts as a failure, so nothing is
                        // cached and no dialog opens.
                        if (entity.data == null || entity.data.voList.size() <= 0) {
                            ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                        } else {
                            mDelegateResult = entity;

                            // Works out the wheel position only once, and only when a saved group
                            // name exists. Names that do not match fall back to index 0; for
                            // example, a group found at 2 whose child is not found gives {2, 0}.
                            if (mSelectedDelegateSourceIndex == null && !TextUtils.isEmpty(mDelegateSourceFirst)) {
                                mSelectedDelegateSourceIndex = new int[]{0, 0};
                                for (int i = 0; i < mDelegateResult.data.voList.size(); i++) {
                                    if (TextUtils.equals(mDelegateResult.data.voList.get(i).name, mDelegateSourceFirst)) {
                                        mSelectedDelegateSourceIndex[0] = i;
                                        List<DelegateInfoVo> delegateInfoVos = mDelegateResult.data.voList.get(i).childDelegateList;
                                        if (CollectionUtil.isNotEmpty(delegateInfoVos)) {
                                            for (int j = 0; j < delegateInfoVos.size(); j++) {
                                                if (TextUtils.equals(delegateInfoVos.get(j).name, mDelegateSourceSecond)) {
                                                    mSelectedDelegateSourceIndex[1] = j;
                                                    break;
                                                }
                                            }
                                        }
                                        // Stops at the first group whose name matches, whether or
                                        // not a child matched.
                                        break;
                                    }
                                }
                            }

                            // Opened from the success callback, so the cache and the index are
                            // already set.
                            showDelegateSourceDialog(mDelegateResult);
                        }
                    } else if (!TextUtils.isEmpty(entity.error)) {
                        ToastUtil.toast(entity.error);
                    } else {
                        ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                    }
                }

                // Cancel and error are treated the same way: dismiss the progress bar and show the
                // generic failure message.
                @Override
                public void onCanceled(HttpCall<?> httpCall) {
                    super.onCanceled(httpCall);
                    if (isFinishing()) {
                        return;
                    }
                    myProgressBar.dismiss();
                    ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                }

                @Override
                public void onError(Throwable error, HttpCall<?> httpCall) {
                    super.onError(error, httpCall);
                    if (isFinishing()) {
                        return;
                    }
                    myProgressBar.dismiss();
                    ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                }
            });
        }
    }

    /**
     * Builds a fresh wheel wrapper from the option list each time it is called, and restores the
     * last known position once the dialog is showing.
     */
    private void showDelegateSourceDialog(Result<ListVo<DelegateVo>> result) {
        final DelegateSourceWheelWrapper wrapper = new DelegateSourceWheelWrapper();
        wrapper.setOriginData(result);
        wrapper.initViewData();

        WheelChooseDialog sourceDialog = new WheelChooseDialog(this, wrapper);
        sourceDialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                // options holds {group index, child index}. Both names are read back through the
                // wrapper so that the label and the submitted values match the wheel.
                mSelectedDelegateSourceIndex = options;
                mDelegateSourceFirst = wrapper.getGroupListBean().get(options[0]).name;
                mDelegateSourceSecond = wrapper.getChildListBean(options[0]).get(options[1]).name;
                mSelectSource.setText(mDelegateSourceFirst + "-" + mDelegateSourceSecond);
            }
        });
        sourceDialog.show();

        // Left null when nothing was saved or picked, in which case the wheel keeps its default
        // position.
        if (mSelectedDelegateSourceIndex != null) {
            sourceDialog.setSelectOptions(mSelectedDelegateSourceIndex);
        }
    }

    /**
     * Validates the inputs in order: buy reason, sell reason, delegate source, then the share
     * note. The first failure shows its warning and returns. Otherwise it builds the request map
     * and posts it only after the user confirms.
     */
    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        // Ignores taps made before fillView has delivered the detail, because the map needs its
        // ids.
        if (mSaleReportDetail == null) {
            return;
        }

        // Reasons are required only when the reason section is visible (contractType 1); otherwise
        // both are sent as empty strings.
        StringBuilder buyReason = new StringBuilder();
        if (mLayoutReason.getVisibility() != View.GONE) {
            // Preset reasons are joined with "|"; ticking "A" and then "B" sends "A|B". With no
            // preset ticked, a ticked "other" box and non-empty text are required.
            if (mBuyReasonList.size() != 0) {
                for (int i = 0; i < mBuyReasonList.size(); i++) {
                    if (i > 0) {
                        buyReason.append("|");
                    }
                    buyReason.append(mBuyReasonList.get(i));
                }
            } else if (mBuyCheckBoxs.get(mBuyCheckBoxs.size() - 1).isChecked()) {
                String buyReasonString = mEditBuyReason.getText().toString();
                if (TextUtils.isEmpty(buyReasonString)) {
                    ToastUtil.toast(R.string.sale_report_buy_reason_empty_waring);
                    return;
                } else {
                    buyReason.append(buyReasonString);
                }
            } else {
                ToastUtil.toast(R.string.sale_report_buy_reason_empty_waring);
                return;
            }
        }
        // Built with the same rules as the buy reason, using the sell list, the sell "other" box
        // and the sell-reason field.
        StringBuilder saleReason = new StringBuilder();
        if (mLayoutReason.getVisibility() != View.GONE) {
            if (mSaleReasonList.size() != 0) {
                for (int i = 0; i < mSaleReasonList.size(); i++) {
                    if (i > 0) {
                        saleReason.append("|");
                    }
                    saleReason.append(mSaleReasonList.get(i));
                }
            } else if (mSaleCheckBoxs.get(mSaleCheckBoxs.size() - 1).isChecked()) {
                String saleReasonString = mEditSaleReason.getText().toString();
                if (TextUtils.isEmpty(saleReasonString)) {
                    ToastUtil.toast(R.string.sale_report_sale_reason_empty_waring);
                    return;
                } else {
                    saleReason.append(saleReasonString);
                }
            } else {
                ToastUtil.toast(R.string.sale_report_sale_reason_empty_waring);
                return;
            }
        }

        // Both names are required, whether they came from fillView or from the wheel.
        if (TextUtils.isEmpty(mDelegateSourceFirst) || TextUtils.isEmpty(mDelegateSourceSecond)) {
            ToastUtil.toast(R.string.sale_report_delegate_source_empty_waring);
            return;
        }
        // Text that is only whitespace still passes, since the check only looks for an empty
        // string.
        final String share = mShareEdit.getText().toString();
        if (TextUtils.isEmpty(share)) {
            ToastUtil.toast(R.string.sale_report_share_empty_waring);
            return;
        }

        // Keys are the field names sent to postSaleInfo; for lease contracts both reason values
        // are empty strings.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", mSaleReportDetail.id);
        paramsMap.put("contractId", mSaleReportDetail.contractId);
        paramsMap.put("saleReason", saleReason.toString());
        paramsMap.put("buyReason", buyReason.toString());
        paramsMap.put("delSourceFirstValue", mDelegateSourceFirst);
        paramsMap.put("delSourceSecondValue", mDelegateSourceSecond);
        paramsMap.put("shareNote", share);

        // Submission waits for the positive button; cancelling does nothing and keeps all input.
        new MyAlertDialog(this).setMessage(UIUtils.getString(R.string.sale_report_confirm_hint))
                .setPositiveButton(UIUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsEventsBridge.onDialogButtonClick(dialog, which);
                        postSaleInfo(paramsMap);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel), null)
                .show();
    }

    /**
     * Sends the report with a progress bar shown. Success shows a toast and closes the screen; a
     * failure shows a message and leaves the input in place so it can be sent again.
     */
    private void postSaleInfo(Map<String, String> paramsMap) {
        final MyProgressBar loadingProgressBar = new MyProgressBar(this);
        loadingProgressBar.show();
        ServiceGenerator.createService(HomeApi.class).postSaleInfo(paramsMap)
                .enqueue(new LinkCallbackAdapter<Result>() {

                    @Override
                    public void onSuccess(@NonNull Result entity, HttpCall<?> linkCall) {
                        super.onSuccess(entity, linkCall);
                        if (isFinishing()) {
                            return;
                        }
                        loadingProgressBar.dismiss();
                        // errno 0 is success. Otherwise the server's error text is preferred over
                        // the generic failure string.
                        if (entity.errno == 0) {
                            ToastUtil.toast(R.string.sale_report_submit_success);
                            // Closing happens only on success, so after a failure the user can
                            // still edit and resubmit.
                            finish();
                        } else if (!TextUtils.isEmpty(entity.error)) {
                            ToastUtil.toast(entity.error);
                        } else {
                            ToastUtil.toast(R.string.sale_report_submit_failed);
                        }
                    }

                    // A cancelled request has its own message, different from the one for a failed
                    // request.
                    @Override
                    public void onCanceled(HttpCall<?> httpCall) {
                        super.onCanceled(httpCall);
                        if (isFinishing()) {
                            return;
                        }
                        loadingProgressBar.dismiss();
                        ToastUtil.toast(R.string.sale_report_submit_cancel);
                    }

                    // Network or parse errors show the generic submit failure.
                    @Override
                    public void onError(Throwable error, HttpCall<?> httpCall) {
                        super.onError(error, httpCall);
                        if (isFinishing()) {
                            return;
                        }
                        loadingProgressBar.dismiss();
                        ToastUtil.toast(R.string.sale_report_submit_failed);
                    }
                });
    }
}
