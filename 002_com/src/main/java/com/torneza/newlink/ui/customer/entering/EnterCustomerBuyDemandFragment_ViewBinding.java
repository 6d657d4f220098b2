/*
 * Binds the views of an inflated layout to the fields of an EnterCustomerBuyDemandFragment, and
 * releases those fields again. The constructor looks up each view by resource id under the given
 * source view and stores it in the matching fragment field. unbind reverses this and may be called
 * only once per binding.
 */
package com.torneza.newlink.ui.customer.entering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.newlink.R;
import com.torneza.im.view.MyEditText;
import com.torneza.im.view.MyRadioButton;
import com.torneza.im.view.MyRadioGroup;
import com.torneza.im.view.fulllist.FullListView;
import com.cydetec.common.ui.view.CommonTextView;

public class EnterCustomerBuyDemandFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is set to null by unbind, and that null is what marks
     * the binding as already cleared.
     */
    private EnterCustomerBuyDemandFragment target;

    /**
     * Must run on the UI thread, after the layout is inflated, because every lookup searches the
     * source view's hierarchy.
     */
    @UiThread
    public EnterCustomerBuyDemandFragment_ViewBinding(EnterCustomerBuyDemandFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or one of another type fails with an exception,
        // and the quoted field name is the text used in that error.
        target.mFlvBuyDemandContainer = Utils.findRequiredViewAsType(source, R.id.flv_buy_demand_container, "field 'mFlvBuyDemandContainer'", FullListView.class);
        target.mTvToggleBackupContact = Utils.findRequiredViewAsType(source, R.id.tv_toggle_backup_contact, "field 'mTvToggleBackupContact'", CommonTextView.class);
        target.mLlBackupContanct = Utils.findRequiredViewAsType(source, R.id.ll_backup_contanct, "field 'mLlBackupContanct'", LinearLayout.class);
        target.mEtOtherName = Utils.findRequiredViewAsType(source, R.id.et_other_name, "field 'mEtOtherName'", MyEditText.class);
        target.mRbOtherSexMale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_male, "field 'mRbOtherSexMale'", MyRadioButton.class);
        target.mRbOtherSexFemale = Utils.findRequiredViewAsType(source, R.id.rb_other_sex_female, "field 'mRbOtherSexFemale'", MyRadioButton.class);
        target.mRgOtherSex = Utils.findRequiredViewAsType(source, R.id.rg_other_sex, "field 'mRgOtherSex'", MyRadioGroup.class);
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
        target.mEtRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'mEtRemarkContent'", MyEditText.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", CommonTextView.class);
        target.mEtOtherTelephone = Utils.findRequiredViewAsType(source, R.id.et_other_telephone, "field 'mEtOtherTelephone'", MyEditText.class);
        target.mBtnWriteMore = Utils.findRequiredViewAsType(source, R.id.btn_write_more, "field 'mBtnWriteMore'", CommonTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the null check and the
        // nulling below act on the same reference.
        EnterCustomerBuyDemandFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means a second unbind call hits the exception above instead of
        // nulling the fields twice.
        this.target = null;

        // Drops every view reference the constructor set, so the fragment no longer holds any view
        // from the released layout.
        target.mFlvBuyDemandContainer = null;
        target.mTvToggleBackupContact = null;
        target.mLlBackupContanct = null;
        target.mEtOtherName = null;
        target.mRbOtherSexMale = null;
        target.mRbOtherSexFemale = null;
        target.mRgOtherSex = null;
        target.mLlRemark = null;
        target.mEtRemarkContent = null;
        target.mTvNum = null;
        target.mEtOtherTelephone = null;
        target.mBtnWriteMore = null;
    }
}
