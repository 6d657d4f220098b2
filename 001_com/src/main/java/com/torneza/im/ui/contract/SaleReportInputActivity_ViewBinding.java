/*
 * Binds the sale report screen's views into fields of a SaleReportInputActivity and wires its
 * click handlers. The constructor looks up every view under the given root and assigns it to the
 * target. It also attaches debounced click listeners to three views that call back into the
 * target. unbind() then nulls those same fields and detaches the listeners. The two calls must
 * come in that order, and only once: the target reference is the shared state that records whether
 * bindings are still live, and a second unbind throws.
 */
package com.torneza.im.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

/**
 * 售房报告
 */

public class SaleReportInputActivity_ViewBinding<T extends SaleReportInputActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value is how unbind
     * recognises that bindings were already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for the two
     * view fields below.
     */
    private View selectSourceView;

    private View shrinkLayoutView;

    private View confirmView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The source argument is the root view that holds every id below; each lookup fails with an
     * exception if its id is absent or of the wrong type, so the layout must contain all of them.
     */
    @UiThread
    public SaleReportInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted string is only used to describe the field in the error raised when the lookup
        // fails.
        target.mEditBuyReason = Utils.findRequiredViewAsType(source, R.id.et_buy_reason, "field 'mEditBuyReason'", EditText.class);
        target.mEditSaleReason = Utils.findRequiredViewAsType(source, R.id.et_sale_reason, "field 'mEditSaleReason'", EditText.class);
        // These fields are typed as plain View, so no cast check is made for them.
        target.mShrinkLayout = Utils.findRequiredView(source, R.id.ll_shrink_layout, "field 'mShrinkLayout'");
        target.mShrinkPosition = Utils.findRequiredView(source, R.id.ll_shrink_position, "field 'mShrinkPosition'");
        target.mViewArrow = Utils.findRequiredView(source, R.id.iv_arrow, "field 'mViewArrow'");
        target.mTvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'mTvSlogan'", TextView.class);
        target.mLayoutSlogan = Utils.findRequiredViewAsType(source, R.id.ll_slogan, "field 'mLayoutSlogan'", LinearLayout.class);

        target.mTvSignContractTime = Utils.findRequiredViewAsType(source, R.id.sign_contract_time, "field 'mTvSignContractTime'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvDealCycle = Utils.findRequiredViewAsType(source, R.id.deal_cycle, "field 'mTvDealCycle'", TextView.class);
        target.mTvCommission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'mTvCommission'", TextView.class);
        target.mTvManagerName = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'mTvManagerName'", TextView.class);
        target.mLayoutManagerName = Utils.findRequiredViewAsType(source, R.id.LL_manager_name, "field 'mLayoutManagerName'", ViewGroup.class);
        target.mTvMouthContractNum = Utils.findRequiredViewAsType(source, R.id.mouth_contract_num, "field 'mTvMouthContractNum'", TextView.class);
        target.mLayoutContractNum = Utils.findRequiredViewAsType(source, R.id.ll_contract_num, "field 'mLayoutContractNum'", ViewGroup.class);
        target.mTvHouseRoleName = Utils.findRequiredViewAsType(source, R.id.house_role_name, "field 'mTvHouseRoleName'", TextView.class);
        target.mTvCustomerRoleName = Utils.findRequiredViewAsType(source, R.id.customer_role_name, "field 'mTvCustomerRoleName'", TextView.class);
        target.mLayoutHouseRole = Utils.findRequiredViewAsType(source, R.id.ll_house_role, "field 'mLayoutHouseRole'", ViewGroup.class);
        target.mLayoutCustomerRole = Utils.findRequiredViewAsType(source, R.id.ll_customer_role, "field 'mLayoutCustomerRole'", ViewGroup.class);

        target.mLayoutHouseArea = Utils.findRequiredViewAsType(source, R.id.ll_house_area, "field 'mLayoutHouseArea'", ViewGroup.class);
        target.mLayoutReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLayoutReason'", ViewGroup.class);
        target.mTvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'mTvHouseArea'", TextView.class);
        target.mTvLookCount = Utils.findRequiredViewAsType(source, R.id.look_count, "field 'mTvLookCount'", TextView.class);
        target.mBuyReasonLayout = Utils.findRequiredView(source, R.id.buy_reason_layout, "field 'mBuyReasonLayout'");
        target.mBuyReasonLimit = Utils.findRequiredViewAsType(source, R.id.buy_reason_limit, "field 'mBuyReasonLimit'", TextView.class);
        target.mSaleReasonLayout = Utils.findRequiredView(source, R.id.sale_reason_layout, "field 'mSaleReasonLayout'");
        target.mSaleReasonLimit = Utils.findRequiredViewAsType(source, R.id.sale_reason_limit, "field 'mSaleReasonLimit'", TextView.class);
        target.mShareEdit = Utils.findRequiredViewAsType(source, R.id.share_info, "field 'mShareEdit'", EditText.class);
        target.mShareLimit = Utils.findRequiredViewAsType(source, R.id.share_limit, "field 'mShareLimit'", TextView.class);

        View view;
        // A single lookup serves both the field and the click handler, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.tv_select_source, "field 'mSelectSource' and method 'onSelectSourceClick'");
        // castView re-checks that the found view is a TextView before assigning it to the field.
        target.mSelectSource = Utils.castView(view, R.id.tv_select_source, "field 'mSelectSource'", TextView.class);
        selectSourceView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap runs
        // onSelectSourceClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final target parameter, which keeps the
                // activity reachable from the view until unbind removes the listener.
                target.onSelectSourceClick();
            }
        });
        target.mTextShrink = Utils.findRequiredViewAsType(source, R.id.tv_shrink, "field 'mTextShrink'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_shrink, "field 'mLayoutShrink' and method 'shrinkViewClick'");
        target.mLayoutShrink = Utils.castView(view, R.id.rl_shrink, "field 'mLayoutShrink'", ViewGroup.class);
        shrinkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other two handlers, shrinkViewClick receives the clicked view as its
                // argument.
                target.shrinkViewClick(p0);
            }
        });

        // The confirm button has no field on the target; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });

        // The five buy checkboxes are gathered in a fixed order: indexes 0 to 3 are cb_buy_0 to
        // cb_buy_3 and index 4 is cb_buy_other. Code that maps a list position to a reason depends
        // on this order; the sale list below uses the same layout.
        target.mBuyCheckBoxs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.cb_buy_0, "field 'mBuyCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_buy_1, "field 'mBuyCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_buy_2, "field 'mBuyCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_buy_3, "field 'mBuyCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_buy_other, "field 'mBuyCheckBoxs'", CheckBox.class));
        target.mSaleCheckBoxs = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.cb_sale_0, "field 'mSaleCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_sale_1, "field 'mSaleCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_sale_2, "field 'mSaleCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_sale_3, "field 'mSaleCheckBoxs'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.cb_sale_other, "field 'mSaleCheckBoxs'", CheckBox.class));
    }

    /**
     * Subclasses that override unbind must call this implementation so the fields and listeners
     * are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeated call: after the first unbind, target is null and any further
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditBuyReason = null;
        target.mEditSaleReason = null;
        target.mShrinkLayout = null;
        target.mShrinkPosition = null;
        target.mViewArrow = null;
        target.mTvSlogan = null;
        target.mLayoutSlogan = null;

        target.mTvSignContractTime = null;
        target.mTvLocation = null;
        target.mTvDealCycle = null;
        target.mTvCommission = null;
        target.mTvManagerName = null;
        target.mLayoutManagerName = null;
        target.mTvMouthContractNum = null;
        target.mLayoutContractNum = null;
        target.mTvHouseRoleName = null;
        target.mTvCustomerRoleName = null;
        target.mLayoutHouseRole = null;
        target.mLayoutCustomerRole = null;
        target.mLayoutHouseArea = null;
        target.mLayoutReason = null;

        target.mTvHouseArea = null;
        target.mTvLookCount = null;
        target.mBuyReasonLayout = null;
        target.mBuyReasonLimit = null;
        target.mSaleReasonLayout = null;
        target.mSaleReasonLimit = null;
        target.mShareEdit = null;
        target.mShareLimit = null;
        target.mSelectSource = null;
        target.mTextShrink = null;
        target.mLayoutShrink = null;
        target.mBuyCheckBoxs = null;
        target.mSaleCheckBoxs = null;

        // Removing the listeners drops their captured reference to the target, so the views no
        // longer keep the activity alive.
        selectSourceView.setOnClickListener(null);
        selectSourceView = null;
        shrinkLayoutView.setOnClickListener(null);
        shrinkLayoutView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        // Cleared last, after all field and listener cleanup has run, so the null marker is set
        // only once cleanup is complete.
        this.target = null;
    }
}
