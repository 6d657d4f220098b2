/*
 * Copies 28 views from an inflated customer-detail layout onto fields of a CustomerDetailFragment,
 * and later clears them. The constructor takes the fragment and the root view of its layout, and
 * it must run before the fragment reads any of these fields. Each lookup goes through
 * ButterKnife's Utils, which throws when an id is missing or the view has a different class, and
 * names the field in the message. unbind is the matching teardown and may run once per binding
 * instance: it nulls every field it set, then drops its own reference to the fragment.
 */
package com.torneza.im.ui.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.cydetec.nuwa.Hack;

/**
 * T lets the same binding accept any subclass of CustomerDetailFragment. target stays non-null
 * from construction until unbind, and its null value is what marks the binding as spent.
 */
public class CustomerDetailFragment_ViewBinding<T extends CustomerDetailFragment> implements Unbinder {
    protected T target;

    static {
        // Boolean.FALSE unboxes to false, so the print never executes; the statement only leaves a
        // reference from this class to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public CustomerDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each call finds the id under source and casts the view to the stated class. The string
        // argument is used only in the exception text, so a layout that drops or retypes one of
        // these ids fails here at bind time rather than later when the field is used.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", MyTextView.class);
        target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star_1, "field 'ivStar1'", ImageView.class);
        target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star_2, "field 'ivStar2'", ImageView.class);
        target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star_3, "field 'ivStar3'", ImageView.class);
        target.tvMaintainerName = Utils.findRequiredViewAsType(source, R.id.tv_maintainer_name, "field 'tvMaintainerName'", MyTextView.class);
        target.tvCustomerCode = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'tvCustomerCode'", MyTextView.class);
        target.tvLinkmanName = Utils.findRequiredViewAsType(source, R.id.tv_linkman_name, "field 'tvLinkmanName'", MyTextView.class);
        target.btnCallLinkman = Utils.findRequiredViewAsType(source, R.id.btn_call_linkman, "field 'btnCallLinkman'", MyTextView.class);
        // This lookup expects a RelativeLayout, while the other container lookups expect
        // LinearLayout, so ll_linkman_info in the layout must stay that class or binding throws.
        target.llLinkmanInfo = Utils.findRequiredViewAsType(source, R.id.ll_linkman_info, "field 'llLinkmanInfo'", RelativeLayout.class);
        target.tvDelegateTime = Utils.findRequiredViewAsType(source, R.id.tv_delegate_time, "field 'tvDelegateTime'", MyTextView.class);
        target.tvMaintainerTime = Utils.findRequiredViewAsType(source, R.id.tv_maintainer_time, "field 'tvMaintainerTime'", MyTextView.class);
        target.llLabelContainer = Utils.findRequiredViewAsType(source, R.id.ll_label_container, "field 'llLabelContainer'", LinearLayout.class);
        target.llRemandContainer = Utils.findRequiredViewAsType(source, R.id.ll_remand_container, "field 'llRemandContainer'", LinearLayout.class);
        target.btnSeeMore = Utils.findRequiredViewAsType(source, R.id.btn_see_more, "field 'btnSeeMore'", ImageView.class);
        target.tvStrength = Utils.findRequiredViewAsType(source, R.id.tv_strength, "field 'tvStrength'", MyTextView.class);
        target.tvCurrentRank = Utils.findRequiredViewAsType(source, R.id.tv_current_rank, "field 'tvCurrentRank'", MyTextView.class);
        target.tvTotalRank = Utils.findRequiredViewAsType(source, R.id.tv_total_rank, "field 'tvTotalRank'", MyTextView.class);
        target.tvCustomerReadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_customer_reading_status, "field 'tvCustomerReadingStatus'", MyTextView.class);
        target.pbCustomerReading = Utils.findRequiredViewAsType(source, R.id.pb_customer_reading, "field 'pbCustomerReading'", ProgressBar.class);
        target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", MyTextView.class);
        target.tvRemarkName = Utils.findRequiredViewAsType(source, R.id.tv_remark_name, "field 'tvRemarkName'", MyTextView.class);
        target.tvRemarkDate = Utils.findRequiredViewAsType(source, R.id.tv_remark_date, "field 'tvRemarkDate'", MyTextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        target.llCustomerDemand = Utils.findRequiredViewAsType(source, R.id.ll_customer_demand, "field 'llCustomerDemand'", LinearLayout.class);
        target.llCustomerReading = Utils.findRequiredViewAsType(source, R.id.ll_customer_reading, "field 'llCustomerReading'", LinearLayout.class);
        target.llCustomerRemark = Utils.findRequiredViewAsType(source, R.id.ll_customer_remark, "field 'llCustomerRemark'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment outlive its view hierarchy without keeping those
        // views reachable through these references.
        target.tvCustomerName = null;
        target.ivStar1 = null;
        target.ivStar2 = null;
        target.ivStar3 = null;
        target.tvMaintainerName = null;
        target.tvCustomerCode = null;
        target.tvLinkmanName = null;
        target.btnCallLinkman = null;
        target.llLinkmanInfo = null;
        target.tvDelegateTime = null;
        target.tvMaintainerTime = null;
        target.llLabelContainer = null;
        target.llRemandContainer = null;
        target.btnSeeMore = null;
        target.tvStrength = null;
        target.tvCurrentRank = null;
        target.tvTotalRank = null;
        target.tvCustomerReadingStatus = null;
        target.pbCustomerReading = null;
        target.tvRemarkContent = null;
        target.tvRemarkName = null;
        target.tvRemarkDate = null;
        target.llContent = null;
        target.llNoData = null;
        target.llLoading = null;
        target.llCustomerDemand = null;
        target.llCustomerReading = null;
        target.llCustomerRemark = null;

        // Clearing target last is what makes the guard above reject a repeat call.
        this.target = null;
    }
}
